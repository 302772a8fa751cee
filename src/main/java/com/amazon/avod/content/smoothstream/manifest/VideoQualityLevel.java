package com.amazon.avod.content.smoothstream.manifest;

import javax.annotation.Nonnull;

/**
 * A video encoding: a quality level with the largest frame size it holds.
 */
public class VideoQualityLevel extends QualityLevel {
    private final int mMaxWidth;
    private final int mMaxHeight;

    public VideoQualityLevel(final int bitrate, @Nonnull final String fourCC, final int maxWidth, final int maxHeight) {
        super(bitrate, fourCC);
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }
}
