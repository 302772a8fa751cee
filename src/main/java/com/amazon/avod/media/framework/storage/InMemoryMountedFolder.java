package com.amazon.avod.media.framework.storage;

import android.content.Context;
import android.os.storage.StorageManager;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A thread safe utility to help manage the mounting of a virtual file-system (e.g. tmpfs) where
 * a directory is mounted directly against the RAM. Data written inside this directory will be
 * physically stored in the memory only (as opposed to on disk). This implementation will
 * only work on devices supporting those hidden/private APIs.
 */
@ThreadSafe
public class InMemoryMountedFolder {
    // tmpfs mount methods
    private static final Method MOUNT_TMPFS_METHOD = getMountTmpfsMethod();
    /**
     * Both methods are resolved once, when the class loads. A null method makes mount or unmount a
     * no-op.
     */
    private static final Method UNMOUNT_TMPFS_METHOD = getUnmountTmpfsMethod();

    private final StorageManager mStorageManager;

    /**
     * Guards mPathIsMounted and mPath.
     */
    private final Object mSyncObject = new Object();

    private boolean mPathIsMounted = false;
    private String mPath;

    /**
     * Construct an in-memory mounted folder with the underlying android storage manager.
     * Note: the storage manager may be unavailable on some devices.
     */
    public InMemoryMountedFolder(@Nonnull final Context context) {
        Preconditions.checkNotNull(context);

        DLog.logf("Retrieving the storage manager from storage service");
        mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (mStorageManager == null) {
            DLog.warnf("Failed to retrieve an instance of the storage manager. Tmpfs optimization is not "
                    + "supported or disabled");
        } else {
            DLog.logf("Successfully retrieved an instance of the storage manager");
        }
    }

    /**
     * Mounts an in-memory directory (a tmpfs) and binding a physical location
     * to the specified directory. The latter shall be specified by the caller and
     * provided in the string format.
     * 
     * <p>Failures while mounting are logged and otherwise ignored.
     * 
     * @param path 
     *          identifies the physical location to bind the virtual file-system.
     * @param sizeMB 
     *          max size of the mounted virtual file-system.
     */
    public void mount(@Nonnull final String path, final int sizeMB) {
        synchronized (mSyncObject) {
            // No-op if the manager has not been set, method not supported, or already mounted
            if (mStorageManager == null || MOUNT_TMPFS_METHOD == null || mPathIsMounted) {
                return;
            }
            // The path is recorded before the mount attempt, so unmount targets the same path.
            mPath = Preconditions.checkNotNull(path, "path");
            Preconditions.checkArgument(sizeMB > 0, "size_mb");

            try {
                ensurePathExists(path);

                // The int size is boxed to match the reflected int parameter.
                MOUNT_TMPFS_METHOD.invoke(mStorageManager, path, sizeMB);
            } catch (final Exception exception) {
                DLog.exceptionf(exception);
            }

            // Set even if ensurePathExists or invoke threw, since those exceptions are only
            // logged. A later mount is then a no-op, and unmount still runs.
            mPathIsMounted = true;
        }
    }

    /**
     * Unmounts the in-memory tmpfs at the previously mounted path.
     * <p>All data stored in the mounted directory will be removed upon its unmount.</p>
     */
    public void unmount() {
        synchronized (mSyncObject) {
            // No-op if the manager has not been set, method not supported, or path not mounted
            if (mStorageManager == null || UNMOUNT_TMPFS_METHOD == null || !mPathIsMounted) {
                return;
            }

            Preconditions.checkState(mPath != null, "path");

            try {
                UNMOUNT_TMPFS_METHOD.invoke(mStorageManager, mPath);
            } catch (final Exception exception) {
                DLog.exceptionf(exception);
            }

            // Cleared whatever the unmount outcome. mPath is kept and replaced by the next mount.
            mPathIsMounted = false;
        }
    }

    // ========================================================================
    // HELPER METHODS
    // ========================================================================

    private static void ensurePathExists(final String path)
            throws FileNotFoundException {
        // A FileNotFoundException thrown here is caught and logged by mount.
        final File outputPathDirectory = new File(path);
        if (!outputPathDirectory.exists()) {
            if (!outputPathDirectory.mkdirs()) {
                final String message = String.format(Locale.US, "Could not create all subdirectories for %s", path);
                DLog.errorf(message);
                throw new FileNotFoundException(message);
            }
        }
    }

    private static Method getMountTmpfsMethod() {
        Method method = null;

        try {
            // getMethod finds public methods only. Any lookup failure leaves the method null.
            method = StorageManager.class.getMethod("mountTmpfs", String.class, int.class);
        } catch (final Exception exception) {
            // Do nothing
        }

        if (method != null) {
            DLog.logf("Function mountTmpfs available for InMemoryMappedFolder");
        } else {
            DLog.logf("Function mountTmpfs not available for InMemoryMappedFolder");
        }

        return method;
    }

    private static Method getUnmountTmpfsMethod() {
        Method method = null;

        try {
            // The lookup uses the exact name unMountTmpfs with a single String parameter.
            method = StorageManager.class.getMethod("unMountTmpfs", String.class);
        } catch (final Exception exception) {
            // Do nothing
        }

        if (method != null) {
            DLog.logf("Function unMountTmpfs available for InMemoryMappedFolder");
        } else {
            DLog.logf("Function unMountTmpfs not available for InMemoryMappedFolder");
        }

        return method;
    }
}
