/*
 * Holds a duration or timeline position as a signed nanosecond count, built from units through
 * TimeUnit or from a Stopwatch, and compares, adds and formats such spans. Instances are
 * immutable, so the shared ZERO and MAX_VALUE constants can be handed out freely.
 */
package com.amazon.avod.media;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * An immutable span of time (or a position on a timeline), held in nanoseconds.
 */
public final class TimeSpan implements Comparable<TimeSpan> {
    public static final TimeSpan ZERO = new TimeSpan(0);
    public static final TimeSpan MAX_VALUE = new TimeSpan(Long.MAX_VALUE);

    private final long mNanoseconds;

    public TimeSpan(final long nanoseconds) {
        mNanoseconds = nanoseconds;
    }

    public TimeSpan(final long duration, @Nonnull final TimeUnit unit) {
        // TimeUnit.toNanos saturates rather than wraps, so a count past the long range gives
        // Long.MAX_VALUE or Long.MIN_VALUE.
        this(Preconditions.checkNotNull(unit, "unit").toNanos(duration));
    }

    /**
     * The time the stopwatch has measured so far.
     */
    public TimeSpan(@Nonnull final Stopwatch stopwatch) {
        this(Preconditions.checkNotNull(stopwatch, "stopwatch").elapsed(TimeUnit.NANOSECONDS));
    }


    @Nonnull
    public static TimeSpan fromMicroseconds(final long microseconds) {
        return new TimeSpan(TimeUnit.MICROSECONDS.toNanos(microseconds));
    }

    @Nonnull
    public static TimeSpan fromMilliseconds(final long milliseconds) {
        return new TimeSpan(TimeUnit.MILLISECONDS.toNanos(milliseconds));
    }

    @Nonnull
    public static TimeSpan fromSeconds(final long seconds) {
        return new TimeSpan(TimeUnit.SECONDS.toNanos(seconds));
    }

    @Nonnull
    public static TimeSpan fromSeconds(final double seconds) {
        // The cast truncates toward zero: 1.5 seconds gives 1500000000 ns, and 1e-10 seconds gives
        // 0.
        return new TimeSpan((long) (seconds * TimeUnit.SECONDS.toNanos(1)));
    }

    @Nonnull
    public static TimeSpan fromHours(final long hours) {
        return new TimeSpan(TimeUnit.HOURS.toNanos(hours));
    }

    /**
     * @return the time since an arbitrary fixed origin of the monotonic clock.
     */
    @Nonnull
    public static TimeSpan now() {
        // Only differences between two such values mean anything, since the origin is arbitrary.
        return new TimeSpan(System.nanoTime());
    }

    @Nonnull
    public static TimeSpan add(@Nonnull final TimeSpan first, @Nonnull final TimeSpan second) {
        // Plain long addition, which wraps on overflow, unlike the TimeUnit conversions.
        return new TimeSpan(first.mNanoseconds + second.mNanoseconds);
    }

    /**
     * @return first minus second.
     */
    @Nonnull
    public static TimeSpan difference(@Nonnull final TimeSpan first, @Nonnull final TimeSpan second) {
        return new TimeSpan(first.mNanoseconds - second.mNanoseconds);
    }

    @Nonnull
    public static TimeSpan min(@Nonnull final TimeSpan first, @Nonnull final TimeSpan second) {
        // On a tie the first argument is returned.
        return first.compareTo(second) <= 0 ? first : second;
    }


    /**
     * Converts a count of units of a time scale (units a second, as in media timestamps) to nanoseconds.
     */
    public static long nanosecondsFromTimeScale(final long units, final double timeScale) {
        Preconditions.checkArgument(timeScale > 0, "timeScale must be positive");
        // Whole seconds are split off first so they stay exact in long arithmetic and only the
        // fraction goes through double. For example, 135000 units at 90000 a second gives 1 second
        // with a remainder of 45000, and 45000 * 1e9 / 90000 = 500000000, so the result is
        // 1500000000 ns.
        final long seconds = (long) (units / timeScale);
        final double remainder = units - seconds * timeScale;
        return TimeUnit.SECONDS.toNanos(seconds) + (long) (remainder * TimeUnit.SECONDS.toNanos(1) / timeScale);
    }

    public long getTotalNanoSeconds() {
        return mNanoseconds;
    }

    public long getTotalMicroseconds() {
        return TimeUnit.NANOSECONDS.toMicros(mNanoseconds);
    }

    public long getTotalMilliseconds() {
        return TimeUnit.NANOSECONDS.toMillis(mNanoseconds);
    }

    public int getTotalMinutes() {
        // Cast to int, so minute counts past the int range are cut.
        return (int) TimeUnit.NANOSECONDS.toMinutes(mNanoseconds);
    }

    public long getTotalSeconds() {
        return TimeUnit.NANOSECONDS.toSeconds(mNanoseconds);
    }

    public boolean isZero() {
        return mNanoseconds == 0;
    }

    public boolean greaterThanEquals(@Nonnull final TimeSpan other) {
        return compareTo(other) >= 0;
    }

    public boolean lessThanEquals(@Nonnull final TimeSpan other) {
        return compareTo(other) <= 0;
    }



    @Override
    public int compareTo(@Nonnull final TimeSpan other) {
        return Long.compare(mNanoseconds, other.mNanoseconds);
    }

    @Override
    public boolean equals(final Object other) {
        // Agrees with compareTo: two spans are equal exactly when their nanosecond counts match.
        return other instanceof TimeSpan && ((TimeSpan) other).mNanoseconds == mNanoseconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mNanoseconds);
    }

    /**
     * @return the span as a whole number of the given unit, truncated.
     */
    public String toString(@Nonnull final TimeUnit unit) {
        // The conversion truncates, so 1900 ms in TimeUnit.SECONDS prints "1".
        return String.valueOf(unit.convert(mNanoseconds, TimeUnit.NANOSECONDS));
    }

    @Override
    public String toString() {
        // Prints seconds to three places, for example 1500000000 ns as "1.500s".
        return String.format(java.util.Locale.US, "%.3fs", mNanoseconds / (double) TimeUnit.SECONDS.toNanos(1));
    }
}
