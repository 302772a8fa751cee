package com.amazon.avod.content.smoothstream.storage;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The component store that keeps a streaming title's fragments in memory from the allocator,
 * with the file-backed store behind it.
 */
public class MemoryBackedContentStore {
    private final MemoryAllocator mMemoryAllocator;
    private final FileBackedContentStore mFileBackedContentStore;

    public MemoryBackedContentStore(@Nonnull final MemoryAllocator memoryAllocator,
            @Nonnull final FileBackedContentStore fileBackedContentStore) {
        mMemoryAllocator = Preconditions.checkNotNull(memoryAllocator, "memoryAllocator");
        mFileBackedContentStore = Preconditions.checkNotNull(fileBackedContentStore, "fileBackedContentStore");
    }
}
