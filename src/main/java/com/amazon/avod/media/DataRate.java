/*
 * Wraps a bit rate as a plain long with no range check, and its text form gives, for example,
 * 1500000 as "1500000 bps", formatted with Locale.US.
 */
package com.amazon.avod.media;

import java.util.Locale;

/**
 * A rate of data, in bits a second.
 */
public final class DataRate {
    private final long mBitsPerSecond;

    public DataRate(final long bitsPerSecond) {
        mBitsPerSecond = bitsPerSecond;
    }

    public long getBitsPerSecond() {
        return mBitsPerSecond;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d bps", mBitsPerSecond);
    }
}
