/*
 * Collects the query-string and POST-body parameters sent with a request for playback URLs, as an
 * AdditionalParams implementation. The two shorter constructors fill in process-wide singletons
 * and ads configuration, then delegate to the full package-private constructor. That constructor
 * snapshots config flags and builds the POST body once. The body holds at most a playback token.
 * getQueryStringParams builds a fresh map on every call. It asks the PlaybackSupportEvaluator for
 * quality, HDR, codec and DRM support and merges advertising-ID parameters. It also adds ad
 * insertion, device build and GDPR consent keys, and optionally DASH overrides from
 * addRequestOverrides.
 */
package com.amazon.avod.media.service;

import android.os.Build;

import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.identity.IdentityShim;
import com.amazon.avod.media.MediaSystem;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playbackresource.PlaybackResourceConfig;
import com.amazon.avod.prs.AdditionalParams;
import com.amazon.avod.qos.QoSConfig;
import com.amazon.avod.util.DLog;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds the query string and post body params for a PlaybackUrls request.
 */
public class PlaybackUrlsInformation implements AdditionalParams {
    /**
     * Joins lists with commas and writes an empty string for null elements, so [a, null, b]
     * becomes "a,,b" and an empty list becomes "".
     */
    private final Joiner mJoiner = Joiner.on(",").useForNull("");

    private final MediaSystem mMediaSystem;
    private final MediaSystemSharedDependencies mMediaSystemSharedDependencies;
    private final AVODServiceConfig mAVODServiceConfig;
    private final PlaybackResourceConfig mPlaybackResourceConfig;
    /**
     * These five flags are read from PlaybackResourceConfig once at construction, whereas other
     * PlaybackResourceConfig settings are queried each time query params are built.
     */
    private final boolean mShouldAppendPlayerVersionParams;
    private final boolean mShouldAppendManufacturerInfo;
    private final boolean mShouldAppendModelInfo;
    private final boolean mShouldAppendChipsetInfo;
    private final boolean mShouldAppendOSVersionInfo;
    private final QoSConfig mQoSConfig;


    private final String mTitleId;
    private final Optional<String> mAudioTrackId;
    private final ConsumptionType mConsumptionType;
    private final ContentType mContentType;
    private final Optional<String> mUserWatchSessionId;
    private final Optional<String> mVersion;
    private final AdvertisingIdCollector mAdvertisingIdCollector;
    private final PlaybackEventReporter mPlaybackEventReporter;
    /**
     * Set by the caller; it bypasses both the config check and the bitrate-adaptation sanity check
     * in addRequestOverrides.
     */
    private final boolean mForceDash;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    private final RendererSchemeType mRendererSchemeType;
    /**
     * Null or empty means no POST body; hasPostBodyParams and buildPostBodyParams apply the same
     * test.
     */
    @Nullable
    private final String mPlaybackToken;
    @Nonnull
    private final EPrivacyConsentData mEPrivacyConsent;
    /**
     * Lets HDR formats be requested for non-streaming requests even when HDR downloads are
     * disallowed by config.
     */
    private final boolean mIsLicenseRefresh;
    /**
     * When false, getQueryStringParams never calls addRequestOverrides, so no DASH keys are sent
     * even if forceDash is set.
     */
    private final boolean mShouldAddDashOverrides;
    /**
     * Immutable map built once in the constructor; not declared final but assigned nowhere else in
     * this class.
     */
    @Nonnull
    private Map<String, String> mPostBodyParamsMap;
    private final boolean mIsSSAIEnabledForStreaming;
    private final boolean mIsSSAIEnabledForDownloads;
    /**
     * Sent verbatim as deviceAdInsertionTypeOverride and may be null, unlike the timeline type,
     * which the constructor rejects when null.
     */
    private final String mDeviceAdInsertionTypeOverride;
    private final String mVASTManifestTimelineType;
    private final boolean mShouldSuppressCuepointsForChildRole;
    private final IdentityShim mIdentity;
    private final boolean mShowAds;

