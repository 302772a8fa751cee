package com.amazon.avod.playbackclient.subtitle.internal;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Server settings of subtitles: the languages offered first, and whether subtitles move out of the
 * way of the player's controls.
 */
public class SubtitleConfig extends ConfigBase {
    private final ConfigurationValue<Set<String>> mDefaultLanguageCodes;
    private final ConfigurationValue<Boolean> mIsDynamicPositioningEnabled;

    public static SubtitleConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final SubtitleConfig INSTANCE = new SubtitleConfig();
    }

    SubtitleConfig() {
        super("com.amazon.avod.playbackclient.subtitle");
        mDefaultLanguageCodes = newStringSetConfigValue("subtitle_defaultLanguageCodes", "en,en-us", ",", ConfigType.SERVER);
        mIsDynamicPositioningEnabled = newBooleanConfigValue("subtitle_isDynamicPositioningEnabled", true, ConfigType.SERVER);
    }

    @Nonnull
    public Set<String> getDefaultLanguageCodes() {
        return mDefaultLanguageCodes.getValue();
    }

    public boolean isDynamicPositioningEnabled() {
        return mIsDynamicPositioningEnabled.getValue();
    }
}
