package com.amazon.avod.playbackclient.subtitle.internal.attributes;

import com.google.common.base.MoreObjects;

/**
 * A point or a size on the video frame, each axis in percent of the frame (0 to 100), as subtitle
 * regions give their origin and extent.
 */
public class Dimension {
    private final double mX;
    private final double mY;

    public Dimension(final double x, final double y) {
        mX = x;
        mY = y;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", mX).add("y", mY).toString();
    }
}
