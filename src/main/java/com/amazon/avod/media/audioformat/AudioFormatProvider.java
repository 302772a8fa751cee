/*
 * One shared instance answers which surround format the device can decode. determineAudioFormat
 * asks hasDecoder about the richest MIME type first, then the next, and falls back to stereo.
 * hasDecoder scans the platform's regular codec list anew on each call.
 */
package com.amazon.avod.media.audioformat;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.amazon.avod.media.AudioFormat;

import javax.annotation.Nonnull;

/**
 * Picks the richest audio format that the device's decoders can play.
 */
public class AudioFormatProvider {
    private static final AudioFormatProvider INSTANCE = new AudioFormatProvider();

    @Nonnull
    public static AudioFormatProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @return 7.1 where the device decodes E-AC-3, 5.1 where it decodes AC-3, stereo otherwise.
     */
    @Nonnull
    public AudioFormat determineAudioFormat() {
        // The order matters: a device that decodes both E-AC-3 and AC-3 gets 7.1.
        if (hasDecoder(MediaFormat.MIMETYPE_AUDIO_EAC3)) {
            return AudioFormat.AC_3_7_1;
        }
        if (hasDecoder(MediaFormat.MIMETYPE_AUDIO_AC3)) {
            return AudioFormat.AC_3_5_1;
        }
        return AudioFormat.STEREO;
    }

    private static boolean hasDecoder(@Nonnull String mimeType) {
        // REGULAR_CODECS lists the codecs suitable for ordinary playback, and a new list is built
        // on each call.
        for (final MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                // Encoders are skipped, since only decoding the format matters for playback.
                continue;
            }
            for (final String type : codecInfo.getSupportedTypes()) {
                // The MIME type is compared without regard to case.
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
