package com.amazon.avod.playback.renderer.shared;

import com.amazon.avod.media.AudioStreamType;
import com.amazon.avod.playback.PlaybackException;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Set;

/**
 * This class will allow us to organize and use the list of supported
 * (exposed) codecs.
 */
public class NativeCodecTypes
{
    // Audio codec IDs
    public static final int AUDIO_STREAM_AAC = 0xAAC;
    public static final int AUDIO_STREAM_DDP = 0xDD8;

    // Video codec IDs
    public static final int VIDEO_STREAM_AVC = 0x264;
    public static final int VIDEO_STREAM_HEVC = 0x265;

    // Upper-case fourCCs recognised as each video codec
    private static final Set<String> HEVC_FOUR_CCS =
            ImmutableSet.of("HVC1", "HEV1", "H265");
    private static final Set<String> AVC_FOUR_CCS = ImmutableSet.of("AVC1", "H264");

    /**
     * Maps a fourCC, ignoring case, to one of the codec IDs above. Audio types are checked before
     * video. Anything unrecognised throws PlaybackException. A null argument throws
     * NullPointerException before any comparison.
     */
    public static int valueOf(final String initFourCC) throws PlaybackException {
        if (initFourCC.equalsIgnoreCase(AudioStreamType.AACL.getFourCC()) ||
                initFourCC.equalsIgnoreCase(AudioStreamType.AACH.getFourCC()) ||
                initFourCC.equalsIgnoreCase(AudioStreamType.AACHV2.getFourCC())) {
            // Someone asked for an audio stream, return based on fourCC which one
            return AUDIO_STREAM_AAC;
        } else if (initFourCC.equalsIgnoreCase(AudioStreamType.DDP.getFourCC()) ||
                initFourCC.equalsIgnoreCase(AudioStreamType.ATMOS.getFourCC())) {
            return AUDIO_STREAM_DDP;
        } else if (AVC_FOUR_CCS.contains(initFourCC.toUpperCase(Locale.US))) {
            return VIDEO_STREAM_AVC;
        } else if (HEVC_FOUR_CCS.contains(initFourCC.toUpperCase(Locale.US))) {
            return VIDEO_STREAM_HEVC;
        }

        throw new PlaybackException(PlaybackException.PlaybackError.INTERNAL_FATAL_ERROR,
                "Unknown requested fourCC: " + initFourCC);
    }
}
