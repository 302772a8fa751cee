/*
 * Builds the request parameters for the SYE URLs call: create() fills an Ads section from the
 * advertising info and a Device section from device identity, Android Build fields, the HDCP
 * level, and what the playback support evaluator reports for the current renderer scheme. Each
 * private helper queries its collaborators again when called, so the renderer scheme is looked up
 * separately by each helper rather than shared. The nested SyeUrlsParams, Ads and Device classes
 * are immutable holders whose @JsonProperty getters define the serialized keys, and the Builder
 * assembles them. Both ads() and device() must run before build(), because SyeUrlsParams rejects a
 * null section.
 */
package com.amazon.avod.media.service.prsv2;

import android.os.Build;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.MediaSystem;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.VideoResolution.ResolutionBand;
import com.amazon.avod.media.VideoStreamType;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.playback.internal.config.MediaQualityConfig;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.service.AVODServiceConfig;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.HdrFormat;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.VideoFrameRate;
import com.amazon.avod.media.service.PlayerResourcesExternalParamHolder;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.amazon.avod.util.Preconditions2;
import com.amazon.video.sdk.player.HdcpLevelProvider;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Singleton;

/**
 * SyeUrlsParamsCreator provides the ResourceParams for the SYE URLs request.
 */
@Singleton
public class SyeUrlsParamsCreator implements ResourceParamsCreator {
    /**
     * Static initializer, so the config default for non-HDCP devices is read once when the class
     * loads; later config changes do not alter this map.
     */
    private static final Map<HdcpLevelProvider.HdcpLevel, String> HDCP_LEVEL_MAP = buildHdcpLevelMap();
    private static final String APP_VERSION_PREFIX_TV = "FireTv";
    private static final String APP_VERSION_PREFIX_TABLET = "FireTablet";
    private static final String ANDROID_SYSTEM = "Android";
    /**
     * Translates the codec names returned by getDeviceVideoCodecOverride into the FourCC strings
     * that MediaQualityConfig expects; codec names with no entry here are ignored when computing
     * the bitrate cap.
     */
    private static final Map<String, String> PRS_CODEC_OVERRIDE_TO_FOURCC_MAP = buildFourCCMap();
    /**
     * Sent as softwareVersion whenever the Sye software-version flag is off, so the field is
     * always present in the device section.
     */
    private static final int FALLBACK_SOFTWARE_VERSION = 0;

    private final AdvertisingIdCollector.AdvertisingInfo mAdvertisingInfo;
    private final RendererSchemeController mRendererSchemeController;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    private final AVODServiceConfig mAVODServiceConfig;
    private final MediaSystem mMediaSystem;
    private final DeviceIdentity mDeviceIdentity;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;
    private final HdcpLevelProvider mHdcpLevelProvider;
    private final MediaQualityConfig mMediaQualityConfig;

    /**
     * Production entry point: resolves every collaborator except the advertising info from the
     * global holders and singletons, then delegates to the explicit constructor.
     */
    public SyeUrlsParamsCreator(@Nonnull final AdvertisingIdCollector.AdvertisingInfo advertisingInfo) {
        this(advertisingInfo,
                PlayerResourcesExternalParamHolder.getRendererSchemeController(),
                PlayerResourcesExternalParamHolder.getPlaybackSupportEvaluator(),
                AVODServiceConfig.getInstance(),
                MediaSystem.getInstance(),
                MediaSystemSharedDependencies.getInstance().getDeviceIdentity(),
                PlaybackResourcesV2Config.getInstance(),
                MediaSystemSharedDependencies.getInstance().getHdcpLevelProvider(),
                MediaQualityConfig.INSTANCE);
    }

