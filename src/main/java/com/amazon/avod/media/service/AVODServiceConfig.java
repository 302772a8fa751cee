/*
 * Exposes the settings for playback resources requests as configuration values behind one lazily
 * built instance. Each getter reads its value when called, so a configuration change shows on the
 * next call. getOverrideContentUrl turns the configured override URL into a complete
 * AudioVideoUrls with that single URL. isDashOverrideEnabled matches a content type and
 * consumption type pair against a configured semicolon-separated list.
 */
package com.amazon.avod.media.service;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * A singleton with the settings of the playback resources requests: the advertising id lookup,
 * what the device asks the service for, and the overrides.
 */
public class AVODServiceConfig extends MediaConfigBase {
    /**
     * Used as the URL set id of the one ContentUrl that getOverrideContentUrl builds.
     */
    private static final String OVERRIDE_URL_SET_ID = "override";
    /**
     * A wait in milliseconds, 1000 by default; the stale-data flag that follows defaults to true.
     */
    private final ConfigurationValue<Long> mAdvertisingIdCollectorTimeoutInMillis =
            newLongConfigValue("avodService_advertisingIdCollectorTimeoutInMillis", 1000);
    private final ConfigurationValue<Boolean> mIsAdvertisingIdCollectorUseStaleData =
            newBooleanConfigValue("avodService_isAdvertisingIdCollectorUseStaleData", true);
    /**
     * A comma-separated capability list, returned as one string without being split.
     */
    private final ConfigurationValue<String> mLiveManifestCapabilities =
            newStringConfigValue("avodService_liveManifestCapabilities", "live,accumulating,patternTemplate");
    private final ConfigurationValue<Boolean> mIsContentUrlOverrideEnabled =
            newBooleanConfigValue("avodService_isContentUrlOverrideEnabled", false);
    /**
     * The manifest URL played instead of the service's when the content URL override is enabled.
     */
    private final ConfigurationValue<String> mOverrideContentUrl =
            newStringConfigValue("avodService_overrideContentUrl", "");
    /**
     * The content and consumption types DASH is asked for whatever the request says, each as
     * "ContentType:ConsumptionType" (for example "Feature:Streaming").
     */
    private final ConfigurationValue<Set<String>> mDashOverrides =
            newSemicolonDelimitedStringSetConfigurationValue("avodService_dashOverrides");
    /**
     * This flag, the two trickplay flags and the HDR download flag all default to false, while the
     * app identification parameter flag between them defaults to true.
     */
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

    /**
     * @return the configured override content URL, as the only URL of its set.
     */
    @Nonnull
    public AudioVideoUrls getOverrideContentUrl() {
        // Builds a new AudioVideoUrls on each call from the value configured at that moment: one
        // ContentUrl with the override set id and no other metadata, no audio tracks, an empty
        // map, and the shared TimeShiftPolicyConfig, with every remaining field null.
        return new AudioVideoUrls(ImmutableList.of(new ContentUrl(mOverrideContentUrl.getValue(), OVERRIDE_URL_SET_ID,
                        null, null, null, null, 0)),
                ImmutableList.<AudioTrackMetadata>of(),
                null,
                ImmutableMap.<String, String>of(),
                null,
                null,
                TimeShiftPolicyConfig.getInstance(),
                null,
                null,
                null);
    }

    public boolean isDashOverrideEnabled(@Nonnull final ContentType contentType,
            @Nonnull final ConsumptionType consumptionType) {
        Preconditions.checkNotNull(contentType, "contentType");
        Preconditions.checkNotNull(consumptionType, "consumptionType");
        // The key is built from the two enum names and must match an entry exactly, case included;
        // with the value Feature:Streaming;Feature:Download, Feature with Streaming matches and
        // any pair not in the list does not.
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

    /**
     * Its static field is built on the first getInstance call, and only once.
     */
    private static final class SingletonHolder {
        private static final AVODServiceConfig INSTANCE = new AVODServiceConfig();
    }
}
