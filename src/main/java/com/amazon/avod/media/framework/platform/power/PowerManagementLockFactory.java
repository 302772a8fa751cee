package com.amazon.avod.media.framework.platform.power;

/**
 * Makes the locks that keep the device awake while a title plays.
 */
public interface PowerManagementLockFactory {
}
