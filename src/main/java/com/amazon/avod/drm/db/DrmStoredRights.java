package com.amazon.avod.drm.db;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The rights that a stored licence grants.
 */
public class DrmStoredRights {
    /**
     * The kinds of licence, each stored under its name in the licence table.
     */
    public enum LicenseType {
        MISSING("MISSING"),
        ETERNAL("ETERNAL");

        private final String mDBName;

        LicenseType(@Nonnull String dbName) {
            mDBName = dbName;
        }

        @Nonnull
        public String getDBName() {
            return mDBName;
        }
    }

    private final LicenseType mLicenseType;

    private DrmStoredRights(@Nonnull LicenseType licenseType) {
        mLicenseType = Preconditions.checkNotNull(licenseType, "licenseType");
    }

    /**
     * @return the rights of a title whose licence is not on the device.
     */
    @Nonnull
    public static DrmStoredRights newMissingLicense() {
        return new DrmStoredRights(LicenseType.MISSING);
    }

    @Nonnull
    public LicenseType getLicenseType() {
        return mLicenseType;
    }
}
