package com.amazon.avod.fileio;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * A file could not be created, written, read or deleted.
 */
public class DiskIOException extends IOException {
    public DiskIOException(@Nullable final String message) {
        super(message);
    }

    public DiskIOException(@Nullable final String message, @Nullable final Throwable cause) {
        super(message, cause);
    }
}
