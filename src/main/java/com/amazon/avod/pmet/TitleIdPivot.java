package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * The title a playback metric is reported for; only titles on the whitelist are named, any other is
 * reported as "Other".
 */
public class TitleIdPivot implements MetricParameter {
    private final String mTitleId;

    public TitleIdPivot(@Nonnull final String titleId, @Nonnull final Set<String> whitelist) {
        Preconditions.checkNotNull(titleId, "titleId");
        mTitleId = Preconditions.checkNotNull(whitelist, "whitelist").contains(titleId) ? titleId : "Other";
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return mTitleId;
    }
}
