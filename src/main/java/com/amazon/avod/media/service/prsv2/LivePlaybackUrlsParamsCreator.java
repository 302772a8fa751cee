/*
 * Builds the request body for a live playback URLs call to the PlaybackResourcesV2 service,
 * describing the device's advertising identity, hardware capabilities, DRM and stream formats. The
 * constructors gather collaborators either from global holders and singletons or from injected
 * values, and fix the renderer scheme type, DRM framework and embedded trickplay flag once per
 * instance. Each create() call queries the advertising collector, the playback support evaluator,
 * the configs and Android build fields again, runs the private getters and feeds their results
 * into the nested LivePlaybackUrlsParams.Builder. The nested classes hold the values behind
 * Jackson @JsonProperty getters that set the JSON field names, and only StreamingTechnologies has
 * setters. An HDCP translation map is built once, when the class is loaded.
 */
package com.amazon.avod.media.service.prsv2;

import android.os.Build;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.media.MediaSystem;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.service.AVODServiceConfig;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.media.service.PlayerResourcesExternalParamHolder;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.Preconditions2;
import com.amazon.video.sdk.player.HdcpLevelProvider;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Creates request of type LivePlaybackUrlsParams */
public class LivePlaybackUrlsParamsCreator implements ResourceParamsCreator {

    /**
     * Assigned by the static initializer at the bottom of the class during class loading, so the
     * no-HDCP value read from PlaybackResourcesV2Config is fixed then and later config changes
     * don't reach this map.
     */
    private static final Map<HdcpLevelProvider.HdcpLevel, String> HDCP_LEVEL_MAP;

    /**
     * Fragment representation names, sent in this order for both DASH and SmoothStreaming.
     */
    private static final String BYTE_OFFSET_RANGE = "ByteOffsetRange";
    private static final String SEPARATE_FILE = "SeparateFile";
    /**
     * Splits the configured live manifest capabilities string, so "a,b" becomes the two entries
     * "a" and "b".
     */
    private static final String SEPARATOR = ",";
    /**
     * Sent as responseFormatVersion in the playback settings that create() builds when the caller
     * supplied none.
     */
    private static final String SETTING_FORMAT_VERSION = "1.0.0";
    /**
     * Prefixes matched against the app version name in getDeviceCategory.
     */
    private static final String APP_VERSION_PREFIX_TV = "FireTv";
    private static final String APP_VERSION_PREFIX_TABLET = "FireTablet";
    /**
     * Sent as the device platform and also used as the start of the operating system string.
     */
    private static final String ANDROID_SYSTEM = "Android";
    private static final String APP_VERSION_PREFIX_ECHO = "Echo";
    private final AVODServiceConfig mAVODServiceConfig;
    private final AdvertisingIdCollector mAdvertisingInfoCollector;
    private final DeviceIdentity mDeviceIdentity;
    /**
     * Taken from the renderer scheme at construction; getDrmStrength and getDrmType read it on
     * each create().
     */
    private final DrmFramework mDrmFramework;
    private final RendererScheme mRendererScheme;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    /**
     * Taken from the renderer scheme once; every evaluator query in this class is keyed by this
     * value.
     */
    private final RendererSchemeType mRendererSchemeType;
    /**
     * Read from the service config once at construction, unlike the frame rate flags, which
     * getFrameRates reads on every create().
     */
    private final boolean mSupportsEmbeddedTrickplay;
    private final ContentType mContentType;
    private final String mTitleId;
    private final MediaSystem mMediaSystem;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;
    /**
     * Fully qualified because the nested PlaybackSettings class shadows the simple name. When
     * non-null, create() leaves the request's playbackSettings unset instead of generating one.
     */
    private final com.amazon.atvplaybackresource.PlaybackSettings mPlaybackSettings;
    private final HdcpLevelProvider mHdcpLevelProvider;

    /**
     * Creates an instance of {@link LivePlaybackUrlsParamsCreator}.
     */
    public LivePlaybackUrlsParamsCreator(@Nonnull final VideoSpecification videoSpecification) {
        // Resolves the renderer scheme from the spec's scheme string. A null string passes a null
        // scheme type to getRendererScheme, otherwise the parsed value is unwrapped with get().
        // Content type, title id and playback settings come straight from the spec.
        this(PlayerResourcesExternalParamHolder.getAdvertisingIdCollector(),
                PlayerResourcesExternalParamHolder.getRendererSchemeController().getRendererScheme(
                        videoSpecification.getRendererSchemeTypeString() != null
                                ? RendererSchemeType.fromSchemeString(videoSpecification.getRendererSchemeTypeString()).get()
                                : null, null),
                PlayerResourcesExternalParamHolder.getPlaybackSupportEvaluator(),
                videoSpecification.getContentType(),
                videoSpecification.getTitleId(),
                videoSpecification.getPlaybackSettings());
    }

