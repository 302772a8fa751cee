package com.amazon.avod.util;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * Server-set settings of the low-latency live player.
 */
public class SyeConfig extends MediaConfigBase {
    private final ConfigurationValue<Boolean> mIsPlayerEnabled = newBooleanConfigValue("sye_isPlayerEnabled", false);
    private final ConfigurationValue<Integer> mMaxHFRDisplayWidth = newIntConfigValue("sye_maxHFRDisplayWidth", 1920);
    private final ConfigurationValue<Integer> mMaxHFRDisplayHeight = newIntConfigValue("sye_maxHFRDisplayHeight", 1080);
    private final ConfigurationValue<Long> mStatisticsNotificationIntervalMillis =
            newLongConfigValue("sye_statisticsNotificationIntervalMillis", 2000);
    private final ConfigurationValue<Integer> mMaxRetryTimeoutMillis = newIntConfigValue("sye_maxRetryTimeoutMillis", 10000);
    private final ConfigurationValue<Integer> mEgressContactTimeThresholdMillis =
            newIntConfigValue("sye_egressContactTimeThresholdMillis", 5000);
    private final ConfigurationValue<Boolean> mSwitchFrontendUrlEnabledForRetryableError =
            newBooleanConfigValue("sye_switchFrontendUrlEnabledForRetryableError", true);

    private static final class SingletonHolder {
        static final SyeConfig INSTANCE = new SyeConfig();
    }

    @Nonnull
    public static SyeConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    SyeConfig() {
    }

    public boolean isPlayerEnabled() {
        return mIsPlayerEnabled.getValue();
    }

    /**
     * @return the widest frame, in pixels, that high frame rate video is shown at.
     */
    public int getMaxHFRDisplayWidth() {
        return mMaxHFRDisplayWidth.getValue();
    }

    /**
     * @return the tallest frame, in pixels, that high frame rate video is shown at.
     */
    public int getMaxHFRDisplayHeight() {
        return mMaxHFRDisplayHeight.getValue();
    }

    public long getStatisticsNotificationIntervalMillis() {
        return mStatisticsNotificationIntervalMillis.getValue();
    }

    /**
     * @return how long, in milliseconds, a player may take to recover from a retryable error
     * before playback moves to the next domain or falls back.
     */
    public int getMaxRetryTimeoutMillis() {
        return mMaxRetryTimeoutMillis.getValue();
    }

    /**
     * @return how long, in milliseconds, a player may wait after an egress is allocated for the
     * egress to reach it before the stream is taken as UDP blocked.
     */
    public int getEgressContactTimeThresholdMillis() {
        return mEgressContactTimeThresholdMillis.getValue();
    }

    public boolean getSwitchFrontendUrlEnabledForRetryableError() {
        return mSwitchFrontendUrlEnabledForRetryableError.getValue();
    }
}
