package com.amazon.avod.media.playback.util;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Works out the video region under a set of rules: the video is fitted whole into the display,
 * keeping its aspect ratio, and centred.
 */
public final class VideoRegionBuilder {
    private final VideoRegionRules mRules;

    private VideoRegionBuilder(@Nonnull final VideoRegionRules rules) {
        mRules = Preconditions.checkNotNull(rules, "rules");
    }

    @Nonnull
    public static VideoRegionBuilder fromVideoRegionRules(@Nonnull final VideoRegionRules rules) {
        return new VideoRegionBuilder(rules);
    }

    /**
     * @param aspectRatio the video's width / height.
     */
    @Nonnull
    public VideoRegion build(final float aspectRatio, final int displayWidth, final int displayHeight) {
        Preconditions.checkArgument(aspectRatio > 0, "aspectRatio must be positive");
        int width = displayWidth;
        int height = Math.round(displayWidth / aspectRatio);
        if (height > displayHeight) {
            height = displayHeight;
            width = Math.round(displayHeight * aspectRatio);
        }
        return new VideoRegion((displayHeight - height) / 2, (displayWidth - width) / 2, width, height);
    }
}
