package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download's licence was refreshed, synced or released.
 */
public enum LicenseOperationCause implements Cause {
    PLAYER_SDK_REFRESH_LICENSE,
    PLAYER_SDK_RELEASE_LICENSE,
    PLAYER_SDK_SYNC_LICENSE;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
