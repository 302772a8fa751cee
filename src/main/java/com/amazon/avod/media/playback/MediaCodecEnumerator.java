package com.amazon.avod.media.playback;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Pair;

import com.google.common.base.Preconditions;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Looks up the device's decoders through MediaCodecList.
 */
public class MediaCodecEnumerator {
    private static final MediaCodecEnumerator INSTANCE = new MediaCodecEnumerator();

    MediaCodecEnumerator() {
    }

    @Nonnull
    public static MediaCodecEnumerator getInstance() {
        return INSTANCE;
    }

    /**
     * @param mimeTypes the mime types to look for, in order of preference.
     * @return the first mime type that a decoder plays, with the first such decoder; null where no
     *         decoder plays any of them.
     */
    @Nullable
    public Pair<String, MediaCodecInfo> getSupportedCodec(@Nonnull final List<String> mimeTypes) {
        Preconditions.checkNotNull(mimeTypes, "mimeTypes");
        final MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (final String mimeType : mimeTypes) {
            for (final MediaCodecInfo codecInfo : codecInfos) {
                if (codecInfo.isEncoder()) {
                    continue;
                }
                for (final String supportedType : codecInfo.getSupportedTypes()) {
                    if (supportedType.equalsIgnoreCase(mimeType)) {
                        return Pair.create(supportedType, codecInfo);
                    }
                }
            }
        }
        return null;
    }
}
