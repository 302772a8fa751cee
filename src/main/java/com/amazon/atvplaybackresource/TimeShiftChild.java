package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One time-shift control (pause, forward or backward) of a live playback response.
 */
public class TimeShiftChild {
    @Nonnull
    public final Optional<Boolean> enabled;

    private TimeShiftChild(@Nonnull final Builder builder) {
        this.enabled = Optional.fromNullable(builder.enabled);
    }

    public static class Builder {
        @Nullable
        public Boolean enabled;

        @Nonnull
        public TimeShiftChild build() {
            return new TimeShiftChild(this);
        }
    }
}
