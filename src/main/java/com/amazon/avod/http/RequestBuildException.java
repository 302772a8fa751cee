package com.amazon.avod.http;

import javax.annotation.Nonnull;

/**
 * A service request could not be formed from what it was given.
 */
public class RequestBuildException extends Exception {
    public RequestBuildException(@Nonnull final String message, @Nonnull final Throwable cause) {
        super(message, cause);
    }

    public RequestBuildException(@Nonnull final String message) {
        super(message);
    }
}
