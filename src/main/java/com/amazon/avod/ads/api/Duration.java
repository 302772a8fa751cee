package com.amazon.avod.ads.api;

import com.amazon.avod.ads.parser.vast.VastTimeSpan;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Holds a duration in milliseconds
 */
public class Duration {
    private final long mMilliseconds;

    public Duration(@Nonnull VastTimeSpan vastTime) {
        mMilliseconds = Preconditions.checkNotNull(vastTime).getTotalMilliseconds();
    }

    /**
     * @param durationMs The duration in milliseconds.
     */
    public Duration(final long durationMs) {
        mMilliseconds = durationMs;
    }

    /**
     * This duration as seconds rounded down.
     */
    public long getTotalSeconds() {
        // Truncates rather than rounds: 1999 ms gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(mMilliseconds);
    }

    /**
     * @return the total number of milliseconds in this duration.
     */
    public long getTotalMilliseconds() {
        return mMilliseconds;
    }

    /**
     * Formats this duration as HH:MM:SS.mmm, the form used in beacon fields.
     */
    public String toBeaconString() {
        // Hours are not wrapped. For example, 90061001 ms (25 h 1 min 1 s 1 ms) gives
        // 25:01:01.001.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(mMilliseconds),
                TimeUnit.MILLISECONDS.toMinutes(mMilliseconds) % 60,
                TimeUnit.MILLISECONDS.toSeconds(mMilliseconds) % 60,
                mMilliseconds % 1000);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Exact class check, so a subclass never equals a Duration with the same milliseconds.
        if (getClass() != other.getClass()) {
            return false;
        }
        final Duration otherDuration = (Duration) other;
        return mMilliseconds == otherDuration.mMilliseconds;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only mMilliseconds.
        return Objects.hashCode(mMilliseconds);
    }

    @Override
    public String toString() {
        return toBeaconString();
    }
}
