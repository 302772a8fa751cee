/*
 * Holds the server-tunable settings used when requesting playback resources: the live schedule
 * token, resource cache size and time-to-live values, linear restriction offsets, live manifest
 * capability strings, and flags that choose which device and player details go into requests. The
 * constructor registers each value with ConfigBase under its key and default, all typed SERVER,
 * and each getter reads the current value on every call, converting minutes to milliseconds where
 * needed. One shared instance is built through a nested holder class the first time getInstance is
 * called. Whether dynamic ad inserted live manifest capabilities are used depends on two flags
 * combined with the device's beta status.
 */
package com.amazon.avod.playbackresource;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.TimeConfigurationValue;
import com.amazon.avod.util.BetaConfigProvider;
import com.google.common.base.Optional;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class PlaybackResourceConfig extends ConfigBase {
    /**
     * Default shared by both cache time-to-live settings; 10 minutes becomes 600,000 ms in the
     * millisecond getters.
     */
    private static final long RESOURCE_CACHE_DEFAULT_TTL_MINUTES = 10;
    /**
     * Default registered for the live schedule token key.
     */
    private static final String DEFAULT_TOKEN = "kindle-player-1";

    private final ConfigurationValue<String> mLiveScheduleConfigToken;
    private final ConfigurationValue<Integer> mCacheSize;
    /**
     * Both offsets wrap a long minute value in TimeConfigurationValue and are read back as whole
     * minutes.
     */
    private final TimeConfigurationValue mLinearRestrictionStartOffset;
    private final TimeConfigurationValue mLinearRestrictionEndOffset;
    private final ConfigurationValue<Long> mCacheToLiveTimeMinutes;
    private final ConfigurationValue<Boolean> mIsLiveLinearRestrictionEnabled;
    private final ConfigurationValue<String> mLiveManifestCapabilities;
    private final ConfigurationValue<Boolean> mUseDAILiveManifestCapabilities;
    private final ConfigurationValue<Boolean> mUseDAILiveManifestCapabilitiesInBeta;
    private final ConfigurationValue<String> mDAILiveManifestCapabilities;
    private final ConfigurationValue<Long> mPlayerResourcesCacheToLiveTimeMinutes;

    private final ConfigurationValue<Boolean> mShouldAppendManufacturerInfo;
    private final ConfigurationValue<Boolean> mShouldAppendModelInfo;
    private final ConfigurationValue<Boolean> mShouldAppendChipsetInfo;
    private final ConfigurationValue<Boolean> mShouldAppendOSVersionInfo;
    private final ConfigurationValue<Boolean> mShouldAppendPlayerVersionParams;
    private final ConfigurationValue<Boolean> mShouldRequestPlaybackSettingsInVDSM;
    private final ConfigurationValue<Boolean> mShouldAppendGDPRCookieConsent;

    /**
     * Registers every setting under its key with a default; the holder below builds the shared
     * instance with this constructor.
     */
    PlaybackResourceConfig() {
        super("PlaybackResourceConfig");

        mLiveScheduleConfigToken = newStringConfigValue(
                "playbackResource_liveScheduleConfigToken",
                DEFAULT_TOKEN,
                ConfigType.SERVER);

        // One key backs both getCacheSize and getPlayerResourcesCacheSize, so changing it resizes
        // both caches.
        mCacheSize = newIntConfigValue("playbackResources_cacheSize", 20, ConfigType.SERVER);

        mLinearRestrictionStartOffset = new TimeConfigurationValue(
                newLongConfigValue(
                    "playbackResources_linearRestrictionStartOffsetMinutes",
                    0,
                    ConfigType.SERVER),
                TimeUnit.MINUTES);

        // Default end offset of 960 minutes is 16 hours after the start offset's default of 0.
        mLinearRestrictionEndOffset = new TimeConfigurationValue(
                newLongConfigValue(
                    "playbackResources_linearRestrictionEndOffsetMinutes",
                    960,
                    ConfigType.SERVER),
                TimeUnit.MINUTES);

        mCacheToLiveTimeMinutes = newLongConfigValue(
                "playbackResources_cacheToLiveTimeMinutes", RESOURCE_CACHE_DEFAULT_TTL_MINUTES,
                ConfigType.SERVER);

        mIsLiveLinearRestrictionEnabled = newBooleanConfigValue(
                "playbackResources_isLiveLinearRestrictionEnabled", false, ConfigType.SERVER);

        mLiveManifestCapabilities = newStringConfigValue(
                "playbackResources_liveManifestCapabilities",
                "live,accumulating,patternTemplate",
                ConfigType.SERVER);
        // With this default true, shouldUseDynamicAdInsertedLiveManifestCapabilities returns true
        // whatever the beta flag or beta status.
        mUseDAILiveManifestCapabilities = newBooleanConfigValue(
                "playbackResources_useDaiLiveManifestCapabilities", true, ConfigType.SERVER);
        mUseDAILiveManifestCapabilitiesInBeta = newBooleanConfigValue(
                "playbackResources_useDaiLiveManifestCapabilitiesInBeta", true, ConfigType.SERVER);
        // Same default string as the non-ad-inserted capabilities, so the two only differ once the
        // server sets one of them.
        mDAILiveManifestCapabilities = newStringConfigValue(
                "playbackResources_daiLiveManifestCapabilities",
                "live,accumulating,patternTemplate",
                ConfigType.SERVER);

        // A separate key from playbackResources_cacheToLiveTimeMinutes, so player resource entries
        // can expire on a different schedule although both default to 10 minutes.
        mPlayerResourcesCacheToLiveTimeMinutes = newLongConfigValue(
                "playerResources_cacheToLiveTimeMinutes",
                RESOURCE_CACHE_DEFAULT_TTL_MINUTES,
                ConfigType.SERVER);

        // Each append flag defaults to true, so every detail is included unless the server turns
        // it off.
        mShouldAppendManufacturerInfo = newBooleanConfigValue(
                "playback_shouldAppendManufacturerInfo", true, ConfigType.SERVER);
        mShouldAppendModelInfo = newBooleanConfigValue(
                "playback_shouldAppendModelInfo", true, ConfigType.SERVER);
        mShouldAppendChipsetInfo = newBooleanConfigValue(
                "playback_shouldAppendChipsetInfo", true, ConfigType.SERVER);
        mShouldAppendOSVersionInfo = newBooleanConfigValue(
                "playback_shouldAppendOSVersionInfo", true, ConfigType.SERVER);
        mShouldAppendPlayerVersionParams = newBooleanConfigValue(
                "playback_shouldAppendPlayerVersionParams", true, ConfigType.SERVER);
        mShouldRequestPlaybackSettingsInVDSM = newBooleanConfigValue(
                "playback_shouldRequestPlaybackSettingsInVDSM", true, ConfigType.SERVER);
        mShouldAppendGDPRCookieConsent = newBooleanConfigValue(
                "playback_shouldAppendGDPRCookieConsent", true, ConfigType.SERVER);
    }

    /**
     * fromNullable turns a null config value into absent, so callers never receive null.
     */
    public Optional<String> getLiveScheduleConfigToken() {
        return Optional.fromNullable(mLiveScheduleConfigToken.getValue());
    }

    public static final PlaybackResourceConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Converts the stored minutes; for example the default 10 gives 10 × 60,000 = 600,000 ms.
     */
    public long getCacheToLiveTimeMillis() {
        return TimeUnit.MINUTES.toMillis(mCacheToLiveTimeMinutes.getValue());
    }

    public int getCacheSize() {
        return mCacheSize.getValue();
    }

    /**
     * getTotalMinutes yields an int, so the offset is read in whole minutes.
     */
    public int getLinearRestrictionStartOffsetMinutes() {
        return mLinearRestrictionStartOffset.getValue().getTotalMinutes();
    }

    public int getLinearRestrictionEndOffsetMinutes() {
        return mLinearRestrictionEndOffset.getValue().getTotalMinutes();
    }

    public boolean isLiveLinearRestrictionEnabled() {
        return mIsLiveLinearRestrictionEnabled.getValue();
    }

    @Nonnull
    public String getLiveManifestCapabilities() {
        return mLiveManifestCapabilities.getValue();
    }

    /**
     * True if either the beta path or the general flag is on; the beta check runs first, and when
     * it is true the general flag is never read.
     */
    public boolean shouldUseDynamicAdInsertedLiveManifestCapabilities() {
        return shouldUseDynamicAdInsertedLiveManifestCapabilitiesInBeta()
                || mUseDAILiveManifestCapabilities.getValue();
    }

    /**
     * The && short-circuits, so BetaConfigProvider is consulted only when the beta flag is
     * enabled; the result is true only on a beta build with that flag set.
     */
    private boolean shouldUseDynamicAdInsertedLiveManifestCapabilitiesInBeta() {
        return mUseDAILiveManifestCapabilitiesInBeta.getValue()
                && BetaConfigProvider.getInstance().provideBetaConfig().isBeta();
    }

    @Nonnull
    public String getDynamicAdInsertedLiveManifestCapabilities() {
        return mDAILiveManifestCapabilities.getValue();
    }

    /**
     * Reads the same mCacheSize as getCacheSize; there is no separate player resources size key.
     */
    public int getPlayerResourcesCacheSize() {
        return mCacheSize.getValue();
    }

    /**
     * Uses the player resources TTL key, so it can differ from getCacheToLiveTimeMillis.
     */
    public long getPlayerResourcesCacheToLiveTimeMillis() {
        return TimeUnit.MINUTES.toMillis(mPlayerResourcesCacheToLiveTimeMinutes.getValue());
    }

    public boolean shouldAppendManufacturerInfo() {
        return mShouldAppendManufacturerInfo.getValue();
    }

    public boolean shouldAppendModelInfo() {
        return mShouldAppendModelInfo.getValue();
    }

    public boolean shouldAppendChipsetInfo() {
        return mShouldAppendChipsetInfo.getValue();
    }

    public boolean shouldAppendOSVersionInfo() {
        return mShouldAppendOSVersionInfo.getValue();
    }

    public boolean shouldAppendPlayerVersionParams() {
        return mShouldAppendPlayerVersionParams.getValue();
    }

    /**
     * Returns if the PlaybackSettings should be requested with the getPlaybackResources request
     * in VDSM on this device.
     */
    public boolean shouldRequestPlaybackSettingsInVDSM() {
        return mShouldRequestPlaybackSettingsInVDSM.getValue();
    }

    /**
     * Returns if the GDPR cookieConsent should be appended to the URL request.
     */
    public boolean shouldAppendGDPRCookieConsent() {
        return mShouldAppendGDPRCookieConsent.getValue();
    }

    /**
     * Java initializes this class only on its first use in getInstance, and class initialization
     * runs once, so INSTANCE is built once without explicit locking.
     */
    private static class SingletonHolder {
        private static final PlaybackResourceConfig INSTANCE = new PlaybackResourceConfig();
    }
}