    /**
     * Full constructor that the others delegate to; required collaborators are null-checked, while
     * the ads collector, event reporter, renderer scheme type, playback token and ad insertion
     * type override may be null.
     */
    PlaybackUrlsInformation(
            @Nonnull final MediaSystem mediaSystem,
            @Nonnull final MediaSystemSharedDependencies mediaSystemSharedDependencies,
            @Nonnull final AVODServiceConfig avodServiceConfig,
            @Nonnull final PlaybackResourceConfig playbackResourceConfig,
            @Nonnull final QoSConfig qoSConfig,
            @Nonnull final String titleId,
            @Nonnull final Optional<String> audioTrackId,
            @Nonnull final ConsumptionType consumptionType,
            @Nonnull final ContentType contentType,
            @Nonnull final Optional<String> userWatchSessionId,
            @Nonnull final Optional<String> version,
            @Nullable final AdvertisingIdCollector advertisingIdCollector,
            @Nullable final PlaybackEventReporter playbackEventReporter,
            final boolean forceDash,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nullable final RendererSchemeType rendererSchemeType,
            @Nullable final String playbackToken,
            @Nonnull final EPrivacyConsentData ePrivacyConsent,
            final boolean isLicenseRefresh,
            final boolean shouldAddDashOverrides,
            final boolean isSSAIEnabledForStreaming,
            final boolean isSSAIEnabledForDownloads,
            final String deviceAdInsertionTypeOverride,
            final String vastManifestTimelineType,
            final boolean shouldSuppressCuepointsForChildRole,
            @Nonnull final IdentityShim identityShim,
            boolean showAds) {
        mMediaSystem = Preconditions.checkNotNull(mediaSystem, "mediaSystem");
        mMediaSystemSharedDependencies = Preconditions.checkNotNull(mediaSystemSharedDependencies, "mediaSystemSharedDependencies");
        mAVODServiceConfig = Preconditions.checkNotNull(avodServiceConfig, "avodServiceConfig");
        mPlaybackResourceConfig = Preconditions.checkNotNull(playbackResourceConfig, "playbackResourceConfig");
        mShouldAppendPlayerVersionParams = playbackResourceConfig.shouldAppendPlayerVersionParams();
        mShouldAppendManufacturerInfo = playbackResourceConfig.shouldAppendManufacturerInfo();
        mShouldAppendModelInfo = playbackResourceConfig.shouldAppendModelInfo();
        mShouldAppendChipsetInfo = playbackResourceConfig.shouldAppendChipsetInfo();
        mShouldAppendOSVersionInfo = playbackResourceConfig.shouldAppendOSVersionInfo();
        mQoSConfig = Preconditions.checkNotNull(qoSConfig, "qoSConfig");
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mAudioTrackId = Preconditions.checkNotNull(audioTrackId, "audioTrackId");
        mConsumptionType = Preconditions.checkNotNull(consumptionType, "consumptionType");
        mContentType = Preconditions.checkNotNull(contentType, "contentType");
        mUserWatchSessionId = Preconditions.checkNotNull(userWatchSessionId, "userWatchSessionId");
        mVersion = Preconditions.checkNotNull(version, "version");
        mAdvertisingIdCollector = advertisingIdCollector;
        mPlaybackEventReporter = playbackEventReporter;
        mForceDash = forceDash;
        mPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mRendererSchemeType = rendererSchemeType;
        mPlaybackToken = playbackToken;
        mEPrivacyConsent = Preconditions.checkNotNull(ePrivacyConsent, "ePrivacyConsent");
        mIsLicenseRefresh = isLicenseRefresh;
        mShouldAddDashOverrides = shouldAddDashOverrides;
        // Must run after mPlaybackToken is assigned, because buildPostBodyParams reads it; called
        // earlier, the token field would still be null and the body would always be empty.
        mPostBodyParamsMap = buildPostBodyParams();
        mIsSSAIEnabledForStreaming = isSSAIEnabledForStreaming;
        mIsSSAIEnabledForDownloads = isSSAIEnabledForDownloads;
        mDeviceAdInsertionTypeOverride = deviceAdInsertionTypeOverride;
        mVASTManifestTimelineType = Preconditions.checkNotNull(vastManifestTimelineType, "vastManifestTimelineType");
        mShouldSuppressCuepointsForChildRole = shouldSuppressCuepointsForChildRole;
        mIdentity = Preconditions.checkNotNull(identityShim, "identityShim");
        mShowAds = showAds;
    }

