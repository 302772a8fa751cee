package com.amazon.avod.userdownload;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Where new downloads are stored.
 */
public class PlaybackDownloadLocationConfig {
    private volatile UserDownloadLocation mPreferredDownloadLocation = UserDownloadLocation.INTERNAL_STORAGE;

    @Nonnull
    public UserDownloadLocation getPreferredDownloadLocation() {
        return mPreferredDownloadLocation;
    }

    public void setPreferredDownloadLocation(@Nonnull UserDownloadLocation location) {
        mPreferredDownloadLocation = Preconditions.checkNotNull(location, "location");
    }
}
