package com.amazon.avod.content.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.experiments.MobileWeblab;
import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.experiments.WeblabTreatment;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.playbackclient.utils.VideoMaterialTypeUtils;
import com.amazon.avod.util.BetaConfigProvider;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Config class to control the rollout of PRS version 2
 */
public class PlaybackResourcesV2Config extends MediaConfigBase {

    /* Weblab */
    private static final String PRSV2_WEBLAB_NAME = "PRSV2_CR_405603";

    private final ConfigurationValue<Boolean> mIsPrsV2CallEnabled =
            newBooleanConfigValue("playbackResourcesV2_isPrsV2CallEnabled", true);

    private final ConfigurationValue<Boolean> mIsPrsV2CallEnabledInBeta =
            newBooleanConfigValue("playbackResourcesV2_isPrsV2CallEnabledBeta", true);

    /**
     * Flag to update the PRSv2 request to return playback data containing resources.
     */
    private final ConfigurationValue<Boolean> mIsPrsV2ForClientResourcesEnabled =
            newBooleanConfigValue("playbackResourcesV2_isPrsV2ForClientResourcesEnabled", false);

    /**
     * Flag to update the PRSv2 request to return playback data containing resources in beta
     */
    private final ConfigurationValue<Boolean> mIsPrsV2ForClientResourcesEnabledInBeta =
            newBooleanConfigValue("playbackResourcesV2_isPrsV2ForClientResourcesEnabledInBeta", true);

    /**
     * Kill switch for dynamic enablement of the feature to return resources in PRSv2 responses.
     */
    private final ConfigurationValue<Boolean> mIsPrsV2ForClientResourcesWeblabEnabled =
            newBooleanConfigValue("playbackResourcesV2_isPrsV2ForClientResourcesWeblabEnabled", true);

    /**
     * By default PrsV2Service is called only for live streaming packages.
     */
    private final ConfigurationValue<Set<String>> mVideoMaterialTypeSupportSet =
            newSemicolonDelimitedStringSetConfigurationValue("playbackResourcesV2_videoMaterialTypeSupportSet",
                    VideoMaterialType.LiveStreaming.toString());

    /**
     * Kept as a list, so the configured order is preserved. The default holds the single entry
     * DASH.
     */
    private final ConfigurationValue<List<String>> mSupportedStreamingTechnologies =
            newSemicolonDelimitedStringListConfigurationValue("playbackResourcesV2_supportedStreamingTechnologies",
                    "DASH");

    /**
     * Kept and returned as a string, never parsed to a number.
     */
    private static final String DEFAULT_HDCP_LEVEL = "2.3";
    private final ConfigurationValue<String> mHdcpLevelForNoHdcpInputDevice =
            newStringConfigValue("playbackResourcesV2_hdcpLevelForNoHdcpInputDevice", DEFAULT_HDCP_LEVEL);

    private static final String DEFAULT_DASH_BITRATE_ADAPTATION = "CBR";
    private final ConfigurationValue<String> mDefaultDashBitrateAdaptation =
            newStringConfigValue("playbackResourcesV2_defaultDashBitrateAdaptation", DEFAULT_DASH_BITRATE_ADAPTATION);

    /**
     * Comma-separated, unlike the semicolon-delimited set and list values in this class. It is
     * returned as one raw string.
     */
    private static final String DEFAULT_LIVE_MANIFEST_CAPABILITIES =
            "patternTemplate,accumulating,live";
    private final ConfigurationValue<String> mLiveManifestCapabilities =
            newStringConfigValue("playbackResourcesV2_liveManifestCapabilities", DEFAULT_LIVE_MANIFEST_CAPABILITIES);

    private final ConfigurationValue<Boolean> mIsHFREnabled =
            newBooleanConfigValue("playbackResourcesV2_isHFREnabled", false);

    private final ConfigurationValue<Boolean> mIsPreparingStateValidationPathEnabled =
            newBooleanConfigValue("playbackResourcesV2_isPreparingStateValidationPathEnabled", true);

    /**
     * Should PrsServiceV1 be called in the cases where the resource Set in {@link PlaybackResources} cannot be handled
     * by PrsManifestPlayback
     */
    private final ConfigurationValue<Boolean> mShouldCallPRSV1ForUnsupportedResources =
            newBooleanConfigValue("playbackResourcesV2_shouldCallPRSV1ForUnsupportedResources", true);

