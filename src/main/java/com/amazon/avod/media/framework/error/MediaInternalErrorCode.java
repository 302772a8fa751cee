package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.MediaErrorCode;

import javax.annotation.Nonnull;

/**
 * An error code inside the media framework; each maps to the code reported outside it.
 */
public interface MediaInternalErrorCode {
    @Nonnull
    MediaErrorCode getExternalCode();
}
