/*
 * Gathers the memory-backed store, the file-backed store and the manifest store into the one
 * object that implements SmoothStreamingContentStore. The constructor only checks its three parts
 * and keeps them; none may be null.
 */
package com.amazon.avod.content.smoothstream.storage;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * The content store the sessions use, made of the component stores: fragments in memory or in
 * files, and the manifests.
 */
public class CompositeSmoothStreamingContentStore implements SmoothStreamingContentStore {
    private final MemoryBackedContentStore mMemoryBackedContentStore;
    private final FileBackedContentStore mFileBackedContentStore;
    private final DynamicManifestContentStore mManifestContentStore;

    /**
     * The injector calls this and supplies each store; a null argument fails at once with a
     * NullPointerException that names the parameter.
     */
    @Inject
    public CompositeSmoothStreamingContentStore(@Nonnull final MemoryBackedContentStore memoryBackedContentStore,
            @Nonnull final FileBackedContentStore fileBackedContentStore,
            @Nonnull final DynamicManifestContentStore manifestContentStore) {
        mMemoryBackedContentStore = Preconditions.checkNotNull(memoryBackedContentStore, "memoryBackedContentStore");
        mFileBackedContentStore = Preconditions.checkNotNull(fileBackedContentStore, "fileBackedContentStore");
        mManifestContentStore = Preconditions.checkNotNull(manifestContentStore, "manifestContentStore");
    }
}
