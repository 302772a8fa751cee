/*
 * An immutable value type for the rectangle the video is drawn in, compared by its four pixel
 * values.
 */
package com.amazon.avod.media.playback.util;

import com.google.common.base.Objects;

import java.util.Locale;

/**
 * Where the video is drawn: its offset from the top and left of its container, and its size, in pixels.
 */
public final class VideoRegion {
    private final int mFromTop;
    private final int mFromLeft;
    private final int mWidth;
    private final int mHeight;

    public VideoRegion(final int fromTop, final int fromLeft, final int width, final int height) {
        mFromTop = fromTop;
        mFromLeft = fromLeft;
        mWidth = width;
        mHeight = height;
    }

    public int getFromTop() {
        return mFromTop;
    }

    public int getFromLeft() {
        return mFromLeft;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof VideoRegion)) {
            return false;
        }
        final VideoRegion that = (VideoRegion) other;
        return mFromTop == that.mFromTop && mFromLeft == that.mFromLeft && mWidth == that.mWidth
                && mHeight == that.mHeight;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal regions hash alike and work
        // as map keys.
        return Objects.hashCode(mFromTop, mFromLeft, mWidth, mHeight);
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII on every device; a 1920x800 region 140 pixels from the
        // top prints as VideoRegion[top=140, left=0, 1920x800].
        return String.format(Locale.US, "VideoRegion[top=%d, left=%d, %dx%d]", mFromTop, mFromLeft, mWidth, mHeight);
    }
}
