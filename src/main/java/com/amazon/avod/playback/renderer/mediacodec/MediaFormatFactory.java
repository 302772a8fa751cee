/*
 * Turns a track's FourCC, its size or sample rate and channel count, and its codec private data
 * into a MediaFormat for a decoder. Both builders resolve the FourCC through getMimeType against
 * their own table, so an unknown FourCC fails with a PlaybackException before any format is built.
 * Both builders finish through setCodecSpecificData. Only the video builder consults the
 * capability detector, which is the one piece of state held.
 */
package com.amazon.avod.playback.renderer.mediacodec;

import android.media.MediaFormat;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.util.AudioConfig;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.playback.PlaybackException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.nio.ByteBuffer;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds the MediaFormats a renderer's decoders are configured with, from the tracks' FourCCs,
 * sizes and codec private data.
 */
class MediaFormatFactory {
    /**
     * Keys are lower case because getMimeType lowercases the incoming FourCC before the lookup, so
     * a key added with capitals would never match. Several spellings share one type: avc1, avc3
     * and h264 all give the AVC type.
     */
    private static final ImmutableMap<String, String> VIDEO_MIME_TYPES = ImmutableMap.<String, String>builder()
            .put("h264", MediaFormat.MIMETYPE_VIDEO_AVC)
            .put("avc1", MediaFormat.MIMETYPE_VIDEO_AVC)
            .put("avc3", MediaFormat.MIMETYPE_VIDEO_AVC)
            .put("h265", MediaFormat.MIMETYPE_VIDEO_HEVC)
            .put("hevc", MediaFormat.MIMETYPE_VIDEO_HEVC)
            .put("hev1", MediaFormat.MIMETYPE_VIDEO_HEVC)
            .put("hvc1", MediaFormat.MIMETYPE_VIDEO_HEVC)
            .put("av01", MediaFormat.MIMETYPE_VIDEO_AV1)
            .build();
    /**
     * Audio has its own table, so a video FourCC such as hev1 passed as audio fails instead of
     * yielding a video MIME type.
     */
    private static final ImmutableMap<String, String> AUDIO_MIME_TYPES = ImmutableMap.<String, String>builder()
            .put("aacl", MediaFormat.MIMETYPE_AUDIO_AAC)
            .put("aach", MediaFormat.MIMETYPE_AUDIO_AAC)
            .put("mp4a", MediaFormat.MIMETYPE_AUDIO_AAC)
            .put("ac-3", MediaFormat.MIMETYPE_AUDIO_AC3)
            .put("ac3", MediaFormat.MIMETYPE_AUDIO_AC3)
            .put("ec-3", MediaFormat.MIMETYPE_AUDIO_EAC3)
            .put("ec3", MediaFormat.MIMETYPE_AUDIO_EAC3)
            .build();
    private static final String CODEC_SPECIFIC_DATA_KEY = "csd-0";

    private final MediaCodecDeviceCapabilityDetector mCapabilityDetector;

    MediaFormatFactory(@Nonnull final MediaCodecDeviceCapabilityDetector capabilityDetector) {
        mCapabilityDetector = Preconditions.checkNotNull(capabilityDetector, "capabilityDetector");
    }

    /**
     * HDR video on a device that plays HDR is described as BT.2020 with the PQ transfer.
     */
    @Nonnull
    MediaFormat newVideoFormat(@Nonnull final VideoConfig videoConfig) throws PlaybackException {
        final String mimeType = getMimeType(VIDEO_MIME_TYPES, videoConfig.getFourCC());
        final VideoResolution resolution = videoConfig.getVideoResolution();
        final VideoResolution maxResolution = videoConfig.getMaxVideoResolution();
        // The format opens at the current resolution, while KEY_MAX_WIDTH and KEY_MAX_HEIGHT tell
        // the decoder in advance the largest frame size the stream may switch to.
        final MediaFormat format = MediaFormat.createVideoFormat(mimeType, resolution.getWidth(), resolution.getHeight());
        format.setInteger(MediaFormat.KEY_MAX_WIDTH, maxResolution.getWidth());
        format.setInteger(MediaFormat.KEY_MAX_HEIGHT, maxResolution.getHeight());
        // Both conditions must hold. HDR content on a device without HDR support keeps the default
        // colour keys.
        if (videoConfig.isHdrEnabled() && mCapabilityDetector.isHdrSupported()) {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT2020);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_ST2084);
        }
        setCodecSpecificData(format, videoConfig.getCodecPrivateData());
        return format;
    }

    @Nonnull
    MediaFormat newAudioFormat(@Nonnull final AudioConfig audioConfig) throws PlaybackException {
        final String mimeType = getMimeType(AUDIO_MIME_TYPES, audioConfig.getFourCC());
        final MediaFormat format = MediaFormat.createAudioFormat(mimeType, audioConfig.getSampleRate(), audioConfig.getChannelCount());
        setCodecSpecificData(format, audioConfig.getCodecPrivateData());
        return format;
    }

    @Nonnull
    private static String getMimeType(@Nonnull final ImmutableMap<String, String> mimeTypes, @Nonnull final String fourCC)
            throws PlaybackException {
        // Locale.US keeps the lowercasing independent of the device locale. For example, AVC1
        // becomes avc1 and matches, while mp4v has no entry and throws.
        final String mimeType = mimeTypes.get(fourCC.toLowerCase(Locale.US));
        if (mimeType == null) {
            throw new PlaybackException(PlaybackException.PlaybackError.RENDERER_INITIALIZE_FAILED_CODEC_CONFIG,
                    String.format(Locale.US, "MediaFormatFactory: no decoder type for FourCC %s", fourCC));
        }
        return mimeType;
    }

    private static void setCodecSpecificData(@Nonnull final MediaFormat format, @Nullable final byte[] codecPrivateData) {
        // Null or empty private data leaves csd-0 unset rather than storing an empty buffer.
        // ByteBuffer.wrap shares the array without copying it.
        if (codecPrivateData != null && codecPrivateData.length > 0) {
            format.setByteBuffer(CODEC_SPECIFIC_DATA_KEY, ByteBuffer.wrap(codecPrivateData));
        }
    }
}