    /**
     * Takes every dependency explicitly so each can be replaced; each argument is null-checked, so
     * construction fails at once with the parameter's name rather than later inside create().
     */
    SyeUrlsParamsCreator(
            @Nonnull final AdvertisingIdCollector.AdvertisingInfo advertisingInfo,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final AVODServiceConfig avodServiceConfig,
            @Nonnull final MediaSystem mediaSystem,
            @Nonnull final DeviceIdentity deviceIdentity,
            @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config,
            @Nonnull final HdcpLevelProvider hdcpLevelProvider,
            @Nonnull final MediaQualityConfig mediaQualityConfig
    ) {
        mAdvertisingInfo = Preconditions.checkNotNull(advertisingInfo, "advertisingInfo");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mAVODServiceConfig = Preconditions.checkNotNull(avodServiceConfig, "avodServiceConfig");
        mMediaSystem = Preconditions.checkNotNull(mediaSystem, "mediaSystem");
        mDeviceIdentity = Preconditions.checkNotNull(deviceIdentity, "deviceIdentity");
        mPlaybackResourcesV2Config = Preconditions.checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
        mHdcpLevelProvider = Preconditions.checkNotNull(hdcpLevelProvider, "hdcpLevelProvider");
        mMediaQualityConfig = Preconditions.checkNotNull(mediaQualityConfig, "mediaQualityConfig");
    }

    @Override
    public ResourceParams create() throws ContentException {
        final SyeUrlsParams.Builder paramsBuilder = new SyeUrlsParams.Builder();

        // The DAI flag is a fixed literal, not derived from any device check; the advertising ID
        // may be null while the opt-out flag is always sent.
        paramsBuilder.ads(
                mAdvertisingInfo.getAdId(),
                mAdvertisingInfo.isOptOut(),
                "DAI_SUPPORTED");

        // UHD, HD or SD band for the current renderer scheme; its minimum height and width are
        // reported as the device's maximum resolution.
        final ResolutionBand maxResolutionBand = getMaxPlaybackResolution();

        int softwareVersion = FALLBACK_SOFTWARE_VERSION;
        // The app major version is sent only when this config flag is on; otherwise the fallback 0
        // is sent.
        if (PlaybackResourcesV2Config.getInstance().isSoftwareVersionEnabledForSye()) {
            softwareVersion = mDeviceIdentity.getAppMajorVersion();
        }

        // Argument order must match Builder.device exactly, including height before width;
        // ANDROID_SYSTEM fills the platform slot, while getOperatingSystemName supplies the same
        // string for the OS name.
        paramsBuilder.device(
                getDeviceCategory(),
                getClientVersion(),
                getCodecs(),
                Build.MODEL,
                getDynamicRangeFormats(),
                getFirmware(),
                getFrameRates(),
                getHdcpLevel(),
                Build.MANUFACTURER,
                getMaxBitrateBps(),
                maxResolutionBand.getMinHeight(),
                maxResolutionBand.getMinWidth(),
                getOperatingSystemName(),
                getOperatingSystemVersion(),
                ANDROID_SYSTEM,
                mMediaSystem.getPlayerName(),
                softwareVersion
        );

        return paramsBuilder.build();
    }

    @Nonnull
    private String getClientVersion() {
        return mDeviceIdentity.getAppVersionName();
    }

    /**
     * Recomputes the resolution band and uses its minimum dimensions as the target resolution,
     * then keeps the highest HIGH-quality cap across the device's codecs; for example, caps of
     * 8,000,000 for H264 and 12,000,000 for H265 give 12,000,000.
     */
    private int getMaxBitrateBps() {
        final ResolutionBand maxResolutionBand = getMaxPlaybackResolution();
        final VideoResolution videoResolution = new VideoResolution(maxResolutionBand.getMinWidth(), maxResolutionBand.getMinHeight());
        int maxBitrateBps = 0;
        for (final String codec : getCodecs()) {
            // A codec such as "VP9" has no FourCC entry and is skipped, so an empty codec list or
            // one with only unmapped names yields 0.
            final String fourCCCodec = PRS_CODEC_OVERRIDE_TO_FOURCC_MAP.get(codec);
            if (fourCCCodec != null) {
                // VideoResolution takes width then height, the reverse of the order used when the
                // same band is passed to the device section.
                final int bitrate = mMediaQualityConfig.getVideoStreamingBitrateCap(MediaQuality.HIGH, videoResolution, fourCCCodec);
                maxBitrateBps = Math.max(maxBitrateBps, bitrate);
            }
        }
        return maxBitrateBps;
    }

