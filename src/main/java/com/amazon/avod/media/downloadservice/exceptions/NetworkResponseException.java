package com.amazon.avod.media.downloadservice.exceptions;

import com.amazon.avod.content.ContentException;

import javax.annotation.Nullable;

/**
 * A download that the server answered with a status other than 200 or 206; it carries the status and the
 * source the server named (its x-amz-source header), which the failover rules read.
 */
public class NetworkResponseException extends ContentException {
    private static final long serialVersionUID = 1L;

    public NetworkResponseException(@Nullable final String message, final int statusCode,
            @Nullable final String failoverSource) {
        super(ContentError.CDN_ERROR, message, null, null, statusCode, failoverSource);
    }
}
