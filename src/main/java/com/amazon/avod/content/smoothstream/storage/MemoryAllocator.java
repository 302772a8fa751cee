package com.amazon.avod.content.smoothstream.storage;

import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Hands out the native memory the in-memory content store keeps fragments in; its native library
 * is loaded by the playback's libraries loader.
 */
public class MemoryAllocator {
    private final PlaybackNativeLibrariesLoader mNativeLibrariesLoader;

    public MemoryAllocator(@Nonnull final PlaybackNativeLibrariesLoader nativeLibrariesLoader) {
        mNativeLibrariesLoader = Preconditions.checkNotNull(nativeLibrariesLoader, "nativeLibrariesLoader");
    }
}
