/*
 * Serializes disk access per file. saveFile and deleteFile both take the ReentrantLock that
 * FileLockManager gives for the file, make the DiskStorage call, and release the lock in finally.
 * Disk exceptions are turned into ContentException, so callers handle one exception type.
 */
package com.amazon.avod.content.image;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.fileio.DiskFullIOException;
import com.amazon.avod.fileio.DiskIOException;
import com.amazon.avod.media.framework.storage.DiskStorage;
import com.amazon.avod.media.framework.storage.FileLockManager;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;

/**
 * Writes and deletes the trickplay image files under one folder, one thread at a time for each file.
 */
class ImageFileManager {
    private final FileLockManager mFileLockManager;
    private final DiskStorage mDiskStorage;
    private final File mRootDir;

    ImageFileManager(@Nonnull final FileLockManager fileLockManager, @Nonnull final DiskStorage diskStorage,
            @Nonnull final File rootDir) {
        mFileLockManager = Preconditions.checkNotNull(fileLockManager, "fileLockManager");
        mDiskStorage = Preconditions.checkNotNull(diskStorage, "diskStorage");
        mRootDir = Preconditions.checkNotNull(rootDir, "rootDir");
    }

    /**
     * Writes the stream (of the given length) to the named file under the folder, replacing what was there.
     */
    @Nonnull
    File saveFile(@Nonnull final InputStream inputStream, final int lengthBytes, @Nonnull final String fileName)
            throws ContentException {
        // The name is joined to mRootDir as given; no cleaning of the name happens here.
        final File file = new File(mRootDir, fileName);
        final ReentrantLock lock = mFileLockManager.getLock(file);
        // lock() sits before the try, so the finally only unlocks a lock this thread actually
        // holds.
        lock.lock();
        try {
            mDiskStorage.putInputStream(file.getAbsolutePath(), inputStream, lengthBytes);
            return file;
        } catch (final DiskFullIOException e) {
            throw new ContentException(ContentException.ContentError.DISK_FULL, e);
        } catch (final IOException e) {
            throw new ContentException(ContentException.ContentError.DISK_ERROR, e);
        } finally {
            lock.unlock();
        }
    }

    void deleteFile(@Nonnull final File file) throws ContentException {
        final ReentrantLock lock = mFileLockManager.getLock(file);
        lock.lock();
        try {
            // Deletion holds the lock obtained for this file, so it waits while a save holding
            // that same lock is writing.
            mDiskStorage.delete(file.getAbsolutePath());
        } catch (final DiskIOException e) {
            throw new ContentException(ContentException.ContentError.DISK_ERROR, e);
        } finally {
            lock.unlock();
        }
    }
}
