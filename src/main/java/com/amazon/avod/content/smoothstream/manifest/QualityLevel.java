package com.amazon.avod.content.smoothstream.manifest;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * One encoding of a stream in a manifest: its bitrate and its codec (FourCC).
 */
public class QualityLevel {
    /**
     * The ticks a second that manifest times count in: 100 ns ticks.
     */
    private static final float TIME_SCALE = 10_000_000f;

    private final int mBitrate;
    private final String mFourCC;

    public QualityLevel(final int bitrate, @Nonnull final String fourCC) {
        mBitrate = bitrate;
        mFourCC = Preconditions.checkNotNull(fourCC, "fourCC");
    }

    public int getBitrate() {
        return mBitrate;
    }

    @Nonnull
    public String getFourCC() {
        return mFourCC;
    }

    /**
     * @return the ticks a second that the fragments' times and durations count in.
     */
    public float getTimeScale() {
        return TIME_SCALE;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("bitrate", mBitrate).add("fourCC", mFourCC).toString();
    }
}
