package com.amazon.avod.userdownload;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * A download, as the player sees it.
 */
public interface PVDownloadPlayerShim {
    @Nonnull
    UserDownloadState getState();

    /**
     * @return the folder that holds the download's content.
     */
    @Nonnull
    File getStoragePath();
}
