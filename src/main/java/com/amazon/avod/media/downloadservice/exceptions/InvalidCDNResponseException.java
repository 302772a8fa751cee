package com.amazon.avod.media.downloadservice.exceptions;

import com.amazon.avod.content.ContentException;

import javax.annotation.Nullable;

/**
 * A download whose response can't be used as it stands: its length is not the length the request expected.
 */
public class InvalidCDNResponseException extends ContentException {
    private static final long serialVersionUID = 1L;

    public InvalidCDNResponseException(@Nullable final String message) {
        super(ContentError.INVALID_CONTENT_LENGTH, message);
    }
}
