/*
 * Checked exception for start-up failures that carries a required error code beside the usual
 * message and cause.
 */
package com.amazon.avod.core;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure of the app's start-up, with the code it is reported as.
 */
public class InitializationException extends Exception {
    private static final long serialVersionUID = 1L;

    private final InitializationErrorCode mErrorCode;

    public InitializationException(@Nonnull final InitializationErrorCode errorCode, @Nullable final String message,
            @Nullable final Throwable cause) {
        super(message, cause);
        // Message and cause may be null. A null error code throws a NullPointerException once
        // super has run, so getErrorCode never returns null.
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    @Nonnull
    public InitializationErrorCode getErrorCode() {
        return mErrorCode;
    }
}
