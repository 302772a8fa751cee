package com.amazon.avod.fileio;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * Deletes files and directories, and measures them.
 */
public final class DiskUtils {
    /**
     * Told of each file or directory that a deletion removed.
     */
    public interface DeletionProgressListener {
        void onDeleted(@Nonnull File file);
    }

    private DiskUtils() {
    }

    /**
     * Deletes the file, or the directory with all it holds.
     *
     * @return whether nothing is left at the path (true also where nothing was there).
     */
    public static boolean deleteFile(@Nonnull final File file) {
        return deleteFile(file, Optional.<DeletionProgressListener>absent());
    }

    public static boolean deleteFile(@Nonnull final File file,
            @Nonnull final Optional<DeletionProgressListener> deletionProgressListener) {
        Preconditions.checkNotNull(file, "file");
        Preconditions.checkNotNull(deletionProgressListener, "deletionProgressListener");
        if (!file.exists()) {
            return true;
        }
        final File[] children = file.listFiles();
        if (children != null) {
            for (final File child : children) {
                deleteFile(child, deletionProgressListener);
            }
        }
        final boolean isDeleted = file.delete();
        if (isDeleted && deletionProgressListener.isPresent()) {
            deletionProgressListener.get().onDeleted(file);
        }
        return isDeleted || !file.exists();
    }

    /**
     * @return the bytes of the file, or of every file under the directory; 0 where nothing is there.
     */
    public static long getSizeRecursiveInBytes(@Nonnull final File file) {
        Preconditions.checkNotNull(file, "file");
        final File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long sizeBytes = 0;
        for (final File child : children) {
            sizeBytes += getSizeRecursiveInBytes(child);
        }
        return sizeBytes;
    }
}