    @Nonnull
    private static Map<HdcpLevelProvider.HdcpLevel, String> buildHdcpLevelMap() {
        // NO_HDCP_SUPPORT and LOCAL_DISPLAY both map to this configured string, so the service
        // cannot tell those two levels apart.
        final String defaultValue = PlaybackResourcesV2Config.getInstance().getHdcpLevelForNoHdcpInputDevice();

        // HDCP_1_0 is reported as "1.1"; the remaining levels map to their own version numbers.
        final Map<HdcpLevelProvider.HdcpLevel, String> hdcpLevelToStringMap = new ImmutableMap.Builder<HdcpLevelProvider.HdcpLevel, String>()
                .put(HdcpLevelProvider.HdcpLevel.NO_HDCP_SUPPORT, defaultValue)
                .put(HdcpLevelProvider.HdcpLevel.LOCAL_DISPLAY, defaultValue)
                .put(HdcpLevelProvider.HdcpLevel.HDCP_1_0, "1.1")
                .put(HdcpLevelProvider.HdcpLevel.HDCP_2_0, "2.0")
                .put(HdcpLevelProvider.HdcpLevel.HDCP_2_1, "2.1")
                .put(HdcpLevelProvider.HdcpLevel.HDCP_2_2, "2.2")
                .build();

        // The built map is passed together with the HdcpLevel enum class to
        // Preconditions2.checkFullKeyMapping, and the value returned is what gets stored.
        return Preconditions2.checkFullKeyMapping(HdcpLevelProvider.HdcpLevel.class, hdcpLevelToStringMap);
    }

    @Nonnull
    private static Map<String, String> buildFourCCMap() {
        // The keys are the codec names as the override list spells them; "AV1" maps to the AV01
        // stream type.
        return new ImmutableMap.Builder<String, String>()
                .put("H264", VideoStreamType.H264.getFourCC())
                .put("H265", VideoStreamType.H265.getFourCC())
                .put("AV1", VideoStreamType.AV01.getFourCC())
                .build();
    }

    @Nonnull
    private String getFirmware() {
        // Joins the OS build's SDK string and the app version name, for example an SDK of "28" and
        // version name V give "fmw:28-app:V".
        return "fmw:" + Build.VERSION.SDK
                + "-app:" + mDeviceIdentity.getAppVersionName();
    }

    @Nonnull
    private String getDeviceCategory() {
        // Blocks until the device identity has finished initializing, because isThirdParty and the
        // version name are read right after.
        mDeviceIdentity.waitOnInitialized();
        // The checks run in order and the first match wins: any third-party device is "Phone"
        // whatever its version name; otherwise a version name starting with FireTv gives "Room",
        // one starting with FireTablet gives "Tablet", and anything else gives "Other".
        return mDeviceIdentity.isThirdParty()
                ? "Phone"
                : mDeviceIdentity.getAppVersionName().startsWith(APP_VERSION_PREFIX_TV)
                ? "Room"
                : mDeviceIdentity.getAppVersionName().startsWith(APP_VERSION_PREFIX_TABLET)
                ? "Tablet"
                : "Other";
    }

    @Nonnull
    private String getHdcpLevel() {
        // If the provider reports a level with no entry in the map, get returns null and the
        // Device constructor's null check throws when create() builds the device section.
        return HDCP_LEVEL_MAP.get(mHdcpLevelProvider.getCurrentHdcpLevel());
    }

    @Nonnull
    private String getOperatingSystemName() {
        return ANDROID_SYSTEM;
    }