    /**
     * Creates an instance using the shared service configuration and media system dependencies.
     */
    public LivePlaybackUrlsParamsCreator(
            @Nonnull final AdvertisingIdCollector advertisingIdCollector,
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final ContentType contentType,
            @Nonnull final String titleId,
            @Nullable final com.amazon.atvplaybackresource.PlaybackSettings playbackSettings) {
        // Fills the remaining five dependencies from process-wide singletons.
        this(advertisingIdCollector,
                rendererScheme,
                playbackSupportEvaluator,
                contentType,
                titleId,
                playbackSettings,
                AVODServiceConfig.getInstance(),
                MediaSystem.getInstance(),
                MediaSystemSharedDependencies.getInstance().getDeviceIdentity(),
                PlaybackResourcesV2Config.getInstance(),
                MediaSystemSharedDependencies.getInstance().getHdcpLevelProvider());
    }

    /**
     * Takes every dependency directly. All except playbackSettings are checked, and a null one
     * throws NullPointerException naming the argument.
     */
    LivePlaybackUrlsParamsCreator(
            @Nonnull final AdvertisingIdCollector advertisingIdCollector,
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final ContentType contentType,
            @Nonnull final String titleId,
            @Nullable final com.amazon.atvplaybackresource.PlaybackSettings playbackSettings,
            @Nonnull final AVODServiceConfig avodServiceConfig,
            @Nonnull final MediaSystem mediaSystem,
            @Nonnull final DeviceIdentity deviceIdentity,
            @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config,
            @Nonnull final HdcpLevelProvider hdcpLevelProvider) {

        mAdvertisingInfoCollector = Preconditions.checkNotNull(advertisingIdCollector,
                "advertisingIdCollector");
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        // Scheme type and DRM framework are read once here, and all getters use these cached
        // values rather than asking the scheme again.
        mRendererSchemeType = mRendererScheme.getSchemeType();
        mDrmFramework = mRendererScheme.getDrmFramework();
        mPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator,
                "playbackSupportEvaluator");
        mContentType = Preconditions.checkNotNull(contentType, "contentType");
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        // Null is allowed here and decides whether create() adds generated playback settings.
        mPlaybackSettings = playbackSettings;
        mAVODServiceConfig = Preconditions.checkNotNull(avodServiceConfig, "avodServiceConfig");
        mSupportsEmbeddedTrickplay = avodServiceConfig.supportsEmbeddedTrickplay();
        mMediaSystem = Preconditions.checkNotNull(mediaSystem, "mediaSystem");
        mDeviceIdentity = Preconditions.checkNotNull(deviceIdentity, "deviceIdentity");
        mPlaybackResourcesV2Config = Preconditions.checkNotNull(playbackResourcesV2Config,
                "playbackResourcesV2Config");
        mHdcpLevelProvider = Preconditions.checkNotNull(hdcpLevelProvider, "hdcpLevelProvider");
    }

    /**
     * Order matters: the ads info comes first, then the key parameters, with capVideoDefinition
     * computed before drmStrength because the strength depends on it. Then the streaming
     * technologies, the device block and the optional playback settings are added. build() throws
     * NullPointerException unless ads, device, capVideoDefinition and languageFeature were set,
     * and this method sets all four.
     */
    @Override
    public ResourceParams create() throws ContentException {
        final LivePlaybackUrlsParams.Builder livePlaybackUrlsParamsBuilder =
                new LivePlaybackUrlsParams.Builder();

        // Passes the configured timeout in milliseconds and whether stale advertising data may be
        // used.
        final AdvertisingIdCollector.AdvertisingInfo info = mAdvertisingInfoCollector.get(
                mAVODServiceConfig.getAdvertisingIdCollectorTimeoutInMillis(),
                mAVODServiceConfig.isAdvertisingIdCollectorUseStaleData());
        // Supports-DAI is always sent as the fixed string "DAI_SUPPORTED". The ad id may be null,
        // which Ads accepts.
        livePlaybackUrlsParamsBuilder.ads(
                info.getAdId(),
                info.isOptOut(),
                "DAI_SUPPORTED");

        final String firmware = getFirmware();
        final String capVideoDefinition = getCapVideoDefinition();
        final String drmKeyScheme = getDrmKeyScheme();
        // Depends on the definition above: for example a LEVEL_1 device whose definition is UHD
        // gets "L40", and the same device at HD gets "L30".
        final String drmStrength = getDrmStrength(capVideoDefinition);
        final String drmType = getDrmType();
        final String hdcpLevel = getHdcpLevel();
        DLog.logf("PRSv2 livePlaybackUrls request key parameters: capVideoDefinition %s, drmKeyScheme %s, "
                        + "drmStrength %s, drmType %s, hdcpLevel %s",
                capVideoDefinition, drmKeyScheme, drmStrength, drmType, hdcpLevel);

        // Populate streaming technologies
        final List<String> supportedStreamingTechnologies = new ArrayList<>();
        // Once the fallback in getDashBitrateAdaptations has run, the list holds at least one
        // entry, so the DASH block below turns on whether the configured technologies contain
        // "DASH".
        final List<String> dashBitrateAdaptations = getDashBitrateAdaptations();
        final List<String> supportedStreamingTechnologiesConfig = mPlaybackResourcesV2Config.getSupportedStreamingTechnologies();
        final LivePlaybackUrlsParams.Device.StreamingTechnologies streamingTechnologies =
                new LivePlaybackUrlsParams.Device.StreamingTechnologies();

        // The config match is an exact, case-sensitive list lookup of "DASH".
        if (!dashBitrateAdaptations.isEmpty() && supportedStreamingTechnologiesConfig.contains("DASH")) {
            // Each getter is called again here, so the Dash and SmoothStreaming entries get
            // separately built lists, while the DRM strings are shared.
            streamingTechnologies.setDash(new LivePlaybackUrlsParams.Device.StreamingTechnologies.Dash(
                    getDashBitrateAdaptations(),
                    getCodecs(),
                    drmKeyScheme,
                    drmStrength,
                    drmType,
                    getFragmentRepresentations(),
                    getFrameRates(),
                    getDynamicRangeFormats()));
            // Added in step with setDash, so supportedStreamingTechnologies names exactly the
            // technologies set on the holder, DASH first.
            supportedStreamingTechnologies.add("DASH");
        }

        // Independent of the DASH check: both, either or neither technology may be present. With
        // neither, the holder is sent with no keys, because both getters are NON_NULL.
        if (supportedStreamingTechnologiesConfig.contains("SmoothStreaming")) {
            // SmoothStreaming always advertises the single bitrate adaptation "CBR" instead of the
            // device override used for DASH.
            streamingTechnologies.setSmoothStreaming(new LivePlaybackUrlsParams.Device.StreamingTechnologies.SmoothStreaming(
                    Arrays.asList(new String[]{"CBR"}),
                    getCodecs(),
                    drmKeyScheme,
                    drmStrength,
                    drmType,
                    getFragmentRepresentations(),
                    getFrameRates(),
                    getDynamicRangeFormats()));
            supportedStreamingTechnologies.add("SmoothStreaming");
        }

        // The firmware string here is the same one reused in playback settings. The language
        // feature is always "MLFv2".
        livePlaybackUrlsParamsBuilder.device(
                getDeviceCategory(),
                firmware,
                hdcpLevel,
                getOperatingSystem(),
                ANDROID_SYSTEM,
                getLiveManifestTypes(),
                getMaxPlaybackResolution(),
                streamingTechnologies,
                supportedStreamingTechnologies,
                getThumbnailRepresentations())
                .capVideoDefinition(capVideoDefinition)
                .languageFeature("MLFv2");

        // Only when the caller gave no settings: the format version "1.0.0", the player name,
        // Build.MODEL, the device firmware string, the app major version as text and the title id.
        // Otherwise the request's playbackSettings stays null.
        if (mPlaybackSettings == null) {
            livePlaybackUrlsParamsBuilder.playbackSettings(
                SETTING_FORMAT_VERSION,
                mMediaSystem.getPlayerName(),
                Build.MODEL,
                firmware,
                String.valueOf(mDeviceIdentity.getAppMajorVersion()),
                mTitleId);
        }

        // Returns the params built with the builder's stored ads, device, definition, language
        // feature and playback settings.
        return livePlaybackUrlsParamsBuilder.build();
    }

    /**
     * Method to create mapping of HDCP values from MediaPlayer to what PlaybackResourcesV2 service
     * understands.
     */
    @Nonnull
    private static Map<HdcpLevelProvider.HdcpLevel, String> buildHdcpLevelMap() {
        // The same configured value stands for both NO_HDCP_SUPPORT and LOCAL_DISPLAY.
        final String noHdcpSupport = PlaybackResourcesV2Config.getInstance().getHdcpLevelForNoHdcpInputDevice();
        // HDCP_1_0 is reported as "1.1", and the 2.x levels map to their version strings.
        // ImmutableMap.Builder throws on a duplicate key at build(). The result is passed through
        // checkFullKeyMapping together with the enum class.
        return Preconditions2.checkFullKeyMapping(
                HdcpLevelProvider.HdcpLevel.class,
                new ImmutableMap.Builder<HdcpLevelProvider.HdcpLevel, String>()
                    .put(HdcpLevelProvider.HdcpLevel.NO_HDCP_SUPPORT, noHdcpSupport)
                    .put(HdcpLevelProvider.HdcpLevel.LOCAL_DISPLAY, noHdcpSupport)
                    .put(HdcpLevelProvider.HdcpLevel.HDCP_1_0, "1.1")
                    .put(HdcpLevelProvider.HdcpLevel.HDCP_2_0, "2.0")
                    .put(HdcpLevelProvider.HdcpLevel.HDCP_2_1, "2.1")
                    .put(HdcpLevelProvider.HdcpLevel.HDCP_2_2, "2.2")
                    .build());
    }

    @Nonnull
    private String getFirmware() {
        // For SDK "28" and app version name "V" this yields "fmw:28-app:V".
        return "fmw:" + Build.VERSION.SDK + "-app:" + mDeviceIdentity.getAppVersionName();
    }

    @Nonnull
    private List<String> getFragmentRepresentations() {
        // A new fixed-size list on each call, ByteOffsetRange before SeparateFile.
        return Arrays.asList(
                BYTE_OFFSET_RANGE,
                SEPARATE_FILE);
    }

    @Nonnull
    private String getDeviceCategory() {
        // Called before the third-party flag and version name are read.
        mDeviceIdentity.waitOnInitialized();
        // Checked first, so a third-party device is "Phone" even when its version name starts with
        // "FireTv". Otherwise "FireTv…" gives "Room", "FireTablet…" gives "Tablet" and anything
        // else gives "Other".
        if (mDeviceIdentity.isThirdParty()) {
            return "Phone";
        } else if (mDeviceIdentity.getAppVersionName().startsWith(APP_VERSION_PREFIX_TV)) {
            return "Room";
        } else if (mDeviceIdentity.getAppVersionName().startsWith(APP_VERSION_PREFIX_TABLET)) {
            return "Tablet";
        } else {
            return "Other";
        }
    }

    @Nonnull
    private String getHdcpLevel() {
        // Looks up the level current at the time of this call. A level absent from the map gives
        // null, and the Device constructor's null check would then throw NullPointerException.
        return HDCP_LEVEL_MAP.get(mHdcpLevelProvider.getCurrentHdcpLevel());
    }

    @Nonnull
    private String getOperatingSystem() {
        // No space is inserted, so release "11" gives "Android11".
        return ANDROID_SYSTEM + Build.VERSION.RELEASE;
    }

    @Nonnull
    private List<String> getLiveManifestTypes() {
        final String liveManifestCapabilities = mPlaybackResourcesV2Config.getLiveManifestCapabilities();
        // Entries are not trimmed, so "a, b" yields "a" and " b", and an empty config string
        // yields one empty entry. The result is fixed-size.
        return Arrays.asList(liveManifestCapabilities.split(SEPARATOR));
    }

    @Nonnull
    private String getMaxPlaybackResolution() {
        // Checked from highest to lowest, so a device supporting both UHD and HD reports 2160p.
        // This is the same ladder as getCapVideoDefinition, pairing 2160p with UHD, 1080p with HD
        // and 576p with SD.
        if (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType)) {
            return "2160p";
        } else if (mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType)) {
            return "1080p";
        } else {
            return "576p";
        }
    }

    @Nonnull
    private List<String> getDashBitrateAdaptations() {
        // Works on the list the evaluator returns, adding to it in place when it is empty.
        final List<String> dashBitrateAdaptationsOverride =
                mPlaybackSupportEvaluator.getDeviceBitrateAdaptationsOverride(mRendererSchemeType);
        // With no override the result is the single configured default, so the list returned is
        // never empty.
        if (dashBitrateAdaptationsOverride.isEmpty()) {
            // Fall back to the configured default when the device has no override
            dashBitrateAdaptationsOverride.add(mPlaybackResourcesV2Config.getDefaultDashBitrateAdaptation());
        }
        return dashBitrateAdaptationsOverride;
    }

    @Nonnull
    private List<String> getCodecs() {
        // Device codec overrides are passed through unchanged to both streaming technologies.
        return mPlaybackSupportEvaluator.getDeviceVideoCodecOverride(mRendererSchemeType);
    }

    @Nonnull
    private String getDrmStrength(@Nonnull final String capVideoDefinition) {
        // Must be given the value from getCapVideoDefinition, since only the UHD definition raises
        // the strength.
        Preconditions.checkNotNull(capVideoDefinition, "capVideoDefinition");
        switch (mDrmFramework.getDrmSecurityLevel()) {
            // These three security levels share the hardware tier: "L40" for UHD and "L30" for HD
            // or SD.
            case LEVEL_1:
            case SL_2000:
            case SL_3000:
                // Compares against the enum name, matching the strings getCapVideoDefinition
                // returns.
                if (PlaybackResourceServiceConstants.VideoQuality.UHD.name().equals(capVideoDefinition)) {
                    return "L40";
                } else {
                    return "L30";
                }
            default:
                // Any other security level gets the lowest tier, "L10".
                return "L10";
        }
    }

    @Nonnull
    private String getDrmType() {
        // The enum name of the DRM scheme that is current when create() runs.
        return mDrmFramework.getCurrentDrmScheme().name();
    }

    @Nonnull
    private String getDrmKeyScheme() {
        // Multi-key support depends on both the scheme type and the content type. It yields
        // "DualKey" when supported and "SingleKey" otherwise.
        return mPlaybackSupportEvaluator.isMultiKeyDecryptionSupported(mRendererSchemeType, mContentType)
                ? "DualKey"
                : "SingleKey";
    }

    @Nonnull
    private List<String> getFrameRates() {
        final List<String> videoFrameRates = new ArrayList<>();
        // Standard is always present and always first.
        videoFrameRates.add(PlaybackResourceServiceConstants.VideoFrameRate.Standard.toString());

        // Both conditions must hold: one of the two high frame rate flags is on, and the device
        // supports at least one of UHD, HDR or HD. For example, with the override on and only HD
        // supported, the result is Standard then High; an SD-only device gets Standard alone
        // whatever the flags say.
        if ((mAVODServiceConfig.isVideoFrameRateOverrideEnabled() || mPlaybackResourcesV2Config.isHighFrameRateEnabled())
                && (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType)
                || mPlaybackSupportEvaluator.isHdrSupported(mRendererSchemeType)
                || mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType))) {
            videoFrameRates.add(PlaybackResourceServiceConstants.VideoFrameRate.High.toString());
        }

        return videoFrameRates;
    }

    @Nonnull
    private List<PlaybackResourceServiceConstants.HdrFormat> getDynamicRangeFormats() {
        // HDR-capable devices send their supported formats; all others send the single format
        // None.
        return mPlaybackSupportEvaluator.isHdrSupported(mRendererSchemeType)
                ? mPlaybackSupportEvaluator.getSupportedHdrFormats(mRendererSchemeType)
                : ImmutableList.of(PlaybackResourceServiceConstants.HdrFormat.None);
    }

    @Nonnull
    private String getCapVideoDefinition() {
        // Returns the VideoQuality enum name, which getDrmStrength compares against.
        if (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType)) {
            return PlaybackResourceServiceConstants.VideoQuality.UHD.name();
        } else if (mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType)) {
            return PlaybackResourceServiceConstants.VideoQuality.HD.name();
        } else {
            return PlaybackResourceServiceConstants.VideoQuality.SD.name();
        }
    }

    @Nonnull
    private List<String> getThumbnailRepresentations() {
        final List<String> thumbnailRepresentations = new ArrayList<>();
        // Uses the flag captured at construction: "InManifest" when embedded trickplay is
        // supported, "None" otherwise, always as a one-element list.
        if (mSupportsEmbeddedTrickplay) {
            thumbnailRepresentations.add("InManifest");
        } else {
            thumbnailRepresentations.add("None");
        }
        return thumbnailRepresentations;
    }

    // Classes representing Request to PlaybackResources Service.
    static class LivePlaybackUrlsParams implements ResourceParams {

        /**
         * Top-level request object with five JSON fields, built only through Builder because the
         * constructor is private. Every field except playbackSettings is null-checked.
         */
        private final Ads mAds;
        private final Device mDevice;
        private final String mCapVideoDefinition;
        private final String mLanguageFeature;
        private final PlaybackSettings mPlaybackSettings;

        private LivePlaybackUrlsParams(
                @Nonnull final Ads ads,
                @Nonnull final Device device,
                @Nonnull final String capVideoDefinition,
                @Nonnull final String languageFeature,
                @Nullable final PlaybackSettings playbackSettings) {
            mAds = Preconditions.checkNotNull(ads, "ads");
            mDevice = Preconditions.checkNotNull(device, "device");
            mCapVideoDefinition = Preconditions.checkNotNull(capVideoDefinition, "capVideoDefinition");
            mLanguageFeature = Preconditions.checkNotNull(languageFeature, "languageFeature");
            mPlaybackSettings = playbackSettings;
        }

        /**
         * The JSON names come from the annotations and match the getter names here, except where
         * noted on Device and PlaybackSettings.
         */
        @JsonProperty("ads")
        @Nonnull
        public Ads getAds() {
            return mAds;
        }

        @JsonProperty("capVideoDefinition")
        @Nonnull
        public String getCapVideoDefinition() {
            return mCapVideoDefinition;
        }

        @JsonProperty("device")
        @Nonnull
        public Device getDevice() {
            return mDevice;
        }

        @JsonProperty("languageFeature")
        @Nonnull
        public String getLanguageFeature() {
            return mLanguageFeature;
        }

        @JsonProperty("playbackSettings")
        @Nullable
        public PlaybackSettings getPlaybackSettings() {
            return mPlaybackSettings;
        }

        static class Ads {

            /**
             * May be null when the collector returned no advertising id.
             */
            private final String mAdvertisingId;
            private final boolean mOptOutAdTracking;
            private final String mSupportsDai;

            Ads(@Nullable final String advertisingId, final boolean optOutAdTracking, @Nonnull final String supportsDai) {
                mAdvertisingId = advertisingId;
                mOptOutAdTracking = optOutAdTracking;
                // Only supportsDai is checked; the opt-out flag is a primitive and can't be null.
                mSupportsDai = Preconditions.checkNotNull(supportsDai, "supportsDai");
            }

            @JsonProperty("advertisingId")
            @Nullable
            public String getAdvertisingId() {
                return mAdvertisingId;
            }

            @JsonProperty("optOutAdTracking")
            public boolean isOptOutAdTracking() {
                return mOptOutAdTracking;
            }

            /**
             * create() always fills this with "DAI_SUPPORTED".
             */
            @JsonProperty("supportsDai")
            @Nonnull
            public String getSupportsDai() {
                return mSupportsDai;
            }
        }

        static class Device {

            /**
             * Every field is checked non-null in the constructor, so a missing value fails at
             * Builder.device() rather than during serialization.
             */
            private final String mCategory;
            private final String mFirmware;
            private final String mHdcpLevel;
            private final String mOperatingSystem;
            private final String mPlatform;
            private final List<String> mLiveManifestTypes;
            private final String mMaxPlaybackResolution;
            /**
             * Has no setter, but the holder it points to keeps its own setters.
             */
            private StreamingTechnologies mStreamingTechnologies;
            private final List<String> mSupportedStreamingTechnologies;
            private final List<String> mThumbnailRepresentations;

            Device(
                    @Nonnull final String category,
                    @Nonnull final String firmware,
                    @Nonnull final String hdcpLevel,
                    @Nonnull final String operatingSystem,
                    @Nonnull final String platform,
                    @Nonnull final List<String> liveManifestTypes,
                    @Nonnull final String maxPlaybackResolution,
                    @Nonnull final StreamingTechnologies streamingTechnologies,
                    @Nonnull final List<String> supportedStreamingTechnologies,
                    @Nonnull final List<String> thumbnailRepresentations) {
                mCategory = Preconditions.checkNotNull(category, "category");
                mFirmware = Preconditions.checkNotNull(firmware, "firmware");
                mHdcpLevel = Preconditions.checkNotNull(hdcpLevel, "hdcpLevel");
                mOperatingSystem = Preconditions.checkNotNull(operatingSystem, "operatingSystem");
                mPlatform = Preconditions.checkNotNull(platform, "platform");
                mLiveManifestTypes = Preconditions.checkNotNull(liveManifestTypes, "liveManifestTypes");
                mMaxPlaybackResolution = Preconditions.checkNotNull(maxPlaybackResolution, "maxPlaybackResolution");
                // Stores the caller's holder by reference, so anything set on it after this point
                // also shows in the serialized request.
                mStreamingTechnologies = Preconditions.checkNotNull(streamingTechnologies, "streamingTechnologies");
                mSupportedStreamingTechnologies = Preconditions.checkNotNull(supportedStreamingTechnologies, "supportedStreamingTechnologies");
                mThumbnailRepresentations = Preconditions.checkNotNull(thumbnailRepresentations, "thumbnailRepresentations");
            }

            @JsonProperty("category")
            @Nonnull
            public String getCategory() {
                return mCategory;
            }

            @JsonProperty("firmware")
            @Nonnull
            public String getFirmware() {
                return mFirmware;
            }

            @JsonProperty("hdcpLevel")
            @Nonnull
            public String getHdcpLevel() {
                return mHdcpLevel;
            }

            @JsonProperty("operatingSystem")
            @Nonnull
            public String getOperatingSystem() {
                return mOperatingSystem;
            }

            @JsonProperty("platform")
            @Nonnull
            public String getPlatform() {
                return mPlatform;
            }

            @JsonProperty("liveManifestTypes")
            @Nonnull
            public List<String> getLiveManifestTypes() {
                return mLiveManifestTypes;
            }

            /**
             * Serialized as maxVideoResolution, not under the getter's name.
             */
            @JsonProperty("maxVideoResolution")
            @Nonnull
            public String getMaxPlaybackResolution() {
                return mMaxPlaybackResolution;
            }

            @JsonProperty("streamingTechnologies")
            @Nonnull
            public StreamingTechnologies getStreamingTechnologies() {
                return mStreamingTechnologies;
            }

            @JsonProperty("supportedStreamingTechnologies")
            @Nonnull
            public List<String> getSupportedStreamingTechnologies() {
                return mSupportedStreamingTechnologies;
            }

            @JsonProperty("thumbnailRepresentations")
            @Nonnull
            public List<String> getThumbnailRepresentations() {
                return mThumbnailRepresentations;
            }

            static class StreamingTechnologies {

                /**
                 * Both stay null until set, and the NON_NULL inclusion below leaves unset
                 * technologies out of the JSON.
                 */
                private Dash mDash;
                private SmoothStreaming mSmoothStreaming;

                @JsonProperty("SmoothStreaming")
                @JsonInclude(JsonInclude.Include.NON_NULL)
                @Nullable
                public SmoothStreaming getSmoothStreaming() {
                    return mSmoothStreaming;
                }

                @JsonProperty("DASH")
                @JsonInclude(JsonInclude.Include.NON_NULL)
                @Nullable
                public Dash getDash() {
                    return mDash;
                }

                /**
                 * Null is rejected, so a technology can't be cleared once set.
                 */
                public void setSmoothStreaming(@Nonnull final SmoothStreaming smoothStreaming) {
                    mSmoothStreaming = Preconditions.checkNotNull(smoothStreaming, "smoothStreaming");
                }

                public void setDash(@Nonnull final Dash dash) {
                    mDash = Preconditions.checkNotNull(dash, "dash");
                }

                /**
                 * Adds nothing to its base and exists as a separate type serialized under the
                 * "SmoothStreaming" key.
                 */
                static class SmoothStreaming extends StreamingTechnologyBase {

                    SmoothStreaming(
                            @Nonnull final List<String> bitrateAdaptations,
                            @Nonnull final List<String> codecs,
                            @Nonnull final String drmKeyScheme,
                            @Nonnull final String drmStrength,
                            @Nonnull final String drmType,
                            @Nonnull final List<String> fragmentRepresentations,
                            @Nonnull final List<String> frameRates,
                            @Nonnull final List<PlaybackResourceServiceConstants.HdrFormat> dynamicRangeFormats) {
                        // Forwards the eight values to the base constructor in the same order.
                        super(bitrateAdaptations, codecs, drmKeyScheme, drmStrength, drmType, fragmentRepresentations, frameRates, dynamicRangeFormats);
                    }
                }

                /**
                 * Likewise adds nothing to its base and is serialized under the "DASH" key.
                 */
                static class Dash extends StreamingTechnologyBase {

                    Dash(
                            @Nonnull final List<String> bitrateAdaptations,
                            @Nonnull final List<String> codecs,
                            @Nonnull final String drmKeyScheme,
                            @Nonnull final String drmStrength,
                            @Nonnull final String drmType,
                            @Nonnull final List<String> fragmentRepresentations,
                            @Nonnull final List<String> frameRates,
                            @Nonnull final List<PlaybackResourceServiceConstants.HdrFormat> dynamicRangeFormats) {
                        super(bitrateAdaptations, codecs, drmKeyScheme, drmStrength, drmType, fragmentRepresentations, frameRates, dynamicRangeFormats);
                    }
                }
            }
        }

        /**
         * Sent only when create() generates settings; every field is checked non-null.
         */
        static class PlaybackSettings {

            private final String mFormatVersion;
            private final String mPlayerType;
            private final String mDeviceModel;
            private final String mFirmware;
            private final String mSoftwareVersion;
            private final String mTitleId;

            PlaybackSettings(
                    @Nonnull final String formatVersion,
                    @Nonnull final String playerType,
                    @Nonnull final String deviceModel,
                    @Nonnull final String firmware,
                    @Nonnull final String softwareVersion,
                    @Nonnull final String titleId) {
                mFormatVersion = Preconditions.checkNotNull(formatVersion, "formatVersion");
                mPlayerType = Preconditions.checkNotNull(playerType, "playerType");
                mDeviceModel = Preconditions.checkNotNull(deviceModel , "deviceModel");
                mFirmware = Preconditions.checkNotNull(firmware, "firmware");
                mSoftwareVersion = Preconditions.checkNotNull(softwareVersion, "softwareVersion");
                mTitleId = Preconditions.checkNotNull(titleId, "titleId");
            }

            /**
             * Serialized as responseFormatVersion, not under the getter's name.
             */
            @JsonProperty("responseFormatVersion")
            @Nonnull
            public String getFormatVersion() {
                return mFormatVersion;
            }

            @JsonProperty("playerType")
            @Nonnull
            public String getPlayerType() {
                return mPlayerType;
            }

            @JsonProperty("deviceModel")
            @Nonnull
            public String getDeviceModel() {
                return mDeviceModel;
            }

            @JsonProperty("firmware")
            @Nonnull
            public String getFirmware() {
                return mFirmware;
            }

            @JsonProperty("softwareVersion")
            @Nonnull
            public String getSoftwareVersion() {
                return mSoftwareVersion;
            }

            @JsonProperty("titleId")
            @Nonnull
            public String getTitleId() {
                return mTitleId;
            }
        }

        /**
         * All fields start null, and each method replaces the earlier value. Ads, Device and
         * PlaybackSettings are built at once inside their methods, so a bad argument fails there
         * rather than at build().
         */
        static class Builder {

            private Ads mAds;
            private Device mDevice;
            private String mCapVideoDefinition;
            private String mLanguageFeature;
            private PlaybackSettings mPlaybackSettings;

            @Nonnull
            Builder ads(
                    @Nullable final String advertisingId,
                    final boolean optOutAdTracking,
                    @Nonnull final String supportsDai) {
                // Ads checks supportsDai right away, while a null advertising id is kept as is.
                mAds = new Ads(advertisingId, optOutAdTracking, supportsDai);
                return this;
            }

            @Nonnull
            Builder device(
                    @Nonnull final String category,
                    @Nonnull final String firmware,
                    @Nonnull final String hdcpLevel,
                    @Nonnull final String operatingSystem,
                    @Nonnull final String platform,
                    @Nonnull final List<String> liveManifestTypes,
                    @Nonnull final String maxPlaybackResolution,
                    @Nonnull final Device.StreamingTechnologies streamingTechnologies,
                    @Nonnull final List<String> supportedStreamingTechnologies,
                    @Nonnull final List<String> thumbnailRepresentations) {
                // Passes the ten values to Device in the same order as its constructor.
                mDevice = new Device(category, firmware, hdcpLevel,
                        operatingSystem, platform, liveManifestTypes,
                        maxPlaybackResolution, streamingTechnologies, supportedStreamingTechnologies, thumbnailRepresentations);
                return this;
            }

            @Nonnull
            Builder capVideoDefinition(@Nonnull final String capVideoDefinition) {
                mCapVideoDefinition = Preconditions.checkNotNull(capVideoDefinition, "capVideoDefinition");
                return this;
            }

            @Nonnull
            Builder languageFeature(@Nonnull final String languageFeature) {
                mLanguageFeature = Preconditions.checkNotNull(languageFeature, "languageFeature");
                return this;
            }

            @Nonnull
            Builder playbackSettings(
                    @Nonnull final String formatVersion,
                    @Nonnull final String playerType,
                    @Nonnull final String deviceModel,
                    @Nonnull final String firmware,
                    @Nonnull final String softwareVersion,
                    @Nonnull final String titleId) {
                mPlaybackSettings = new PlaybackSettings(formatVersion, playerType,
                        deviceModel, firmware, softwareVersion, titleId);
                return this;
            }

            @Nonnull
            LivePlaybackUrlsParams build() {
                // Fails with NullPointerException unless ads, device, capVideoDefinition and
                // languageFeature were set. playbackSettings may be left null.
                return new LivePlaybackUrlsParams(mAds, mDevice, mCapVideoDefinition,
                        mLanguageFeature, mPlaybackSettings);
            }
        }
    }

    static {
        // Runs once when the class is initialized. An exception here, such as from reading the
        // config, makes class initialization fail.
        HDCP_LEVEL_MAP = buildHdcpLevelMap();
    }
}
