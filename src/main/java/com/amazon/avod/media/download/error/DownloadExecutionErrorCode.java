package com.amazon.avod.media.download.error;

import com.amazon.avod.media.error.MediaErrorCode;

import javax.annotation.Nonnull;

/**
 * Why a downloaded title can't be played: what its stored record lacks.
 */
public enum DownloadExecutionErrorCode implements MediaErrorCode {
    BAD_DRM_RECORD,
    MISSING_ASSET_ID,
    MISSING_DASH_METADATA,
    MISSING_DRM_RECORD,
    NOT_READY_TO_WATCH;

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
