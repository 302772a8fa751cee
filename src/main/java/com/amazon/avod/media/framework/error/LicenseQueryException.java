package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.DrmErrorCode;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A licence of a download could not be refreshed, synced or read.
 */
public class LicenseQueryException extends Exception {
    private final DrmErrorCode mErrorCode;

    public LicenseQueryException(@Nonnull DrmErrorCode errorCode, @Nonnull String message) {
        super(message);
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    @Nonnull
    public DrmErrorCode getErrorCode() {
        return mErrorCode;
    }
}
