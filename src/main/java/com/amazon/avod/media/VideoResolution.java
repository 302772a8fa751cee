/*
 * Describes a frame size plus an optional display aspect ratio, and sorts it into a named band by
 * its width or height. The band lookup depends on the band enum being declared from the smallest
 * size to the largest. Equality counts the aspect ratio, while the text form leaves it out.
 */
package com.amazon.avod.media;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Objects;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * A video frame size, with the display aspect ratio where it differs from width / height (-1 when none is set).
 */
public final class VideoResolution {
    /**
     * Named ranges of resolution: a resolution is in the highest band whose minimum width or height it reaches.
     */
    public enum ResolutionBand implements MetricParameter {
        /**
         * Declaration order matters, because getResolutionBand scans values() from the last band
         * to find the highest one reached.
         */
        UNKNOWN(-1, -1),
        SUB_SD(0, 0),
        SD(640, 360),
        HD(1280, 720),
        HD_1080P(1920, 1080),
        ULTRA_HD(3840, 2160);

        private final int mMinWidth;
        private final int mMinHeight;

        ResolutionBand(final int minWidth, final int minHeight) {
            mMinWidth = minWidth;
            mMinHeight = minHeight;
        }

        public int getMinWidth() {
            return mMinWidth;
        }

        public int getMinHeight() {
            return mMinHeight;
        }

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }

        /**
         * @return whether a picture of the size fits within this band's size.
         */
        public boolean doesNotExceed(final int width, final int height) {
            // True only when both sides are within this band's minimums, so HD accepts 1280x720
            // but not 1281x720.
            return width <= mMinWidth && height <= mMinHeight;
        }

        /**
         * @return whether this band's size reaches the size given.
         */
        public boolean satisfiesOrExceeds(final int width, final int height) {
            // The band's minimums must meet or pass both given sides, so HD satisfies 1280x720 but
            // not 1920x720.
            return mMinWidth >= width && mMinHeight >= height;
        }
    }

    public static final VideoResolution RESOLUTION_360P = new VideoResolution(640, 360);
    public static final VideoResolution RESOLUTION_480P = new VideoResolution(854, 480);
    public static final VideoResolution RESOLUTION_720P = new VideoResolution(1280, 720);
    public static final VideoResolution RESOLUTION_1080P = new VideoResolution(1920, 1080);

    /**
     * Marks that no aspect ratio was given.
     */
    private static final float NO_ASPECT_RATIO = -1f;

    private final int mWidth;
    private final int mHeight;
    private final float mAspectRatio;

    public VideoResolution(final int width, final int height) {
        this(width, height, NO_ASPECT_RATIO);
    }

    public VideoResolution(final int width, final int height, final float aspectRatio) {
        mWidth = width;
        mHeight = height;
        mAspectRatio = aspectRatio;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    @Nonnull
    public ResolutionBand getResolutionBand() {
        final ResolutionBand[] bands = ResolutionBand.values();
        // Index 0 is not scanned. One side reaching a band is enough: 1920x800 is HD_1080P by its
        // width, and 1440x1080 is HD_1080P by its height.
        for (int i = bands.length - 1; i > 0; i--) {
            if (bands[i] != ResolutionBand.UNKNOWN
                    && (mWidth >= bands[i].getMinWidth() || mHeight >= bands[i].getMinHeight())) {
                return bands[i];
            }
        }
        // Reached only when both sides are negative, since SUB_SD's zero minimums are checked in
        // the loop, so for example -1x-1 gives UNKNOWN.
        return mWidth >= 0 && mHeight >= 0 ? ResolutionBand.SUB_SD : ResolutionBand.UNKNOWN;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof VideoResolution)) {
            return false;
        }
        final VideoResolution that = (VideoResolution) other;
        // Float.compare treats NO_ASPECT_RATIO as an ordinary value, so 1920x1080 with no ratio
        // differs from 1920x1080 with 1.78.
        return mWidth == that.mWidth && mHeight == that.mHeight && Float.compare(mAspectRatio, that.mAspectRatio) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mWidth, mHeight, mAspectRatio);
    }

    @Override
    public String toString() {
        // Prints only the size, so resolutions that differ only in aspect ratio print the same.
        return String.format(Locale.US, "%dx%d", mWidth, mHeight);
    }
}
