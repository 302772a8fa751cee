package com.amazon.avod.playback.drm;

import javax.annotation.Nullable;

/**
 * How strongly the device's DRM protects content: the Widevine levels, and the PlayReady security
 * levels SL2000 and SL3000, which are hardware-backed.
 */
public enum DrmSecurityLevel {
    LEVEL_1("L1"),
    LEVEL_2("L2"),
    LEVEL_3("L3"),
    SL_2000(null),
    SL_3000(null),
    UNKNOWN(null);

    private final String mSecurityLevelString;

    DrmSecurityLevel(@Nullable final String securityLevelString) {
        mSecurityLevelString = securityLevelString;
    }

    /**
     * The level a Widevine "securityLevel" property names ("L1", "L2" or "L3"); UNKNOWN for any
     * other value.
     */
    public static DrmSecurityLevel fromSecurityLevelString(@Nullable final String securityLevel) {
        for (final DrmSecurityLevel level : values()) {
            if (level.mSecurityLevelString != null && level.mSecurityLevelString.equals(securityLevel)) {
                return level;
            }
        }
        return UNKNOWN;
    }
}
