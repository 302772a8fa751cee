package com.amazon.avod.acos;

import com.google.common.base.Optional;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * Utility class used by {@link StorageHelper} to access secondary, non-emulated storage if present on a device.
 */
public interface SecondaryStorageUtils {
    /**
     * Each value is spelled exactly as its constant name, so code matching on the literal text
     * depends on both staying the same.
     */
    String SECONDARY_STORAGE = "SECONDARY_STORAGE";
    String EXTERNAL_SDCARD_STORAGE = "EXTERNAL_SDCARD_STORAGE";

    /**
     * Retrieves an {@link Optional} reference to {@link File} which is the path to external storage which should be
     * used for storing asset files.
     *
     * Note that this function does not care whether the storage is currently mounted and has free space.
     *
     * @return An {@link Optional} reference to {@link File} which is the path to external storage which should be used
     * for storing asset files.
     */
    @Nonnull
    Optional<File> getExternalStoragePath();

    /**
     * Retrieves an {@link Optional} reference to {@link File} which is the path to external storage which exists and is
     * currently writable which should be used for storing asset files.
     *
     * Note that this function differs from {@link #getExternalStoragePath()} in that it will only return external
     * storage that is currently mounted and available to be written to.
     *
     * @return An {@link Optional} reference to {@link File} which is the path to external storage which is currently
     * writable.
     */
    @Nonnull
    Optional<File> getExternalStoragePathIfWritable();

    /**
     * Retrieves an {@link Optional} reference to {@link File} which is the path to external storage which is present
     * and currently mounted on the user's file system.
     *
     * @return An {@link Optional} reference to {@link File} which is the path to external storage which can be writable
     * by the user using a traditional File.
     */
    @Nonnull
    Optional<File> getExternalPathForUserDownload();

    /**
     * Retrieves an {@link Optional} reference to external storage for writing non-user (cache) assets.
     *
     * @return An {@link Optional} reference to {@link File} which is the path to external storage which can be used for
     * playback-cache downloads
     */
    @Nonnull
    Optional<File> getExternalPathForPlaybackDownload();

    /**
     * Whether the device has a card slot at all. This says nothing about whether a card is mounted
     * or writable; the path accessors answer that.
     */
    boolean isSDCardSlotPresent();

    /**
     * Called when a card becomes mounted. Implementations may ignore it, as NoOpSDCardStorageUtils
     * does.
     */
    void onSDCardMounted();

}
