package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The cdn a playback metric's content came from; "Unknown" where it is not known.
 */
public class CdnPivot implements MetricParameter {
    private final String mCdn;

    public CdnPivot(@Nullable final String cdn) {
        mCdn = cdn == null || cdn.isEmpty() ? "Unknown" : cdn;
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return mCdn;
    }
}
