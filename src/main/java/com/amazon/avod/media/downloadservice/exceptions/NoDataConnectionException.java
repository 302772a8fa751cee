package com.amazon.avod.media.downloadservice.exceptions;

import com.amazon.avod.content.ContentException;

import javax.annotation.Nullable;

/**
 * A download that was not tried because the device has no data connection.
 */
public class NoDataConnectionException extends ContentException {
    private static final long serialVersionUID = 1L;

    public NoDataConnectionException(@Nullable final String message) {
        super(ContentError.DATA_CONNECTION_UNAVAILABLE_ERROR, message);
    }
}
