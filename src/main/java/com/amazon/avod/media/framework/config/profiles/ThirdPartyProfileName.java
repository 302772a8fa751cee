package com.amazon.avod.media.framework.config.profiles;

/**
 * Playback capability tiers of devices, from plain HD to UHD with HDR.
 */
public enum ThirdPartyProfileName {
    SD_MEDIACODEC_SOFTWARE_PLAYREADY,
    HD,
    HD_HEVC,
    HDR,
    UHD_HDR
}
