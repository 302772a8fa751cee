package com.amazon.avod.media.download.error;

import com.amazon.avod.media.error.MediaErrorCode;

import javax.annotation.Nonnull;

/**
 * Why a download can't go on: storage full or not writable, or rights withdrawn.
 */
public enum DownloadErrorCode implements MediaErrorCode {
    AV_MARKETPLACE_CHANGE,
    DISK_FULL,
    EXTERNAL_DISK_FULL,
    EXTERNAL_STORAGE_NOT_WRITABLE,
    INTERNAL_DISK_FULL,
    INTERNAL_STORAGE_NOT_WRITABLE,
    NO_SERVER_ENTITLEMENTS;

    @Nonnull
    @Override
    public String getName() {
        return name();
    }

    @Override
    public int getNumber() {
        return ordinal();
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
