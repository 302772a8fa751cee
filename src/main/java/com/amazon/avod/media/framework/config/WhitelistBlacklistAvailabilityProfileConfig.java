package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigRegistry;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A config value set per device profile: the stored "PROFILE:value;..." string (the server's, else the given
 * default one) gives the value of this device's profile; a profile it doesn't name, or a value that doesn't
 * parse, gives the default value.
 */
public class WhitelistBlacklistAvailabilityProfileConfig<T> implements WhitelistBlacklistAvailabilityConfig {
    private final ThirdPartyConfigurationProfile mProfile;
    private final ProfileConfigParser.ProfileResultParser<T> mParser;
    private final ConfigurationValue<T> mValue;

    /**
     * @param isInternal whether the per-profile string is kept on the device (INTERNAL) rather than set by the server.
     */
    public WhitelistBlacklistAvailabilityProfileConfig(@Nonnull final String key,
            @Nonnull final ThirdPartyConfigurationProfile profile, @Nonnull final String defaultProfileValues,
            @Nullable final T defaultValue, @Nonnull final ProfileConfigParser.ProfileResultParser<T> parser,
            final boolean isInternal) {
        mProfile = Preconditions.checkNotNull(profile, "profile");
        mParser = Preconditions.checkNotNull(parser, "parser");
        final ConfigEditor editor =
                ConfigRegistry.getInstance().getConfigEditor(isInternal ? ConfigType.INTERNAL : ConfigType.SERVER);
        final String profileValues = Preconditions.checkNotNull(defaultProfileValues, "defaultProfileValues");
        mValue = new ConfigurationValue<T>(Preconditions.checkNotNull(key, "key"), defaultValue, editor) {
            @Override
            public T getValue() {
                final T stored = getValue(null);
                if (stored != null) {
                    return stored;
                }
                final T fromDefaults = valueForDevice(profileValues);
                return fromDefaults == null ? getDefaultValue() : fromDefaults;
            }

            @Override
            protected T parse(@Nonnull final String stringValue) {
                return valueForDevice(stringValue);
            }
        };
    }

    @Nullable
    private T valueForDevice(@Nullable final String profileValues) {
        final String value = ProfileConfigParser.parseProfileValues(profileValues).get(mProfile.getDeviceProfileName());
        return value == null ? null : mParser.parse(value);
    }

    @Override
    public boolean isAvailableForDevice() {
        return Boolean.TRUE.equals(mValue.getValue());
    }

    @Nonnull
    public ConfigurationValue<T> asConfigValue() {
        return mValue;
    }
}
