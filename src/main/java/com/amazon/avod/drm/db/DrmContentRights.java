/*
 * Immutable value of a recorded license's rights: its type, its expiry time and its viewing hours,
 * all fixed at construction.
 */
package com.amazon.avod.drm.db;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The rights of a license recorded in the DRM content registry: its kind, when it expires and the
 * hours it may be watched.
 */
public class DrmContentRights {
    /**
     * DrmContentRecord maps an unknown stored type to MISSING before building this, so records
     * never pass a null type.
     */
    private final DrmStoredRights.LicenseType mLicenseType;
    private final long mExpiryTimeInSeconds;
    private final long mViewingHours;

    public DrmContentRights(@Nonnull final DrmStoredRights.LicenseType licenseType, final long expiryTimeInSeconds,
            final long viewingHours) {
        // Only the license type is null-checked; a null type throws a NullPointerException.
        mLicenseType = Preconditions.checkNotNull(licenseType, "licenseType");
        // No range check is applied, so zero or negative expiry and viewing-hour values are stored
        // unchanged.
        mExpiryTimeInSeconds = expiryTimeInSeconds;
        mViewingHours = viewingHours;
    }

    @Nonnull
    public DrmStoredRights.LicenseType getLicenseType() {
        return mLicenseType;
    }

    public long getExpiryTimeInSeconds() {
        return mExpiryTimeInSeconds;
    }

    public long getViewingHours() {
        return mViewingHours;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("licenseType", mLicenseType)
                .add("expiryTimeInSeconds", mExpiryTimeInSeconds)
                .add("viewingHours", mViewingHours)
                .toString();
    }
}
