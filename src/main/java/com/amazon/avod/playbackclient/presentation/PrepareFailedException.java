/*
 * A checked exception that carries the media error code of a failed preparation along with its
 * message; the code must be non-null, and callers read it back through getErrorCode.
 */
package com.amazon.avod.playbackclient.presentation;

import com.amazon.avod.media.error.MediaErrorCode;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A presentation could not be prepared.
 */
public class PrepareFailedException extends Exception {
    private final MediaErrorCode mErrorCode;

    public PrepareFailedException(@Nonnull MediaErrorCode errorCode, @Nonnull String message) {
        super(message);
        mErrorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    @Nonnull
    public MediaErrorCode getErrorCode() {
        return mErrorCode;
    }
}
