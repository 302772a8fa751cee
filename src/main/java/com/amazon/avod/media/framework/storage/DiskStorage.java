package com.amazon.avod.media.framework.storage;

import com.amazon.avod.acos.StorageHelper;
import com.amazon.avod.fileio.DiskFullIOException;
import com.amazon.avod.fileio.DiskIOException;
import com.amazon.avod.fileio.DiskSpaceAwareFileOutputStream;
import com.amazon.avod.fileio.DiskUtils;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.DiskStorageConfig;
import com.amazon.avod.media.framework.memory.ByteBufferOutputStream;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides a consolidated interface to access disk storage.
 * All access to disk storage from Media Framework components should be performed using this class.
 *
 * In addition, this class hides checked exceptions related to disk IO, and insulates the storage
 * implementation details (file based) from the other Media Framework components.
 */
public class DiskStorage {

    /**
     * 128 * 1024 = 131072 bytes, the buffer size for uncompressed reads.
     */
    public static final int STREAM_BUFFER_SIZE_BYTES = 128 * 1024;

    final private StorageHelper mStorageHelper;
    final private int mGzipStreamBufferSizeBytes;

    /**
     * Public constructor.
     */
    public DiskStorage() {
        this(StorageHelper.getInstance(), DiskStorageConfig.INSTANCE.getGzipBufferSizeBytes());
    }

    /**
     * Constructs an instance with an optionally overridden StorageHelper. Intended for testing.
     */
    DiskStorage(@Nonnull StorageHelper storageHelper, int gzipStreamBufferSizeBytes) {
        mStorageHelper = storageHelper;
        mGzipStreamBufferSizeBytes = gzipStreamBufferSizeBytes;
    }

    /**
     * Writer for diskStorage. Uses the InputStream writer
     * Performance wise its fine, since we are only using a wrapper for the byte array
     * cache, since the stream will have to be copied in the buffer anyway.
     */
    public void putByteArray(final String key,
                             final byte[] payload,
                             final int length)
            throws DiskIOException, DiskFullIOException, IOException {

        final InputStream inputStream = new ByteArrayInputStream(payload);
        // The copy is capped at length. If length exceeds payload.length, fewer bytes are copied,
        // putInputStream throws, and the file is deleted. For example, a 100-byte payload with
        // length 150 copies 100 bytes and fails.
        final InputStream inputStreamLimited = ByteStreams.limit(inputStream, length);

        putInputStream(key, inputStreamLimited, length);

    }

    /**
     * Writer for DiskStorage.
     * Copies the stream to the file at the given path, replacing any existing file.
     * The file is deleted again if the copy fails.
     */
    public void putInputStream(String filePath,
                               InputStream inputStream,
                               final int fixedLength)
            throws DiskIOException, DiskFullIOException, IOException {

        final File outputFile = new File(filePath);
        final File outputParentDir = outputFile.getParentFile();

        try {
            // getParentFile is null for a bare file name. Directory creation is then skipped.
            if (outputParentDir != null) {
                if (!outputParentDir.exists()) {
                    if (!outputParentDir.mkdirs()) {
                        // Free space is checked only after mkdirs fails. A full disk is then
                        // reported as DiskFullIOException and any other cause as DiskIOException.
                        if (!freeSpaceExists(outputParentDir)) {
                            final String exceptionMessage = String
                                    .format(Locale.US,
                                            "Can not create path to file because Disk is Full: %s",
                                            outputParentDir.getAbsolutePath());
                            throw new DiskFullIOException(exceptionMessage);
                        }

                        final String formattedException = String
                                .format(Locale.US,
                                        "Can not create path to file: %s",
                                        outputParentDir.getAbsolutePath());
                        throw new DiskIOException(formattedException);
                    }
                }
            }

            // Any existing file at the path is removed before writing.
            if (outputFile.exists()) {
                // this can happen in case of:
                //   data corruption
                //   programming error
                //   system shutdown previous to cache being committed to disk
                DiskUtils.deleteFile(outputFile);
            }

            DiskSpaceAwareFileOutputStream outputStream = null;
            try {
                // Opened inside the inner try, so a failure to open the file also goes through the
                // delete-and-rethrow path.
                OptimizedFileOutputStream fileOutputStream =
                        new OptimizedFileOutputStream(outputFile);
                //Doing is this way avoid warnings. out is closed upon exception
                //Upon success the wrappers will be closed.
                //Wrapping here so it is not outside the try
                outputStream = new DiskSpaceAwareFileOutputStream(fileOutputStream,
                        outputFile.getAbsolutePath());

                int len = (int) ByteStreams.copy(inputStream, outputStream);

                // A stream that is shorter or longer than fixedLength both fail here. That failure
                // deletes the file.
                if (len != fixedLength) {
                    final String exceptionMessage = String
                            .format(Locale.US,
                                    "Could not copy entire stream to disk, input length: %d bytes copied: %d",
                                    fixedLength,
                                    len);
                    throw new IOException(exceptionMessage);
                }
            } catch (IOException e) {
                // No partial file is left at the path after a failed write.
                DiskUtils.deleteFile(outputFile);

                throw e;
            } finally {
                // outputStream is still null if opening failed. A null stream here is accepted by
                // Guava's close.
                Closeables.close(outputStream, true);  //closing quietly, should not throw by design
            }
        } catch (final Exception exception) {
            // Rethrows the declared checked types and unchecked exceptions unchanged. The
            // AssertionError is reached only for a checked exception outside these types.
            Throwables.throwIfInstanceOf(exception, DiskFullIOException.class);
            Throwables.throwIfInstanceOf(exception, DiskIOException.class);
            Throwables.throwIfInstanceOf(exception, IOException.class);
            Throwables.throwIfUnchecked(exception);

            throw new AssertionError("Should have only thrown irresepective of exception: " +
                    exception);
        }
    }

