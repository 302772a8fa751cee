/*
 * Singleton holding the ad playback settings. Each setting is a configuration value created with a
 * key and a default. Every getter calls getValue on its field at call time, and this class stores
 * nothing else. Time settings are read in milliseconds and returned as TimeSpans.
 */
package com.amazon.avod.media.ads.internal.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A singleton that provides the configuration of ad playback: server inserted ads (SSAI), ad
 * buffering limits and timeouts.
 */
public class AdsConfig extends MediaConfigBase {

    /**
     * On unless configured otherwise.
     */
    private final ConfigurationValue<Boolean> mIsSSAIEnabled =
            newBooleanConfigValue("ads_isSSAIEnabled", true);

    /**
     * The three download settings below all default to false.
     */
    private final ConfigurationValue<Boolean> mIsSSAIEnabledForDownloads =
            newBooleanConfigValue("ads_isSSAIEnabledForDownloads", false);

    private final ConfigurationValue<Boolean> mShouldSuppressAdsForDownloads =
            newBooleanConfigValue("ads_shouldSuppressAdsForDownloads", false);

    private final ConfigurationValue<Boolean> mShouldEnableFragmentDownloaderForSSAIDownloads =
            newBooleanConfigValue("ads_shouldEnableFragmentDownloaderForSSAIDownloads", false);

    /**
     * Defaults to true, unlike the download settings above.
     */
    private final ConfigurationValue<Boolean> mShouldSuppressCuepointsForChildRole =
            newBooleanConfigValue("ads_shouldSuppressCuepointsForChildRole", true);

    /**
     * Off by default.
     */
    private final ConfigurationValue<Boolean> mShouldEnableAdPlanTimeOutInDAGSSAI =
            newBooleanConfigValue("ads_shouldEnableAdPlanTimeOutInDAGSSAI", false);

    /**
     * Sent to the playback resources service as deviceAdInsertionTypeOverride.
     */
    private final ConfigurationValue<String> mDeviceAdInsertionTypeOverride =
            newStringConfigValue("ads_deviceAdInsertionTypeOverride", "SSAI");

    /**
     * Sent to the playback resources service as vastTimelineType.
     */
    private final ConfigurationValue<String> mVASTManifestTimelineType =
            newStringConfigValue("ads_vastManifestTimelineType", "Absolute");

    /**
     * The buffering that an ad break may take, as a factor of the break's duration.
     */
    private final ConfigurationValue<Float> mAdBreakBufferMillisFactor =
            newFloatConfigValue("ads_adBreakBufferMillisFactor", 0.5f);

    /**
     * Defaults to 3 buffer events per break.
     */
    private final ConfigurationValue<Integer> mAdBreakNumBuffersThreshold =
            newIntConfigValue("ads_adBreakNumBuffersThreshold", 3);

    /**
     * Read in milliseconds. The default is 10000 ms, or 10 s.
     */
    private final TimeConfigurationValue mAdClipBufferingTimeout =
            newTimeConfigurationValue("ads_adClipBufferingTimeoutMillis", TimeSpan.fromMilliseconds(10000),
                    TimeUnit.MILLISECONDS);

    /**
     * Read in milliseconds. The default is 15000 ms, or 15 s, longer than the buffering timeout.
     */
    private final TimeConfigurationValue mAdClipPrepareTimeout =
            newTimeConfigurationValue("ads_adClipPrepareTimeoutMillis", TimeSpan.fromMilliseconds(15000),
                    TimeUnit.MILLISECONDS);

    /**
     * How long the transitions into an ad clip and out of primary content last.
     */
    private final TimeConfigurationValue mAdTransitionInTime =
            newTimeConfigurationValue("ads_adTransitionInTimeMillis", TimeSpan.ZERO, TimeUnit.MILLISECONDS);

    /**
     * Defaults to zero, like the transition-in time.
     */
    private final TimeConfigurationValue mAdTransitionOutTime =
            newTimeConfigurationValue("ads_adTransitionOutTimeMillis", TimeSpan.ZERO, TimeUnit.MILLISECONDS);

    /**
     * Private, so the holder's static field is the only instance.
     */
    private AdsConfig() { }

    /**
     * The holder class is initialised by the JVM on first use, so the instance is created lazily
     * on the first call, once, under the language's class-initialisation locking.
     */
    public static AdsConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isSSAIEnabled() {
        return mIsSSAIEnabled.getValue();
    }

    public boolean isSSAIEnabledForDownloads() {
        return mIsSSAIEnabledForDownloads.getValue();
    }

    public boolean shouldSuppressAdsForDownloads() {
        return mShouldSuppressAdsForDownloads.getValue();
    }

    public boolean shouldEnableFragmentDownloaderForSSAIDownloads() {
        return mShouldEnableFragmentDownloaderForSSAIDownloads.getValue();
    }

    public boolean shouldSuppressCuepointsForChildRole() {
        return mShouldSuppressCuepointsForChildRole.getValue();
    }

    public boolean shouldEnableAdPlanTimeOutInDAGSSAI() {
        return mShouldEnableAdPlanTimeOutInDAGSSAI.getValue();
    }

    @Nullable
    public String getDeviceAdInsertionTypeOverride() {
        return mDeviceAdInsertionTypeOverride.getValue();
    }

    @Nonnull
    public String getVASTManifestTimelineType() {
        return mVASTManifestTimelineType.getValue();
    }

    /**
     * Applied to a break's duration, a 30 s break with the default 0.5 allows 15 s of buffering.
     */
    public float getAdBreakBufferMillisFactor() {
        return mAdBreakBufferMillisFactor.getValue();
    }

    public int getAdBreakNumBuffersThreshold() {
        return mAdBreakNumBuffersThreshold.getValue();
    }

    @Nonnull
    public TimeSpan getAdClipBufferingTimeout() {
        return mAdClipBufferingTimeout.getValue();
    }

    @Nonnull
    public TimeSpan getAdClipPrepareTimeout() {
        return mAdClipPrepareTimeout.getValue();
    }

    @Nonnull
    public TimeSpan getAdTransitionInTime() {
        return mAdTransitionInTime.getValue();
    }

    @Nonnull
    public TimeSpan getAdTransitionOutTime() {
        return mAdTransitionOutTime.getValue();
    }

    private static final class SingletonHolder {
        private static final AdsConfig INSTANCE = new AdsConfig();
    }
}
