package com.amazon.avod.media.framework.libraries;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * A native library of the playback, loaded by its name (lib{name}.so) through the system loader.
 * Two libraries of the same name are equal.
 */
@Immutable
public final class LoadableNativeLibrary {
    private final String mLibraryName;

    public LoadableNativeLibrary(@Nonnull final String libraryName) {
        mLibraryName = Preconditions.checkNotNull(libraryName, "libraryName");
    }

    /**
     * @throws UnsatisfiedLinkError where the device has no such library.
     */
    public void load() {
        System.loadLibrary(mLibraryName);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof LoadableNativeLibrary && mLibraryName.equals(((LoadableNativeLibrary) other).mLibraryName);
    }

    @Override
    public int hashCode() {
        return mLibraryName.hashCode();
    }

    @Override
    public String toString() {
        return mLibraryName;
    }
}
