package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download's rights were released.
 */
public enum RightsOperationCause implements Cause {
    RIGHTS_RELEASED_DOWNLOAD_DELETED;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
