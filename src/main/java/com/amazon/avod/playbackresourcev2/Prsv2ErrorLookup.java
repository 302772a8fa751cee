package com.amazon.avod.playbackresourcev2;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.error.Prsv2ErrorCode;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Maps the error codes of PRSv2 responses to the content errors the player reports.
 */
public final class Prsv2ErrorLookup {
    private Prsv2ErrorLookup() {
    }

    /**
     * A code that names a content error gives that error; UNKNOWN gives SERVICE_ERROR.
     */
    @Nonnull
    public static ContentException.ContentError fromPrsv2ErrorCode(@Nonnull final Prsv2ErrorCode errorCode) {
        switch (Preconditions.checkNotNull(errorCode, "errorCode")) {
            case MISSING_PLAYBACK_ENVELOPE:
                return ContentException.ContentError.MISSING_PLAYBACK_ENVELOPE;
            case SERVICE_CALL_LOAD_SHED:
                return ContentException.ContentError.SERVICE_CALL_LOAD_SHED;
            case TEMPORARILY_UNAVAILABLE:
                return ContentException.ContentError.TEMPORARILY_UNAVAILABLE;
            case SERVICE_ERROR:
            case UNKNOWN:
            default:
                return ContentException.ContentError.SERVICE_ERROR;
        }
    }
}
