/*
 * Holds the pause, forward and backward controls of a live response, each optional. Callers fill
 * the public fields of the Builder, then call build().
 */
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The time-shift controls that a live playback response allows.
 */
public class TimeShift {
    @Nonnull
    public final Optional<TimeShiftChild> pause;
    @Nonnull
    public final Optional<TimeShiftChild> forward;
    @Nonnull
    public final Optional<TimeShiftChild> backward;

    /**
     * A control the builder left null becomes absent rather than null. Absent is not the same as a
     * control that is present with enabled set to false.
     */
    private TimeShift(@Nonnull final Builder builder) {
        this.pause = Optional.fromNullable(builder.pause);
        this.forward = Optional.fromNullable(builder.forward);
        this.backward = Optional.fromNullable(builder.backward);
    }

    public static class Builder {
        @Nullable
        public TimeShiftChild pause;
        @Nullable
        public TimeShiftChild forward;
        @Nullable
        public TimeShiftChild backward;

        @Nonnull
        public TimeShift build() {
            return new TimeShift(this);
        }
    }
}
