package com.amazon.avod.media;

import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Maps the codec strings of DASH manifests (RFC 6381, such as "avc1.64001f", "hvc1.1.6.L93" or "mp4a.40.2") to
 * stream types.
 */
public final class ExternalFourCCMapper {
    public static final ExternalFourCCMapper INSTANCE = new ExternalFourCCMapper();

    private ExternalFourCCMapper() {
    }

    /**
     * @return the video type of the codec, or null for a codec that is no video codec known here.
     */
    @Nullable
    public VideoStreamType mapVideoCodecToStreamType(@Nonnull final String codec) {
        final String lowerCaseCodec = Preconditions.checkNotNull(codec, "codec").trim().toLowerCase(Locale.US);
        if (lowerCaseCodec.startsWith("avc1") || lowerCaseCodec.startsWith("avc3")) {
            return VideoStreamType.H264;
        }
        if (lowerCaseCodec.startsWith("hvc1") || lowerCaseCodec.startsWith("hev1")) {
            return VideoStreamType.H265;
        }
        if (lowerCaseCodec.startsWith("dvhe") || lowerCaseCodec.startsWith("dvh1")) {
            return VideoStreamType.DVHE;
        }
        if (lowerCaseCodec.startsWith("av01")) {
            return VideoStreamType.AV01;
        }
        return null;
    }

    /**
     * @return the audio type of the codec, or null for a codec that is no audio codec known here. AAC object types
     * 2, 5 and 29 are AAC-LC, HE-AAC and HE-AACv2.
     */
    @Nullable
    public AudioStreamType mapAudioCodecToStreamType(@Nonnull final String codec) {
        final String lowerCaseCodec = Preconditions.checkNotNull(codec, "codec").trim().toLowerCase(Locale.US);
        switch (lowerCaseCodec) {
            case "mp4a.40.2":
                return AudioStreamType.AACL;
            case "mp4a.40.5":
                return AudioStreamType.AACH;
            case "mp4a.40.29":
                return AudioStreamType.AACHV2;
            case "ec-3":
                return AudioStreamType.DDP;
            default:
                return null;
        }
    }
}