    @Nonnull
    private String getOperatingSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @Nonnull
    private RendererSchemeType getCurrentRendererScheme() {
        // Asks the controller for a scheme with both arguments null and keeps only its type; every
        // capability helper below calls this again instead of caching the result.
        return mRendererSchemeController.getRendererScheme(null, null).getSchemeType();
    }

    @Nonnull
    private ResolutionBand getMaxPlaybackResolution() {
        final RendererSchemeType rendererSchemeType = getCurrentRendererScheme();
        // UHD is tested before HD, so a device that supports both reports ULTRA_HD, and a device
        // supporting neither falls back to SD.
        if (mPlaybackSupportEvaluator.isUhdSupported(rendererSchemeType)) {
            return ResolutionBand.ULTRA_HD;
        } else if (mPlaybackSupportEvaluator.isHdSupported(rendererSchemeType)) {
            return ResolutionBand.HD_1080P;
        } else {
            return ResolutionBand.SD;
        }
    }

    @Nonnull
    private List<String> getCodecs() {
        // The codec list comes directly from the evaluator's override for the current scheme;
        // getMaxBitrateBps calls this again to compute the cap.
        return mPlaybackSupportEvaluator.getDeviceVideoCodecOverride(getCurrentRendererScheme());
    }

    @Nonnull
    private List<String> getFrameRates() {

        final RendererSchemeType rendererSchemeType = getCurrentRendererScheme();
        final List<String> frameRates = new ArrayList<>();

        // Standard is always the first entry, so the list is never empty.
        frameRates.add(VideoFrameRate.Standard.toString());

        // High is added only when one of the two frame-rate flags is on and the scheme supports
        // UHD, HDR or HD; a device limited to SD gets Standard alone even with both flags on.
        if ((mAVODServiceConfig.isVideoFrameRateOverrideEnabled() || mPlaybackResourcesV2Config.isHighFrameRateEnabled())
                && (mPlaybackSupportEvaluator.isUhdSupported(rendererSchemeType)
                || mPlaybackSupportEvaluator.isHdrSupported(rendererSchemeType)
                || mPlaybackSupportEvaluator.isHdSupported(rendererSchemeType))) {
            frameRates.add(VideoFrameRate.High.toString());
        }

        return frameRates;
    }

    @Nonnull
    private List<HdrFormat> getDynamicRangeFormats() {
        final RendererSchemeType rendererSchemeType = getCurrentRendererScheme();

        // Without HDR support the list holds only HdrFormat.None, so the field is never empty;
        // with HDR support the evaluator's list is sent as returned.
        return mPlaybackSupportEvaluator.isHdrSupported(rendererSchemeType)
                ? mPlaybackSupportEvaluator.getSupportedHdrFormats(rendererSchemeType)
                : ImmutableList.of(HdrFormat.None);
    }

    static class SyeUrlsParams implements ResourceParams {
        private final Ads mAds;
        private final Device mDevice;

        /**
         * Both sections are required, and this check is what enforces that the Builder has had
         * ads() and device() called.
         */
        private SyeUrlsParams(@Nonnull final Ads ads, @Nonnull Device device) {
            mAds = Preconditions.checkNotNull(ads, "ads");
            mDevice = Preconditions.checkNotNull(device, "device");
        }

        @JsonProperty("ads")
        @Nonnull
        public Ads getAds() {
            return mAds;
        }

        @JsonProperty("device")
        @Nonnull
        public Device getDevice() {
            return mDevice;
        }

        /**
         * Advertising section; only supportsDai is null-checked, because the advertising ID may
         * legitimately be absent.
         */
        static class  Ads {
            private final String mAdvertisingId;
            private final boolean mOptOutAdTracking;
            private final String mSupportsDai;

            /**
             * The advertising ID is stored without a check, so a null ID is passed on to
             * serialization as is.
             */
            Ads(@Nullable final String advertisingId, final boolean optOutAdTracking, @Nonnull final String supportsDai) {
                mAdvertisingId = advertisingId;
                mOptOutAdTracking = optOutAdTracking;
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

            @JsonProperty("supportsDai")
            @Nonnull
            public String getSupportsDai() {
                return mSupportsDai;
            }
        }

