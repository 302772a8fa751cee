package com.amazon.avod.media.framework.storage;

import com.google.common.base.Preconditions;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Hands out one lock per file (by its absolute path), so that threads writing and deleting a file take turns.
 */
@ThreadSafe
public class FileLockManager {
    private final ConcurrentMap<String, ReentrantLock> mLocks = new ConcurrentHashMap<>();

    @Nonnull
    public ReentrantLock getLock(@Nonnull final File file) {
        final String path = Preconditions.checkNotNull(file, "file").getAbsolutePath();
        final ReentrantLock lock = new ReentrantLock();
        final ReentrantLock existing = mLocks.putIfAbsent(path, lock);
        return existing != null ? existing : lock;
    }
}