    /**
     * @param advertisingIdCollector If non-{@code null} this is the {@link AdvertisingIdCollector} to use
     */
    public PlaybackUrlsInformation(@Nonnull final String titleId,
                                   @Nonnull final Optional<String> audioTrackId,
                                   @Nonnull final ConsumptionType consumptionType,
                                   @Nonnull final ContentType contentType,
                                   @Nonnull final Optional<String> userWatchSessionId,
                                   @Nonnull final Optional<String> version,
                                   @Nullable final AdvertisingIdCollector advertisingIdCollector,
                                   @Nullable final PlaybackEventReporter playbackEventReporter,
                                   final boolean forceDash,
                                   @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                                   @Nullable final RendererSchemeType rendererSchemeType,
                                   @Nullable final String playbackToken,
                                   @Nullable final boolean showAds,
                                   @Nonnull final EPrivacyConsentData ePrivacyConsent) {
        // Public entry point: pulls collaborators from singletons and AdsConfig, marks the request
        // as not a license refresh, and always enables DASH overrides.
        this(
                MediaSystem.getInstance(),
                MediaSystemSharedDependencies.getInstance(),
                AVODServiceConfig.getInstance(),
                PlaybackResourceConfig.getInstance(),
                QoSConfig.INSTANCE,
                titleId,
                audioTrackId,
                consumptionType,
                contentType,
                userWatchSessionId,
                version,
                advertisingIdCollector,
                playbackEventReporter,
                forceDash,
                playbackSupportEvaluator,
                rendererSchemeType,
                playbackToken,
                ePrivacyConsent,
                false,
                true,
                AdsConfig.getInstance().isSSAIEnabled(),
                AdsConfig.getInstance().isSSAIEnabledForDownloads(),
                AdsConfig.getInstance().getDeviceAdInsertionTypeOverride(),
                AdsConfig.getInstance().getVASTManifestTimelineType(),
                AdsConfig.getInstance().shouldSuppressCuepointsForChildRole(),
                MediaSystemSharedDependencies.getInstance().getIdentityShim(),
                showAds
        );
    }

    /**
     * @param advertisingIdCollector If non-{@code null} this is the {@link AdvertisingIdCollector} to use
     */
    PlaybackUrlsInformation(@Nonnull final String titleId,
                            @Nonnull final Optional<String> audioTrackId,
                            @Nonnull final ConsumptionType consumptionType,
                            @Nonnull final ContentType contentType,
                            @Nonnull final Optional<String> userWatchSessionId,
                            @Nonnull final Optional<String> version,
                            @Nullable final AdvertisingIdCollector advertisingIdCollector,
                            @Nullable final PlaybackEventReporter playbackEventReporter,
                            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                            @Nullable final RendererSchemeType rendererSchemeType,
                            @Nullable final String playbackToken,
                            @Nonnull final EPrivacyConsentData ePrivacyConsent,
                            final boolean isLicenseRefresh,
                            final boolean shouldAddDashOverrides) {
        // Package-private variant that takes the license-refresh and DASH-override flags directly,
        // fixes forceDash to false and always shows ads.
        this(
                MediaSystem.getInstance(),
                MediaSystemSharedDependencies.getInstance(),
                AVODServiceConfig.getInstance(),
                PlaybackResourceConfig.getInstance(),
                QoSConfig.INSTANCE,
                titleId,
                audioTrackId,
                consumptionType,
                contentType,
                userWatchSessionId,
                version,
                advertisingIdCollector,
                playbackEventReporter,
                false,
                playbackSupportEvaluator,
                rendererSchemeType,
                playbackToken,
                ePrivacyConsent,
                isLicenseRefresh,
                shouldAddDashOverrides,
                AdsConfig.getInstance().isSSAIEnabled(),
                AdsConfig.getInstance().isSSAIEnabledForDownloads(),
                AdsConfig.getInstance().getDeviceAdInsertionTypeOverride(),
                AdsConfig.getInstance().getVASTManifestTimelineType(),
                AdsConfig.getInstance().shouldSuppressCuepointsForChildRole(),
                MediaSystemSharedDependencies.getInstance().getIdentityShim(),
                true
        );
    }

