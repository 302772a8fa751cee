/*
 * Sets up the app's internal storage inside the Android files directory: the directory itself, a
 * "global" subfolder, and "downloads" and "playback_downloads" folders, with no secondary storage.
 * Instances come only from createPlatformStorage. It constructs the object and then creates any of
 * the four folders that are missing, throwing if one cannot be made. The constructor checks for a
 * sentinel file in the files directory and creates it if it is absent. When it had to be created,
 * the instance records that app data was wiped, and runIfClearedDataOnAppStartup runs the caller's
 * cleanup.
 */
package com.amazon.avod.acos.internal;

import android.content.Context;

import com.amazon.avod.acos.StorageHelper;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * An implementation of {@link PlatformStorage} that doesn't know anything about secondary storage. This can be used
 * for cases when we don't want to make use of secondary storage.
 */
public class GenericPlatformStorage implements PlatformStorage {
    private static final String GLOBAL_DIR = "global";
    private static final String DOWNLOADS_DIRECTORY = "downloads";
    public static final String PLAYBACK_DOWNLOADS_DIRECTORY = "playback_downloads";
    private static final String SENTINEL_FILE = "clearDataSentinel";

    private final Context mContext;
    private final File mGeneralFileDir;
    private final File mGlobalFileDir;

    /**
     * Whether the sentinel file was missing at startup and had to be created, which means the app's data was
     * just wiped.
     */
    private final boolean mWasClearDataInvoked;

    /**
     * The constructor is private, so this is the only way to get an instance, and callers can
     * count on every folder already existing.
     */
    public static PlatformStorage createPlatformStorage(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        final PlatformStorage platformStorage = new GenericPlatformStorage(context);
        ensureFolderState(platformStorage.getGeneralFileDir());
        ensureFolderState(platformStorage.getGlobalFileDir());
        ensureFolderState(platformStorage.getInternalDownloadDir());
        ensureFolderState(platformStorage.getInternalPlaybackDownloadDir());
        return platformStorage;
    }

    @Override
    public boolean requestStorage(@Nonnegative long storageRequested, @Nonnull StorageHelper.StorageLocation location)
    {
        // Always refuses, because this implementation has no secondary storage to hand out.
        return false;
    }

    private GenericPlatformStorage(final Context context) {
        mContext = context;
        mGeneralFileDir = mContext.getFilesDir();
        mGlobalFileDir = new File(mGeneralFileDir.getAbsolutePath() + File.separator + GLOBAL_DIR);
        // The check runs once per instance. A later instance in the same install finds the
        // sentinel present and reports false.
        mWasClearDataInvoked = checkForSentinelFile();
    }

    @Nonnull
    @Override
    public File getGeneralFileDir() {
        return mGeneralFileDir;
    }


    /**
     * @return the files directory where all files are stored.
     */
    @Nonnull
    @Override
    public File getGeneralFileRootDir() {
        return getGeneralFileDir().getParentFile();
    }

    @Nonnull
    @Override
    public File getGlobalFileDir() {
        return mGlobalFileDir;
    }

    @Override
    public File getInternalDownloadDir()
    {
        // Builds a new File on each call. Only the factory makes sure the folder exists.
        return new File(getGeneralFileDir(), DOWNLOADS_DIRECTORY);
    }

    @Override
    public File getInternalPlaybackDownloadDir()
    {
        return new File(getGeneralFileDir(), PLAYBACK_DOWNLOADS_DIRECTORY);
    }

    @Override
    public void runIfClearedDataOnAppStartup(@Nonnull Runnable runnable) {
        if (mWasClearDataInvoked) {
            runnable.run();
        }
    }

    /**
     * Returns true only when the sentinel was missing and this call created it. If creation fails,
     * the error is logged and the result is false, so clear-data handling is skipped.
     */
    private boolean checkForSentinelFile() {
        boolean wasJustCreated = false;
        final File sentinelFile = getSentinelFile();
        if (!sentinelFile.exists()) {
            try {
                if (!sentinelFile.createNewFile()) {
                    // createNewFile returns false when the file already exists. That case is sent
                    // down the same logged path as an I/O error.
                    throw new IOException("Could not create file");
                }
                wasJustCreated = true;
            } catch (IOException e) {
                DLog.errorf("Could not create file %s. It is unsafe to clear shared storage without this sentinel.",
                        sentinelFile.toString());
            }
        }

        return wasJustCreated;
    }

    private File getSentinelFile() {
        final String filePath = getGeneralFileDir().getAbsolutePath() + File.separator + SENTINEL_FILE;
        return new File(filePath);
    }

    @Nonnull
    private static File ensureFolderState(@Nonnull File fileDir) {
        Preconditions.checkNotNull(fileDir, "fileDir");
        // An existing path passes this check even if it is a regular file. mkdirs also creates any
        // missing parent folders.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            throw new RuntimeException(String.format(Locale.US, "Failed to create folder %s", fileDir.getName()));
        }
        return fileDir;
    }
}
