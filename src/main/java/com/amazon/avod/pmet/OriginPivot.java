package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The origin a playback metric's content came from; "Unknown" where it is not known.
 */
public class OriginPivot implements MetricParameter {
    private final String mOrigin;

    public OriginPivot(@Nullable final String origin) {
        mOrigin = origin == null || origin.isEmpty() ? "Unknown" : origin;
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return mOrigin;
    }
}
