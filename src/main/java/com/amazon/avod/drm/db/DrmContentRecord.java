package com.amazon.avod.drm.db;

import com.google.common.base.MoreObjects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A row of the DRM content registry's license table: the title, the DRM asset id its license is
 * stored under and the license's rights.
 */
public class DrmContentRecord {
    private final String mAsin;
    private final String mDrmAssetId;
    private final DrmContentRights mRights;

    /**
     * @param type the license type as stored; a type the registry does not know reads as a missing
     *             license.
     */
    public DrmContentRecord(@Nonnull final String asin, @Nonnull final String drmAssetId, @Nullable final String type,
            final long expiryTimeSeconds, final long viewingHours) {
        mAsin = asin;
        mDrmAssetId = drmAssetId;
        mRights = new DrmContentRights(toLicenseType(type), expiryTimeSeconds, viewingHours);
    }

    @Nonnull
    public DrmContentRights getRights() {
        return mRights;
    }

    @Nonnull
    private static DrmStoredRights.LicenseType toLicenseType(@Nullable final String type) {
        for (final DrmStoredRights.LicenseType licenseType : DrmStoredRights.LicenseType.values()) {
            if (licenseType.getDBName().equals(type)) {
                return licenseType;
            }
        }
        return DrmStoredRights.LicenseType.MISSING;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("asin", mAsin)
                .add("drmAssetId", mDrmAssetId)
                .add("rights", mRights)
                .toString();
    }
}
