package com.amazon.avod.media.playback.support;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Whether the playback decodes in hardware, as it is toggled and reported.
 */
public enum HardwareAccelerationState {
    ;

    /**
     * @return the state as it goes into a metric's name.
     */
    @Nonnull
    public static MetricParameter toReportableString(@Nonnull final HardwareAccelerationState state) {
        Preconditions.checkNotNull(state, "state");
        return state::name;
    }
}
