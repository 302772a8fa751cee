package com.amazon.avod.drm.db;

import javax.annotation.Nonnull;

/**
 * The licence stored for a downloaded title.
 */
public interface DrmRecord {
    @Nonnull
    DrmStoredRights getDrmStoredRights();

    /**
     * @return when the licence was last refreshed, in seconds since the epoch.
     */
    long getLastLicenseRefreshSecs();
}