    @Override
    public boolean hasPostBodyParams() {
        // Mirrors buildPostBodyParams: a body exists exactly when a non-empty token was supplied.
        return !Strings.isNullOrEmpty(mPlaybackToken);
    }

    @Nonnull
    @Override
    public Map<String, String> getPostBodyParams() {
        return mPostBodyParamsMap;
    }

    @Nonnull
    @Override
    public Map<String, String> getQueryStringParams() {
        // A new map per call, so a caller changing the result does not affect later calls.
        final Map<String, String> queryStringParams = new HashMap<>();
        final MediaSystem mediaSystem = mMediaSystem;
        final MediaSystemSharedDependencies mediaSystemSharedDependencies = mMediaSystemSharedDependencies;
        final AVODServiceConfig avodServiceConfig = mAVODServiceConfig;

        if (avodServiceConfig.shouldPassAppIdentificationParameterInPlaybackUrlCalls()) {
            queryStringParams.put("deviceApplicationName", mediaSystemSharedDependencies.getDeviceIdentity().getAppPackageName());
        }

        // See if we should append the player version info.
        if (mShouldAppendPlayerVersionParams && mediaSystemSharedDependencies.isSDKPlayer() && mediaSystem.getPlayerSdkVersion() != null) {
            // Added only for SDK players that report a version, and the version and player name
            // are always set together.
            queryStringParams.put("playerVersion", mediaSystem.getPlayerSdkVersion());
            queryStringParams.put("playerType", mediaSystem.getPlayerName());
        }

        // Get SSAI DeviceAdInsertionType from config
        if (isSSAIEnabled() && (!mShouldSuppressCuepointsForChildRole || !mIdentity.isChild()) && mShowAds) {
            // Ad insertion settings are sent only when SSAI is on for this consumption type and
            // ads are shown. When cue-point suppression for children is configured, the profile
            // must also not be a child.
            queryStringParams.put("deviceAdInsertionTypeOverride", mDeviceAdInsertionTypeOverride);
            queryStringParams.put("vastTimelineType", mVASTManifestTimelineType);
        }

        // Add "deviceVideoQualityOverride"=SD. If device supports HD, upgrade it to HD, then UHD.
        queryStringParams.put("deviceVideoQualityOverride", PlaybackResourceServiceConstants.VideoQuality.SD.toString());
        // Later puts overwrite earlier ones, so the highest supported tier wins: a UHD-capable
        // device ends with UHD even though the HD put ran first.
        if (mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType)) {
            queryStringParams.put("deviceVideoQualityOverride",
                                  PlaybackResourceServiceConstants.VideoQuality.HD.toString());
        }
        if (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType)) {
            queryStringParams.put("deviceVideoQualityOverride",
                                  PlaybackResourceServiceConstants.VideoQuality.UHD.toString());
        }
        // The frame-rate override needs the config switch plus at least one of UHD, HDR or HD
        // support; the same flag is passed on to AdvertisingIdInformation.
        final boolean shouldIncludeFrameRate = avodServiceConfig.isVideoFrameRateOverrideEnabled() &&
                (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType) ||
                        mPlaybackSupportEvaluator.isHdrSupported(mRendererSchemeType) ||
                        mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType));
        if (shouldIncludeFrameRate) {
            queryStringParams.put("deviceFrameRateOverride", PlaybackResourceServiceConstants.VideoFrameRate.High.toString());
        }
        // The ad-ID parameters are merged after the keys above, so any key they share replaces the
        // earlier value.
        final AdvertisingIdInformation adInformation = new AdvertisingIdInformation(mAdvertisingIdCollector,
                                                                                    avodServiceConfig.isAdvertisingIdCollectorUseStaleData(),
                                                                                    avodServiceConfig.getAdvertisingIdCollectorTimeoutInMillis(),
                                                                                    false,
                                                                                    shouldIncludeFrameRate,
                                                                                    null);
        queryStringParams.putAll(adInformation.getQueryStringParams());

        // HDR formats come from the evaluator only when isHdrSupportedAndAllowed passes; otherwise
        // the list holds only None, so the parameter is always sent.
        final ImmutableList<PlaybackResourceServiceConstants.HdrFormat> deviceHdrModes =
                isHdrSupportedAndAllowed() ? mPlaybackSupportEvaluator.getSupportedHdrFormats(mRendererSchemeType) :
                        ImmutableList.of(PlaybackResourceServiceConstants.HdrFormat.None);

        DLog.devf("HdrMode: supported hdr modes %s", mJoiner.join(deviceHdrModes));
        queryStringParams.put("deviceHdrFormatsOverride", mJoiner.join(deviceHdrModes));

        final List<String> deviceVideoCodecsOverride =
                mPlaybackSupportEvaluator.getDeviceVideoCodecOverride(mRendererSchemeType);
        // An empty codec list yields an empty value rather than leaving the key out.
        queryStringParams.put("deviceVideoCodecOverride", mJoiner.join(deviceVideoCodecsOverride));

        queryStringParams.put("liveManifestType", mAVODServiceConfig.getLiveManifestCapabilities());

        if (mPlaybackResourceConfig.shouldUseDynamicAdInsertedLiveManifestCapabilities()) {
            queryStringParams.put("daiLiveManifestType", mPlaybackResourceConfig.getDynamicAdInsertedLiveManifestCapabilities());
        }

        // Add embedded trickplay
        if (mAVODServiceConfig.supportsEmbeddedTrickplay()) {
            queryStringParams.put("supportsEmbeddedTrickplay",
                    Boolean.toString(true));
        }

        if (mAVODServiceConfig.supportsDAIEmbeddedTrickplay()) {
            queryStringParams.put("daiSupportsEmbeddedTrickplay",
                    Boolean.toString(true));
        }

        // addRequestOverrides writes into this same map and may add DASH, DRM and bitrate keys, or
        // nothing at all.
        if (mShouldAddDashOverrides) {
            addRequestOverrides(queryStringParams);
        }

        if (mAudioTrackId.isPresent()) {
            queryStringParams.put("audioTrackId", mAudioTrackId.get());
        }

        if (mUserWatchSessionId.isPresent()) {
            queryStringParams.put("userWatchSessionId", mUserWatchSessionId.get());
        }

        if (mVersion.isPresent()) {
            queryStringParams.put("version", mVersion.get());
        }

        queryStringParams.put("languageFeature", "MLFv2");

        // DUAL_KEY is requested only when the evaluator reports multi-key decryption for this
        // renderer and content type.
        final boolean multiDrm = mPlaybackSupportEvaluator
                .isMultiKeyDecryptionSupported(mRendererSchemeType, mContentType);
        if (multiDrm) {
            queryStringParams.put("supportedDRMKeyScheme", "DUAL_KEY");
        }

        // Device details come from android.os.Build: the chipset key carries the board name and
        // the OS version key carries the build fingerprint.
        if (mShouldAppendManufacturerInfo) {
            queryStringParams.put("manufacturer", Build.MANUFACTURER);
        }
        if (mShouldAppendModelInfo) {
            queryStringParams.put("deviceModel", Build.MODEL);
        }
        if (mShouldAppendChipsetInfo) {
            queryStringParams.put("deviceChipset", Build.BOARD);
        }
        if (mShouldAppendOSVersionInfo) {
            queryStringParams.put("operatingSystemVersion", Build.FINGERPRINT);
        }

        DLog.devf("PlaybackUrlInformation: Adding https DEVICE_PROTOCOL_OVERRIDE");
        // Sent on every request, overriding protocol selection to HTTPS.
        queryStringParams.put("deviceProtocolOverride", "Https");

        // When enabled, all three GDPR keys are sent. A null or empty consent string is sent as
        // the literal text "null", so neither consent key is ever blank.
        if (mPlaybackResourceConfig.shouldAppendGDPRCookieConsent()) {
            queryStringParams.put("gdprEnabled", Boolean.toString(mEPrivacyConsent.getIsGDPREnabled()));

            final String EPrivacyConsentGVLResult =
                    Strings.isNullOrEmpty(mEPrivacyConsent.getEPrivacyConsentGVL()) ? "null"
                                                                                    : mEPrivacyConsent
                                                                                            .getEPrivacyConsentGVL();
            final String EPrivacyConsentAVLResult =
                    Strings.isNullOrEmpty(mEPrivacyConsent.getEPrivacyConsentAVL()) ? "null"
                                                                                    : mEPrivacyConsent
                                                                                            .getEPrivacyConsentAVL();

            queryStringParams.put("gdprConsentGvl", EPrivacyConsentGVLResult);
            queryStringParams.put("gdprConsentAvl", EPrivacyConsentAVLResult);
        }

        return queryStringParams;
    }

    /**
     * Picks the SSAI flag that matches the consumption type; any other type is logged and treated
     * as SSAI off.
     */
    private boolean isSSAIEnabled() {
        switch (mConsumptionType) {
            case Streaming:
                return mIsSSAIEnabledForStreaming;
            case Download:
                return mIsSSAIEnabledForDownloads;
            default:
                DLog.logf("Invalid consumption type: %s", mConsumptionType.name());
                return false;
        }
    }

    @Override
    public boolean hasQueryStringParams() {
        // Always true because getQueryStringParams always adds at least the video quality, HDR,
        // codec and protocol keys.
        return true;
    }

    /**
     * HDR first needs device support; after that, streaming, a license refresh or the config
     * allowance for downloads enables it. For example, an HDR-capable non-streaming request that
     * is not a refresh, with HDR downloads disallowed, gets false.
     */
    private boolean isHdrSupportedAndAllowed() {
        if (!mPlaybackSupportEvaluator.isHdrSupported(mRendererSchemeType)) {
            return false;
        }

        if (mConsumptionType == ConsumptionType.Streaming) {
            return true;
        }

        if (mIsLicenseRefresh) {
            return true;
        }

        return mAVODServiceConfig.areHdrDownloadsAllowed();
    }

    @Nonnull
    private Map<String, String> buildPostBodyParams() {
        // An immutable map lets getPostBodyParams return the same instance on every call while
        // rejecting attempts to modify it.
        final ImmutableMap.Builder<String, String> paramsBuilder = ImmutableMap.builder();

        if (!Strings.isNullOrEmpty(mPlaybackToken)) {
            paramsBuilder.put("playbackToken", mPlaybackToken);
        }

        return paramsBuilder.build();
    }

    /**
     * @param queryParams The existing current query parameters, which will be modified.
     */
    void addRequestOverrides(@Nonnull final Map<String, String> queryParams) {
        // DASH is forced either by the caller flag or by config for this content and consumption
        // type; when neither applies, the map is left untouched.
        boolean shouldForceEnableDash = mForceDash || mAVODServiceConfig.isDashOverrideEnabled(mContentType,
                mConsumptionType);

        if (!shouldForceEnableDash) {
            return;
        }

        final List<String> bitrateAdaptationsOverride =
                mPlaybackSupportEvaluator.getDeviceBitrateAdaptationsOverride(mRendererSchemeType);

        // Config-driven DASH for non-live content with no bitrate adaptation list counts as bad
        // configuration. It is logged and, if a reporter exists, reported as
        // BadStreamingOverrides, and no overrides are added. Caller-forced and live requests skip
        // this check.
        if (!mForceDash && !ContentType.isLive(mContentType) && bitrateAdaptationsOverride.isEmpty()) {
            final String configVersion = String.format(Locale.US, "ConfigVersion: %s.", mQoSConfig.getReportingConfigVersion());

            DLog.logf("Looks like we have some bad server configs - %s", "Requesting DASH without specifying a bitrate adaptation.");

            if (mPlaybackEventReporter != null) {
                mPlaybackEventReporter.reportError("BadStreamingOverrides", "Requesting DASH without specifying a bitrate adaptation.",
                        configVersion, mTitleId, false);
            }

            return;
        }

        // Reached when DASH is forced, the content is live, or adaptations exist. DASH and CENC
        // are always set together, and the adaptation list is joined only when non-empty, so [a,
        // b] becomes "a,b".
        queryParams.put("deviceStreamingTechnologyOverride", "DASH");
        queryParams.put("deviceDrmOverride", "CENC");
        if (!bitrateAdaptationsOverride.isEmpty()) {
            queryParams.put("deviceBitrateAdaptationsOverride", mJoiner.join(bitrateAdaptationsOverride));
        }
    }
}
