package com.amazon.avod.media.framework.error;

import javax.annotation.Nonnull;

/**
 * The renderer reported a timestamp that cannot be a position it rendered (none yet, or out of range).
 */
public class InvalidRendererTimestampException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidRendererTimestampException(@Nonnull final String message) {
        super(message);
    }
}
