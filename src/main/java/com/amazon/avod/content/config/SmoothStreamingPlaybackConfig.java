/*
 * Exposes six playback settings through one shared instance. Each getter calls getValue on its
 * field each time it runs, so it returns whatever the configuration holds at that moment. Every
 * key has a default that applies when nothing else is set.
 */
package com.amazon.avod.content.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Configured settings of smooth streaming playback: live manifest refresh, fragment consumption
 * and repair, and the fragment parser.
 */
public class SmoothStreamingPlaybackConfig extends MediaConfigBase {
    /**
     * Built when the class loads. The private constructor makes this the only instance. PREFIX is
     * a compile-time constant, so it is already usable while this instance's fields are built,
     * even though it is declared below.
     */
    public static final SmoothStreamingPlaybackConfig INSTANCE = new SmoothStreamingPlaybackConfig();

    /**
     * Each key is this prefix, an underscore and the setting name, for example
     * smoothStreamingPlayback_fragmentRepairEnabledOnWAN.
     */
    private static final String PREFIX = "smoothStreamingPlayback";

    /**
     * A live manifest whose minimum update period is at least this long is refreshed by the player.
     */
    private final ConfigurationValue<Long> mMinUpdatePeriodToEnableManifestRefreshThresholdMillis =
            newLongConfigValue(PREFIX + "_minUpdatePeriodToEnableManifestRefreshThresholdMillis", 60000L);
    /**
     * Off unless configured.
     */
    private final ConfigurationValue<Boolean> mMultiPeriodManifestSupportForLegacyLiveStreamsEnabled =
            newBooleanConfigValue(PREFIX + "_multiPeriodManifestSupportForLegacyLiveStreamsEnabled", false);
    /**
     * The two exact-audio flags default differently: on for live, off for VOD.
     */
    private final ConfigurationValue<Boolean> mConsumeExactAudioFragmentForLive =
            newBooleanConfigValue(PREFIX + "_consumeExactAudioFragmentForLive", true);
    private final ConfigurationValue<Boolean> mConsumeExactAudioFragmentForVod =
            newBooleanConfigValue(PREFIX + "_consumeExactAudioFragmentForVod", false);
    private final ConfigurationValue<Boolean> mFragmentRepairEnabledOnWAN =
            newBooleanConfigValue(PREFIX + "_fragmentRepairEnabledOnWAN", false);
    private final ConfigurationValue<Boolean> mUseDashFragmentParserForSmoothStream =
            newBooleanConfigValue(PREFIX + "_useDashFragmentParserForSmoothStream", false);

    private SmoothStreamingPlaybackConfig() {
    }

    /**
     * With the default of 60000, a manifest whose minimum update period is 60000 ms or more
     * qualifies.
     */
    public long getMinUpdatePeriodToEnableManifestRefreshThresholdMillis() {
        return mMinUpdatePeriodToEnableManifestRefreshThresholdMillis.getValue();
    }

    public boolean getMultiPeriodManifestSupportForLegacyLiveStreamsEnabled() {
        return mMultiPeriodManifestSupportForLegacyLiveStreamsEnabled.getValue();
    }

    /**
     * With defaults, true for a live stream and false for a VOD stream.
     */
    public boolean shouldConsumeExactAudioFragment(final boolean isLiveStream) {
        return isLiveStream ? mConsumeExactAudioFragmentForLive.getValue() : mConsumeExactAudioFragmentForVod.getValue();
    }

    public boolean fragmentRepairEnabledOnWAN() {
        return mFragmentRepairEnabledOnWAN.getValue();
    }

    public boolean getUseDashFragmentParserForSmoothStream() {
        return mUseDashFragmentParserForSmoothStream.getValue();
    }
}
