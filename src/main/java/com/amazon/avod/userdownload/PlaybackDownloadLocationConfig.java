/*
 * Holds two mutable settings for where new downloads go: a preferred location that starts as
 * internal storage and a root prefix that starts empty. Both fields are volatile, so a value set
 * on one thread is seen by readers on others.
 */
package com.amazon.avod.userdownload;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Where new downloads are stored.
 */
public class PlaybackDownloadLocationConfig {
    private volatile UserDownloadLocation mPreferredDownloadLocation = UserDownloadLocation.INTERNAL_STORAGE;
    private volatile String mDownloadLocationRootPrefix = "";

    @Nonnull
    public UserDownloadLocation getPreferredDownloadLocation() {
        return mPreferredDownloadLocation;
    }

    public void setPreferredDownloadLocation(@Nonnull UserDownloadLocation location) {
        // Null is refused here, so the getter never returns null; PlaybackDownloadRequest falls
        // back to this value when its builder was given no location.
        mPreferredDownloadLocation = Preconditions.checkNotNull(location, "location");
    }

    /**
     * @return the prefix of the folders that new downloads are stored under.
     */
    @Nonnull
    public String getDownloadLocationRootPrefix() {
        return mDownloadLocationRootPrefix;
    }

    public void setDownloadLocationRootPrefix(@Nonnull String downloadLocationRootPrefix) {
        mDownloadLocationRootPrefix = Preconditions.checkNotNull(downloadLocationRootPrefix, "downloadLocationRootPrefix");
    }
}
