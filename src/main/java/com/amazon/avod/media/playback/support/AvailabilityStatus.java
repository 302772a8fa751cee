package com.amazon.avod.media.playback.support;

import com.amazon.avod.media.framework.config.profiles.ThirdPartyProfileName;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Whether a renderer scheme can play on the device; where it can, the playback profile and the
 * highest HDCP level the device's DRM reports, and whether the profile was found by evaluating
 * the device.
 */
@Immutable
public class AvailabilityStatus {
    /**
     * The HDCP level of a status that carries none.
     */
    private static final int HDCP_LEVEL_UNKNOWN = 0;

    private final AvailabilityCode mAvailabilityCode;
    private final ThirdPartyProfileName mProfileName;
    private final int mMaxHdcpLevel;
    private final boolean mIsProfileEvaluated;

    public AvailabilityStatus(@Nonnull final AvailabilityCode availabilityCode) {
        this(availabilityCode, null, HDCP_LEVEL_UNKNOWN, false);
    }

    public AvailabilityStatus(@Nonnull final AvailabilityCode availabilityCode,
            @Nullable final ThirdPartyProfileName profileName, final int maxHdcpLevel,
            final boolean isProfileEvaluated) {
        mAvailabilityCode = Preconditions.checkNotNull(availabilityCode, "availabilityCode");
        mProfileName = profileName;
        mMaxHdcpLevel = maxHdcpLevel;
        mIsProfileEvaluated = isProfileEvaluated;
    }

    public boolean isAvailable() {
        return mAvailabilityCode == AvailabilityCode.AVAILABLE;
    }

    /**
     * @return one of MediaDrm's HDCP_* levels, or 0 where the status carries none.
     */
    public int getMaxHdcpLevel() {
        return mMaxHdcpLevel;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("availabilityCode", mAvailabilityCode)
                .add("profileName", mProfileName)
                .add("maxHdcpLevel", mMaxHdcpLevel)
                .add("isProfileEvaluated", mIsProfileEvaluated)
                .toString();
    }
}
