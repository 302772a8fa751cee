package com.amazon.avod.acos;

import javax.annotation.Nonnull;

/**
 * The app's storage for downloads and caches, on the device or on a removable card.
 */
public final class StorageHelper {
    /**
     * Where storage is asked for.
     */
    public enum StorageLocation {
        INTERNAL,
        SDCARD
    }

    private static final StorageHelper INSTANCE = new StorageHelper();

    private StorageHelper() {
    }

    @Nonnull
    public static StorageHelper getInstance() {
        return INSTANCE;
    }
}