    /**
     * List of resources that the client contracted to support using Resources from PRSv2, yet are currently unsupported.
     */
    private final ConfigurationValue<Set<String>> mPRSV2UnsupportedResourceSet = newSemicolonDelimitedStringSetConfigurationValue(
            "playbackResourcesV2_unsupportedResourceSet",
            Resource.SubtitlePresets.name()
    );

    /**
     * SLA for fetching resources from PRSv1 before terminating the service call
     */
    private final ConfigurationValue<Long> mPRSV1ExecutorTimeoutMilliseconds =
            newLongConfigValue("playbackResourcesV2_v1ExecutorTimeoutMilliseconds", 1000L);

    /**
     * SLA for fetching resources from PRSv2 before terminating the service call
     */
    private final ConfigurationValue<Long> mPRSV2ExecutorTimeoutMilliseconds =
            newLongConfigValue("playbackResourcesV2_v2ExecutorTimeoutMilliseconds", 20000L);

    /**
     * Used to fetch resources from a local file for debugging
     */
    private final ConfigurationValue<Boolean> mIsPRSv2ResponseOverrideEnabled =
            newBooleanConfigValue("playbackResourcesV2_isPRSv2ResponseOverrideEnabled", false);

    /**
     * Used to fetch resources from a local file for debugging
     */
    private final ConfigurationValue<String> mPRSv2ResponseOverrideFilepath =
            newStringConfigValue("playbackResourcesV2_PRSv2ResponseOverrideFilepath", "");

    /**
     * Is the software version returned on device capabilities used to enable Sye
     */
    private final ConfigurationValue<Boolean> mIsSoftwareVersionEnabledForSye =
            newBooleanConfigValue("playbackResourcesV2_mIsSoftwareVersionEnabledForSye", true);

    /**
     * Enables controlling server-side which device
     * can trigger Rapid Recap from PRS or Client
     */
    private final ConfigurationValue<Boolean> mShouldRequestRapidRecapResourcesFromPRS =
            newBooleanConfigValue("playbackResourcesV2_mShouldRequestRapidRecapResourcesFromPRS", false);

    /**
     * Default constructor a singleton class, use {@link PlaybackResourcesV2Config#getInstance()}
     */
    PlaybackResourcesV2Config() {
    }

    /**
     * Accessor for the singleton instance of this class.
     *
     * @return
     *         The singleton instance of this class.
     */
    public static PlaybackResourcesV2Config getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isPrsV2CallEnabled() {
        // Either the global flag, or the beta flag on a beta build, enables the call. Both default
        // to true, so the beta provider is queried only when the global flag is switched off.
        return mIsPrsV2CallEnabled.getValue() || (mIsPrsV2CallEnabledInBeta.getValue() && BetaConfigProvider
                .getInstance().provideBetaConfig().isBeta());
    }

    /**
     * Whether the PRS request specifies that we want resources back in the final playback data.
     */
    private boolean isPrsV2ForClientResourcesEnabled() {
        // Order matters here: || short-circuits, so the weblab lookup and trigger run only when
        // the static flag and the beta check are both false. Putting the weblab term first would
        // trigger it on every call.
        return mIsPrsV2ForClientResourcesEnabled.getValue()
                || isPrsV2ForClientResourcesEnabledInBeta()
                || isPrsV2ClientresourcesEnabledByWeblab();
    }

    /**
     * Whether the PRS request specifies that we want resources back in the final playback data for beta packages.
     */
    private boolean isPrsV2ForClientResourcesEnabledInBeta() {
        // The flag is checked first, so the beta provider is queried only when the flag is on.
        return mIsPrsV2ForClientResourcesEnabledInBeta.getValue()
                && BetaConfigProvider.getInstance()
                        .provideBetaConfig()
                        .isBeta();
    }

    /**
     * The kill switch returns false before the weblab is looked up or triggered.
     */
    private boolean isPrsV2ClientresourcesEnabledByWeblab() {
        if (!mIsPrsV2ForClientResourcesWeblabEnabled.getValue()) {
            return false;
        }

        // The entry registered under this name must be a MobileWeblab, or the lookup throws
        // ClassCastException. A null lookup turns the feature off.
        @Nullable final MobileWeblab weblab = PlaybackWeblabs.getPlaybackWeblabs().get(PRSV2_WEBLAB_NAME);
        if (weblab == null) {
            return false;
        }

        // Triggered on each evaluation that gets this far, before the treatment is read.
        weblab.trigger();

        // Any treatment other than WeblabTreatment.C turns client resources on.
        return weblab.getCurrentTreatment() != WeblabTreatment.C;
    }