    /**
     * Walks up to the nearest existing ancestor, because a directory that does not exist has no
     * free space to query. Returns false, with a metric and a log entry, when no ancestor exists
     * at all.
     */
    private boolean freeSpaceExists(File directory) {
        boolean freeSpaceExists = true;

        File cachedirectory = directory;
        while (cachedirectory != null) {
            if (cachedirectory.exists()) {
                // Only a free-space value of exactly 0 counts as full.
                freeSpaceExists = (cachedirectory.getFreeSpace() != 0);
                break;
            }

            cachedirectory = cachedirectory.getParentFile();
        }

        if (cachedirectory == null) {
            final String message = String
                    .format(Locale.US,
                    "No existing ancestor directories found: %s",
                    directory.getAbsolutePath());
            final SimpleCounterMetric diskFullCheckMetric = new SimpleCounterMetric(
                    "DiskFullCheck-NoExistingAncestorDirectory",
                    ImmutableList.of("Counter", message));
            Profiler.reportCounterMetric(diskFullCheckMetric);
            DLog.errorf(message);
            freeSpaceExists = false;
        }

        return freeSpaceExists;
    }

    /**
     * Delete the file at the specified path on disk if it exists.
     * @param path File system path to delete.
     * @param deletionProgressListener An optional listener for deletion progress callbacks.
     * @throws DiskIOException If the file could not be deleted.
     */
    public void delete(@Nonnull final String path,
            @Nonnull final Optional<DiskUtils.DeletionProgressListener> deletionProgressListener)
            throws DiskIOException {

        final File fileToDelete = new File(path);
        if (!DiskUtils.deleteFile(fileToDelete, deletionProgressListener)) {
            final String exceptionMessage = String.format(Locale.US, "Delete failed for %s",
                    fileToDelete.getAbsolutePath());
            throw mapToDiskIOException(exceptionMessage, null);
        }
    }

    /**
     * Delete the file at the specified path on disk if it exists.
     * @param path File system path to delete.
     * @throws DiskIOException If the file could not be deleted.
     */
    public void delete(@Nonnull final String path) throws DiskIOException {
        delete(path, Optional.<DiskUtils.DeletionProgressListener>absent());
    }

    /**
     * @param path The full file-system path of a file.
     * @return A byte array containing all of the bytes of the file.
     */
    public byte[] getByteArray(@Nonnull final String path, final boolean gzipped)
            throws DiskIOException {

        // If opening fails, this throws before the try, so there is no stream to close.
        final InputStream inputStream = getInputStream(path, gzipped);
        try {
            return ByteStreams.toByteArray(inputStream);
        } catch (final IOException exception) {
            final String exceptionMessage = String
                .format(Locale.US, "Could not copy to byte array for file %s", path);
            throw mapToDiskIOException(exceptionMessage, exception);
        } finally {
            Closeables.closeQuietly(inputStream);
        }
    }

