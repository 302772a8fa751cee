package com.amazon.avod.playback.capability;

import javax.annotation.Nonnull;

/**
 * The device and the app, as the playback services are told of them.
 */
public interface DeviceIdentity {
    /**
     * Blocks until the identity has been read.
     */
    void waitOnInitialized();

    @Nonnull
    String getDeviceId();

    @Nonnull
    String getDeviceTypeId();

    @Nonnull
    String getAppPackageName();

    @Nonnull
    String getAppVersionName();

    int getAppMajorVersion();

    /**
     * @return whether the app is a third party's build rather than the service's own.
     */
    boolean isThirdParty();
}