    @Nonnull
    private Set<VideoMaterialType> getSupportedVideoMaterialTypes() {
        return translateStringSetToEnumSet(VideoMaterialType.class, mVideoMaterialTypeSupportSet);
    }

    public boolean shouldCallPrsV2Service(@Nullable final PlaybackEnvelope envelope, @Nonnull final ContentType contentType) {
        // All three conditions must hold. The envelope null check comes last, so the flags and the
        // content type mapping are still evaluated for a null envelope, which always gives false.
        // With the default set, only live streaming qualifies.
        return isPrsV2CallEnabled()
                && getSupportedVideoMaterialTypes().contains(VideoMaterialTypeUtils.fromPlayersContentType(contentType))
                && envelope != null;
    }

    public boolean shouldCallPrsV2ForClientResources(@Nullable final PlaybackEnvelope envelope, @Nonnull final ContentType contentType) {
        // Client resources are requested only when the V2 call itself is allowed. The resource
        // flags and the weblab are consulted only after that gate passes.
        return shouldCallPrsV2Service(envelope, contentType) && isPrsV2ForClientResourcesEnabled();
    }

    public boolean isPreparingStateValidationPathEnabled(@Nonnull final ContentType contentType) {
        // Non-live content always gives false, whatever the flag says.
        return ContentType.isLive(contentType) && mIsPreparingStateValidationPathEnabled.getValue();
    }

    public List<String> getSupportedStreamingTechnologies() {
        return mSupportedStreamingTechnologies.getValue();
    }

    @Nonnull
    public String getHdcpLevelForNoHdcpInputDevice() {
        return mHdcpLevelForNoHdcpInputDevice.getValue();
    }

    @Nonnull
    public String getDefaultDashBitrateAdaptation() {
        return mDefaultDashBitrateAdaptation.getValue();
    }

    @Nonnull
    public String getLiveManifestCapabilities() {
        return mLiveManifestCapabilities.getValue();
    }

    public boolean isHighFrameRateEnabled() {
        return mIsHFREnabled.getValue();
    }

    @Nonnull
    public Set<Resource> getPRSV2UnsupportedResourceSet() {
        // Converts the configured names to Resource values. The default lists SubtitlePresets
        // only.
        return translateStringSetToEnumSet(Resource.class, mPRSV2UnsupportedResourceSet);
    }

    public boolean shouldCallPRSV1ForUnsupportedResources() {
        return mShouldCallPRSV1ForUnsupportedResources.getValue();
    }

    /**
     * In milliseconds. The default of 1000 is one second, against 20000 (20 seconds) for the V2
     * call.
     */
    public long getPRSV1ExecutorTimeoutMilliseconds() {
        return mPRSV1ExecutorTimeoutMilliseconds.getValue();
    }

    public long getPRSV2ExecutorTimeoutMilliseconds() {
        return mPRSV2ExecutorTimeoutMilliseconds.getValue();
    }

    public boolean isPRSv2ResponseOverrideEnabled() {
        // Needs both the flag and a non-empty file path. Turning on the flag alone has no effect.
        return mIsPRSv2ResponseOverrideEnabled.getValue() && !getPRSv2ResponseOverrideFilepath().isEmpty();
    }

    @Nonnull
    public String getPRSv2ResponseOverrideFilepath() {
        return mPRSv2ResponseOverrideFilepath.getValue();
    }

    @Nonnull
    public Boolean isSoftwareVersionEnabledForSye() {
        return mIsSoftwareVersionEnabledForSye.getValue();
    }

    @Nonnull
    public boolean shouldRequestRapidRecapResourcesFromPRS() {
        return mShouldRequestRapidRecapResourcesFromPRS.getValue();
    }

    /**
     * Singleton holder. This approach takes advantage of the semantics of
     * the class initialization lock in the Java language specification; the underlying
     * JVM will implicitly lock on class initialization.
     */
    private static final class SingletonHolder {
        /**
         * Created on the first getInstance call, not when the outer class loads.
         */
        private static final PlaybackResourcesV2Config INSTANCE = new PlaybackResourcesV2Config();
    }
}
