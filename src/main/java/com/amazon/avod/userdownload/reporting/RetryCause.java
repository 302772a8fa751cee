package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a failed download was retried.
 */
public enum RetryCause implements Cause {
    PLAYBACK_SDK_RETRY_INTERNAL;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