        static class Device {
            private final String mCategory;
            private final String mClientVersion;
            private final List<String> mCodecs;
            private final String mDeviceModel;
            private final List<HdrFormat> mDynamicRangeFormats;
            private final String mFirmware;
            private final List<String> mFrameRates;
            private final String mHdcpLevel;
            private final String mManufacturer;
            private final int mMaxBitrateBps;
            private final int mMaxResolutionHeight;
            private final int mMaxResolutionWidth;
            private final String mOperatingSystemName;
            private final String mOperatingSystemVersion;
            private final String mPlatform;
            private final String mPlayerType;
            private final int mSoftwareVersion;

            /**
             * Every reference argument is null-checked below, while the three int fields and
             * softwareVersion are stored unchecked, so a 0 bitrate or version is accepted.
             */
            Device(@Nonnull final String category,
                   @Nonnull final String clientVersion,
                   @Nonnull final List<String> codecs,
                   @Nonnull final String deviceModel,
                   @Nonnull final List<HdrFormat> dynamicRangeFormats,
                   @Nonnull final String firmware,
                   @Nonnull final List<String> frameRates,
                   @Nonnull final String hdcpLevel,
                   @Nonnull final String manufacturer,
                   final int maxBitrateBps,
                   final int maxResolutionHeight,
                   final int maxResolutionWidth,
                   @Nonnull final String operatingSystemName,
                   @Nonnull final String operatingSystemVersion,
                   @Nonnull final String platform,
                   @Nonnull final String playerType,
                   final int softwareVersion) {

                mCategory = Preconditions.checkNotNull(category, "category");
                mClientVersion = Preconditions.checkNotNull(clientVersion, "clientVersion");
                // checkNotNull returns the same reference, so the lists are kept as the caller's
                // instances rather than copied.
                mCodecs = Preconditions.checkNotNull(codecs, "codecs");
                mDeviceModel = Preconditions.checkNotNull(deviceModel, "deviceModel");
                mDynamicRangeFormats = Preconditions.checkNotNull(dynamicRangeFormats, "dynamicRangeFormats");
                mFirmware = Preconditions.checkNotNull(firmware, "firmware");
                mFrameRates = Preconditions.checkNotNull(frameRates, "frameRates");
                mHdcpLevel = Preconditions.checkNotNull(hdcpLevel, "hdcpLevel");
                mManufacturer = Preconditions.checkNotNull(manufacturer, "frameRates");
                // Bits per second; 0 when none of the device's codecs had a FourCC mapping.
                mMaxBitrateBps = maxBitrateBps;
                mMaxResolutionHeight = maxResolutionHeight;
                mMaxResolutionWidth = maxResolutionWidth;
                mOperatingSystemName = Preconditions.checkNotNull(operatingSystemName, "operatingSystemName");
                mOperatingSystemVersion = Preconditions.checkNotNull(operatingSystemVersion, "operatingSystemVersion");
                mPlatform = Preconditions.checkNotNull(platform, "platform");
                mPlayerType = Preconditions.checkNotNull(playerType, "playerType");
                mSoftwareVersion = softwareVersion;
            }

            @JsonProperty("category")
            @Nonnull
            public String getCategory() {
                return mCategory;
            }

            @JsonProperty("clientVersion")
            @Nonnull
            public String getClientVersion() {
                return mClientVersion;
            }

            @JsonProperty("codecs")
            @Nonnull
            public List<String> getCodecs() {
                return mCodecs;
            }

            @JsonProperty("deviceModel")
            @Nonnull
            public String getDeviceModel() {
                return mDeviceModel;
            }

            @JsonProperty("dynamicRangeFormats")
            @Nonnull
            public List<HdrFormat> getDynamicRangeFormats() {
                return mDynamicRangeFormats;
            }

