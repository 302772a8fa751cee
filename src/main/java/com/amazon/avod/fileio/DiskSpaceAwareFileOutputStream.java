/*
 * Wraps an output stream so that each write or flush that throws an IOException passes through
 * mapException. That method decides, from the error message and from the free space in the target
 * file's directory, whether the disk is full. A full disk is rethrown as a DiskFullIOException
 * that names the path and wraps the original exception; any other failure is rethrown unchanged.
 * The path is used only for that check and for the message.
 */
package com.amazon.avod.fileio;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Writes to a file's stream, and reports a write that failed because the file's disk is full as
 * {@link DiskFullIOException}; other failures pass as they are.
 */
public class DiskSpaceAwareFileOutputStream extends FilterOutputStream {
    private final String mFilePath;

    public DiskSpaceAwareFileOutputStream(@Nonnull final OutputStream outputStream, @Nonnull final String filePath) {
        super(Preconditions.checkNotNull(outputStream, "outputStream"));
        mFilePath = Preconditions.checkNotNull(filePath, "filePath");
    }

    @Override
    public void write(final int oneByte) throws IOException {
        try {
            out.write(oneByte);
        } catch (final IOException exception) {
            throw mapException(exception);
        }
    }

    @Override
    public void write(@Nonnull final byte[] bytes, final int offset, final int length) throws IOException {
        try {
            // This override sends the whole array to the wrapped stream, because
            // FilterOutputStream's own version would write it one byte at a time.
            out.write(bytes, offset, length);
        } catch (final IOException exception) {
            throw mapException(exception);
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            out.flush();
        } catch (final IOException exception) {
            throw mapException(exception);
        }
    }

    @Nonnull
    private IOException mapException(@Nonnull final IOException exception) {
        final String message = exception.getMessage();
        final File parent = new File(mFilePath).getAbsoluteFile().getParentFile();
        // Either test is enough: the error text, or zero usable space on an existing parent
        // directory. The path is made absolute first so that a relative path still has a parent.
        final boolean isDiskFull = (message != null && (message.contains("ENOSPC") || message.contains("No space left")))
                || (parent != null && parent.exists() && parent.getUsableSpace() == 0);
        return isDiskFull
                ? new DiskFullIOException(String.format(Locale.US, "Disk is full writing %s", mFilePath), exception)
                : exception;
    }
}
