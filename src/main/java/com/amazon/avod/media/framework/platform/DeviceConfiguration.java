package com.amazon.avod.media.framework.platform;

/**
 * Facts about the device that sizing and quality decisions rest on.
 */
public interface DeviceConfiguration {
    /**
     * @return the screen width in pixels.
     */
    int getScreenWidth();

    /**
     * @return the screen height in pixels.
     */
    int getScreenHeight();
}
