/*
 * Exposes eight server-set switches for live time-shift. Four allow the player controls, pause,
 * backward seek and forward seek, and four allow the matching override keys. Each is registered
 * once in the constructor with a default of true, so every control is on until the server sends a
 * value. Each getter calls getValue on every call rather than keeping a copy.
 */
package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * The time-shift controls of live playback (pause, seek backward, seek forward) that apply when the
 * service returns no time-shift policy, and the keys that let the player override them at all.
 */
public class TimeShiftPolicyConfig extends ConfigBase {

    /**
     * The holder class is loaded, and the config built, only on the first call.
     */
    public static TimeShiftPolicyConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final TimeShiftPolicyConfig INSTANCE = new TimeShiftPolicyConfig();
    }

    private final ConfigurationValue<Boolean> mPlayerControlEnabled;
    private final ConfigurationValue<Boolean> mPlayPauseEnabled;
    private final ConfigurationValue<Boolean> mSeekBackwardEnabled;
    private final ConfigurationValue<Boolean> mSeekForwardEnabled;
    private final ConfigurationValue<Boolean> mPlayerControlOverrideKeyEnabled;
    private final ConfigurationValue<Boolean> mPlayPauseOverrideKeyEnabled;
    private final ConfigurationValue<Boolean> mSeekBackwardOverrideKeyEnabled;
    private final ConfigurationValue<Boolean> mSeekForwardOverrideKeyEnabled;

    /**
     * Package-private, so code in this package can build further instances beside the shared one,
     * and those use the same keys.
     */
    TimeShiftPolicyConfig() {
        // Unlike the MediaConfigBase groups, this class extends ConfigBase directly and passes the
        // type on each value itself.
        super("com.amazon.avod.media.framework.config");
        mPlayerControlEnabled = newBooleanConfigValue("timeShiftPolicy_playerControlEnabled", true, ConfigType.SERVER);
        mPlayPauseEnabled = newBooleanConfigValue("timeShiftPolicy_playPauseEnabled", true, ConfigType.SERVER);
        mSeekBackwardEnabled = newBooleanConfigValue("timeShiftPolicy_seekBackwardEnabled", true, ConfigType.SERVER);
        mSeekForwardEnabled = newBooleanConfigValue("timeShiftPolicy_seekForwardEnabled", true, ConfigType.SERVER);
        mPlayerControlOverrideKeyEnabled = newBooleanConfigValue("timeShiftPolicy_playerControlOverrideKeyEnabled", true, ConfigType.SERVER);
        mPlayPauseOverrideKeyEnabled = newBooleanConfigValue("timeShiftPolicy_playPauseOverrideKeyEnabled", true, ConfigType.SERVER);
        mSeekBackwardOverrideKeyEnabled = newBooleanConfigValue("timeShiftPolicy_seekBackwardOverrideKeyEnabled", true, ConfigType.SERVER);
        mSeekForwardOverrideKeyEnabled = newBooleanConfigValue("timeShiftPolicy_seekForwardOverrideKeyEnabled", true, ConfigType.SERVER);
    }

    public boolean isPlayerControlEnabled() {
        return mPlayerControlEnabled.getValue();
    }

    public boolean isPlayPauseEnabled() {
        return mPlayPauseEnabled.getValue();
    }

    public boolean isSeekBackwardEnabled() {
        return mSeekBackwardEnabled.getValue();
    }

    public boolean isSeekForwardEnabled() {
        return mSeekForwardEnabled.getValue();
    }

    /**
     * The override-key getters are independent of the control getters: each set is read on its
     * own, and nothing here combines them.
     */
    public boolean isPlayerControlOverrideKeyEnabled() {
        return mPlayerControlOverrideKeyEnabled.getValue();
    }

    public boolean isPlayPauseOverrideKeyEnabled() {
        return mPlayPauseOverrideKeyEnabled.getValue();
    }

    public boolean isSeekBackwardOverrideKeyEnabled() {
        return mSeekBackwardOverrideKeyEnabled.getValue();
    }

    public boolean isSeekForwardOverrideKeyEnabled() {
        return mSeekForwardOverrideKeyEnabled.getValue();
    }
}
