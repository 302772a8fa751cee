package com.amazon.avod.content.exceptions;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.media.framework.error.MediaException;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A fragment whose data could not be read or parsed; it takes the error of its cause where that is a content
 * error, else counts as a CDN error.
 */
public class CorruptDataStreamException extends ContentException {
    private static final long serialVersionUID = 1L;

    private final transient SmoothStreamingURI mUri;
    private final String mManifestUrl;

    public CorruptDataStreamException(@Nullable final String message, @Nonnull final MediaException cause,
            @Nonnull final SmoothStreamingURI uri, @Nullable final String manifestUrl) {
        super(cause instanceof ContentException ? ((ContentException) cause).getErrorCode() : ContentError.CDN_ERROR,
                message, cause);
        mUri = uri;
        mManifestUrl = manifestUrl;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s, fragment: %s, manifest: %s", super.toString(), mUri, mManifestUrl);
    }
}
