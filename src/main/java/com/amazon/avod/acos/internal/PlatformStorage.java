package com.amazon.avod.acos.internal;

import com.amazon.avod.acos.StorageHelper;

import java.io.File;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * Encapsulates platform-specific features relating to storage.
 */
public interface PlatformStorage {
    /**
     * @return the files directory where we store files for the application.
     */
    @Nonnull
    File getGeneralFileDir();

    /**
     * @return the files directory where all files are stored.
     */
    @Nonnull
    File getGeneralFileRootDir();

    /**
     * @return the files directory where all global files are stored.
     */
    @Nonnull
    File getGlobalFileDir();

    /**
     * @return the location for storing download assets internally or null in cases where internal storage downloads are
     * not required for this platform.
     */
    File getInternalDownloadDir();

    /**
     * @return A location for storing download assets internally or null in cases where internal storage is not required
     * for this platform.
     */
    File getInternalPlaybackDownloadDir();

    /**
     * Called to manage requesting secondary storage if this device has it.
     * @param storageRequested amount of storage requested by the caller
     * @param requestType provides a reason for requesting storage which may permit some checks to be bypassed
     * @return if storage was successfully requested.
     */
    boolean requestStorage(@Nonnegative long storageRequested, @Nonnull StorageHelper.StorageLocation requestType);

    /**
     * Runs the task only if this start found the app's data cleared. GenericPlatformStorage
     * decides that once at construction and runs the task on the calling thread, so repeated calls
     * run it again.
     */
    void runIfClearedDataOnAppStartup(@Nonnull Runnable runnable);
}
