package com.amazon.avod.media.framework.config;

/**
 * A feature that is on or off per device.
 */
public interface WhitelistBlacklistAvailabilityConfig {
    boolean isAvailableForDevice();
}
