package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download was marked as errored.
 */
public enum MarkAsErroredCause implements Cause {
    QA_MARK_ERRORED;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
