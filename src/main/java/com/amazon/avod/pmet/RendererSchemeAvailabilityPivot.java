package com.amazon.avod.pmet;

import com.amazon.avod.media.playback.support.AvailabilityStatus;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * A renderer scheme with whether it can play on the device, reported as one value: the scheme,
 * an underscore, and AVAILABLE or UNAVAILABLE.
 */
public class RendererSchemeAvailabilityPivot implements MetricParameter {
    private final String mRendererScheme;
    private final AvailabilityStatus mAvailabilityStatus;

    public RendererSchemeAvailabilityPivot(@Nonnull final String rendererScheme,
            @Nonnull final AvailabilityStatus availabilityStatus) {
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        mAvailabilityStatus = Preconditions.checkNotNull(availabilityStatus, "availabilityStatus");
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return String.format(Locale.US, "%s_%s", mRendererScheme,
                mAvailabilityStatus.isAvailable() ? "AVAILABLE" : "UNAVAILABLE");
    }
}
