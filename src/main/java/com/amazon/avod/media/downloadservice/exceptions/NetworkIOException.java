package com.amazon.avod.media.downloadservice.exceptions;

import com.amazon.avod.content.ContentException;

import javax.annotation.Nullable;

/**
 * A download that failed on the network: the connection or a read broke off.
 */
public class NetworkIOException extends ContentException {
    private static final long serialVersionUID = 1L;

    public NetworkIOException(@Nullable final String message, @Nullable final Throwable cause) {
        super(ContentError.NETWORK_ERROR, message, cause);
    }
}
