package com.amazon.avod.media.service;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.google.common.base.Preconditions;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * A singleton with the settings of the playback resources requests: the advertising id lookup,
 * what the device asks the service for, and the overrides.
 */
public class AVODServiceConfig extends MediaConfigBase {
    private final ConfigurationValue<Long> mAdvertisingIdCollectorTimeoutInMillis =
            newLongConfigValue("avodService_advertisingIdCollectorTimeoutInMillis", 1000);
    private final ConfigurationValue<Boolean> mIsAdvertisingIdCollectorUseStaleData =
            newBooleanConfigValue("avodService_isAdvertisingIdCollectorUseStaleData", true);
    private final ConfigurationValue<String> mLiveManifestCapabilities =
            newStringConfigValue("avodService_liveManifestCapabilities", "live,accumulating,patternTemplate");
    private final ConfigurationValue<Boolean> mIsContentUrlOverrideEnabled =
            newBooleanConfigValue("avodService_isContentUrlOverrideEnabled", false);
    /**
     * The content and consumption types DASH is asked for whatever the request says, each as
     * "ContentType:ConsumptionType" (for example "Feature:Streaming").
     */
    private final ConfigurationValue<Set<String>> mDashOverrides =
            newSemicolonDelimitedStringSetConfigurationValue("avodService_dashOverrides");
    private final ConfigurationValue<Boolean> mIsVideoFrameRateOverrideEnabled =
            newBooleanConfigValue("avodService_isVideoFrameRateOverrideEnabled", false);
    private final ConfigurationValue<Boolean> mShouldPassAppIdentificationParameterInPlaybackUrlCalls =
            newBooleanConfigValue("avodService_shouldPassAppIdentificationParameterInPlaybackUrlCalls", true);
    private final ConfigurationValue<Boolean> mSupportsEmbeddedTrickplay =
            newBooleanConfigValue("avodService_supportsEmbeddedTrickplay", false);
    private final ConfigurationValue<Boolean> mSupportsDAIEmbeddedTrickplay =
            newBooleanConfigValue("avodService_supportsDAIEmbeddedTrickplay", false);
    private final ConfigurationValue<Boolean> mAreHdrDownloadsAllowed =
            newBooleanConfigValue("avodService_areHdrDownloadsAllowed", false);

    private AVODServiceConfig() {
    }

    @Nonnull
    public static AVODServiceConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getAdvertisingIdCollectorTimeoutInMillis() {
        return mAdvertisingIdCollectorTimeoutInMillis.getValue();
    }

    public boolean isAdvertisingIdCollectorUseStaleData() {
        return mIsAdvertisingIdCollectorUseStaleData.getValue();
    }

    @Nonnull
    public String getLiveManifestCapabilities() {
        return mLiveManifestCapabilities.getValue();
    }

    public boolean isContentUrlOverrideEnabled() {
        return mIsContentUrlOverrideEnabled.getValue();
    }

    public boolean isDashOverrideEnabled(@Nonnull final ContentType contentType,
            @Nonnull final ConsumptionType consumptionType) {
        Preconditions.checkNotNull(contentType, "contentType");
        Preconditions.checkNotNull(consumptionType, "consumptionType");
        return mDashOverrides.getValue().contains(contentType.name() + ":" + consumptionType.name());
    }

    public boolean isVideoFrameRateOverrideEnabled() {
        return mIsVideoFrameRateOverrideEnabled.getValue();
    }

    public boolean shouldPassAppIdentificationParameterInPlaybackUrlCalls() {
        return mShouldPassAppIdentificationParameterInPlaybackUrlCalls.getValue();
    }

    public boolean supportsEmbeddedTrickplay() {
        return mSupportsEmbeddedTrickplay.getValue();
    }

    public boolean supportsDAIEmbeddedTrickplay() {
        return mSupportsDAIEmbeddedTrickplay.getValue();
    }

    public boolean areHdrDownloadsAllowed() {
        return mAreHdrDownloadsAllowed.getValue();
    }

    private static final class SingletonHolder {
        private static final AVODServiceConfig INSTANCE = new AVODServiceConfig();
    }
}
