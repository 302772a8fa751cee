package com.amazon.avod.fileio;

import javax.annotation.Nullable;

/**
 * A file could not be written because its disk has no space left.
 */
public class DiskFullIOException extends DiskIOException {
    public DiskFullIOException(@Nullable final String message) {
        super(message);
    }

    public DiskFullIOException(@Nullable final String message, @Nullable final Throwable cause) {
        super(message, cause);
    }
}
