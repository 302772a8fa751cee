/*
 * Reads this device's profile name from a server-set string and shares it through one lazily built
 * instance; per-profile config values look up their entry under this name.
 */
package com.amazon.avod.media.framework.config.profiles;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * The capability tier ({@link ThirdPartyProfileName}) of this device, which per-profile config values are read for.
 */
public class ThirdPartyConfigurationProfile extends MediaConfigBase {
    /**
     * Defaults to HD. The server may send any string, and it is not checked against the enum.
     */
    private final ConfigurationValue<String> mDeviceProfileName = newStringConfigValue(
            "playback_thirdPartyDeviceProfileName", ThirdPartyProfileName.HD.name(), ConfigType.SERVER);

    private static final class SingletonHolder {
        static final ThirdPartyConfigurationProfile INSTANCE = new ThirdPartyConfigurationProfile();
    }

    @Nonnull
    public static ThirdPartyConfigurationProfile getInstance() {
        return SingletonHolder.INSTANCE;
    }

    ThirdPartyConfigurationProfile() {
    }

    @Nonnull
    public String getDeviceProfileName() {
        return mDeviceProfileName.getValue();
    }
}