    /**
     * Reads the full contents of the file at the given <code>filePath</code> in the
     * given {@link ByteBuffer}.
     *
     * @param filePath as accepted by {@link #getInputStream(String, boolean)}
     * @param buffer The buffer to read the bytes into.
     * @return The number of bytes read from the file.
     * @throws DiskIOException in case the file can't be opened or read completely.
     */
    public int loadToBuffer(final String filePath, final ByteBuffer buffer) throws DiskIOException {

        // Always read uncompressed. Gzipped files are read only through getByteArray.
        final InputStream inputStream = getInputStream(filePath, false);
        final ByteBufferOutputStream outputStream = new ByteBufferOutputStream(buffer);
        long len;
        try {
            len = ByteStreams.copy(inputStream, outputStream);
        } catch (final IOException exception) {
            final String exceptionMessage = String
                    .format(Locale.US, "Could not copy to byte array for file %s", filePath);
            throw mapToDiskIOException(exceptionMessage, exception);
        } finally {
            Closeables.closeQuietly(inputStream);
        }
        // The long byte count is narrowed to int.
        return (int) len;
    }

    /**
     * @param filePath The full file-system path of a file.
     * @return The size of the file.
     */
    public int getSizeOf(final String filePath) throws DiskIOException {

        final File file = new File(filePath);

        // File.length() returns 0 for a missing file, so the existence check comes first to keep
        // that from reading as an empty file.
        if (!file.exists()) {
            final String exceptionMessage = String
                    .format(Locale.US, "Requested size for non-existent file %s", filePath);
            throw mapToDiskIOException(exceptionMessage, null);
        }

        long length = file.length();

        // Sizes that fit in an int pass. For example, a 3 GB file exceeds Integer.MAX_VALUE
        // (2147483647) and throws.
        if (length > Integer.MAX_VALUE) {
            final String exceptionMessage = String
                    .format(Locale.US,
                            "File length larger than Integer.MAX_VALUE %s (size: %d)",
                            filePath,
                            length);
            throw mapToDiskIOException(exceptionMessage, null);
        }

        return (int) length;

    }

    /**
     * @return Whether or not the file at the given {@code path} is available.
     */
    public boolean contains(final String path) {

        return new File(path).exists();
    }

    /**
     * @return A list of all children of the file at the given {@code path}.
     */
    public List<File> getChildrenOf(final String path) {

        final File file = new File(path);
        // listFiles returns null for a non-directory or on an I/O error. Both cases then look the
        // same as an empty directory.
        final File[] dirs = file.listFiles();

        if (dirs != null) {
            return Lists.newArrayList(dirs);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Touch the last modified time of the specified path to the current time.
     */
    public void touch(@Nonnull final String path) {
        Preconditions.checkNotNull(path);
        final File file = new File(path);

        if (file.exists()) {
            // A failed timestamp update is only logged, and a missing file is ignored.
            if (!file.setLastModified(TimeSpan.now().getTotalMilliseconds())) {
                DLog.errorf("Could not set last modification time to file %s", file);
            }
        }
    }

    // ================================================================================
    // Internal Methods
    // ================================================================================

    private InputStream getInputStream(@Nonnull final String path, final boolean gzipped)
            throws DiskIOException {

        try {
            final File file = new File(path);
            final FileInputStream fileInputStream = new FileInputStream(file);
            // Gzipped reads use the configured buffer size. Plain reads use
            // STREAM_BUFFER_SIZE_BYTES.
            try {
                return (gzipped
                        ? new GZIPInputStream(fileInputStream, mGzipStreamBufferSizeBytes)
                        : new BufferedInputStream(fileInputStream, STREAM_BUFFER_SIZE_BYTES));
            } catch (final IOException streamException) {
                Closeables.closeQuietly(fileInputStream);
                throw streamException;
            }
        } catch (final IOException ioException) {
            String exceptionMessage =
                    String.format(Locale.US, "Could not open stream for file %s", path);
            throw mapToDiskIOException(exceptionMessage, ioException);
        }
    }

    /**
     * With a cause, the cause's message, or its simple class name when the message is null, is
     * appended in parentheses, as in "Could not open stream for file x (EOFException)". Without a
     * cause, the text is used as is.
     */
    private DiskIOException mapToDiskIOException(
            @Nonnull final String exceptionFormat,
            @Nullable final IOException ioException) {

        String message = (ioException != null) ? ioException.getMessage() : null;
        if (message == null && ioException != null) {
            message = ioException.getClass().getSimpleName();
        }

        if (ioException != null) {
            final String exceptionMessage = String.format(Locale.US, "%s (%s)",
                    exceptionFormat, message);
            return new DiskIOException(exceptionMessage, ioException);
        } else {
            return new DiskIOException(exceptionFormat, null);
        }
    }
}