            @JsonProperty("firmware")
            @Nonnull
            public String getFirmware() {
                return mFirmware;
            }

            @JsonProperty("frameRates")
            @Nonnull
            public List<String> getFrameRates() {
                return mFrameRates;
            }

            @JsonProperty("hdcpLevel")
            @Nonnull
            public String getHdcpLevel() {
                return mHdcpLevel;
            }

            @JsonProperty("manufacturer")
            @Nonnull
            public String getManufacturer() {
                return mManufacturer;
            }

            @JsonProperty("maxBitrateBps")
            public int getMaxBitrateBps() {
                return mMaxBitrateBps;
            }

            @JsonProperty("maxResolutionHeight")
            public int getMaxResolutionHeight() {
                return mMaxResolutionHeight;
            }

            @JsonProperty("maxResolutionWidth")
            public int getMaxResolutionWidth() {
                return mMaxResolutionWidth;
            }

            @JsonProperty("operatingSystemName")
            @Nonnull
            public String getOperatingSystemName() {
                return mOperatingSystemName;
            }

            @JsonProperty("operatingSystemVersion")
            @Nonnull
            public String getOperatingSystemVersion() {
                return mOperatingSystemVersion;
            }

            @JsonProperty("platform")
            @Nonnull
            public String getPlatform() {
                return mPlatform;
            }

            @JsonProperty("playerType")
            @Nonnull
            public String getPlayerType() {
                return mPlayerType;
            }

            @JsonProperty("softwareVersion")
            @Nonnull
            public int getSoftwareVersion() {
                return mSoftwareVersion;
            }
        }

        /**
         * Mutable and holds one Ads and one Device; calling ads() or device() again replaces the
         * earlier section.
         */
        static class Builder {
            private Ads mAds;
            private Device mDevice;

            /**
             * Returns this so the call can be chained with device() and build().
             */
            @Nonnull
            SyeUrlsParamsCreator.SyeUrlsParams.Builder ads(
                    @Nullable final String advertisingId,
                    final boolean optOutAdTracking,
                    @Nonnull final String supportsDai) {
                mAds = new Ads(advertisingId, optOutAdTracking, supportsDai);
                return this;
            }

            /**
             * Builds the Device immediately, so a null reference argument fails here rather than
             * at build().
             */
            @Nonnull
            SyeUrlsParamsCreator.SyeUrlsParams.Builder device(
                    @Nonnull final String category,
                    @Nonnull final String clientVersion,
                    @Nonnull final List<String> codecs,
                    @Nonnull final String deviceModel,
                    @Nonnull final List<HdrFormat> dynamicRangeFormats,
                    @Nonnull final String firmware,
                    @Nonnull final List<String> frameRates,
                    @Nonnull final String hdcpLevel,
                    @Nonnull final String manufacturer,
                    final int maxBitrateBps,
                    final int maxResolutionHeight,
                    final int maxResolutionWidth,
                    @Nonnull final String operatingSystemName,
                    @Nonnull final String operatingSystemVersion,
                    @Nonnull final String platform,
                    @Nonnull final String playerType,
                    final int softwareVersion) {

                mDevice = new Device(
                        category,
                        clientVersion,
                        codecs,
                        deviceModel,
                        dynamicRangeFormats,
                        firmware,
                        frameRates,
                        hdcpLevel,
                        manufacturer,
                        maxBitrateBps,
                        maxResolutionHeight,
                        maxResolutionWidth,
                        operatingSystemName,
                        operatingSystemVersion,
                        platform,
                        playerType,
                        softwareVersion
                );
                return this;
            }

            @Nonnull
            SyeUrlsParamsCreator.SyeUrlsParams build() {
                // Neither field is checked here; a missing section surfaces as the SyeUrlsParams
                // constructor's null-check failure.
                return new SyeUrlsParams(mAds, mDevice);
            }
        }
    }
}
