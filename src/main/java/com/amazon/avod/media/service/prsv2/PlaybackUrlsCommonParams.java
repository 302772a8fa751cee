/*
 * Derives the device and capability values shared by live and rapid replay playback URL requests.
 * The constructor takes a device identity, HDCP provider, resource config, support evaluator,
 * renderer scheme, content type and service config, and caches the scheme's type and DRM
 * framework. Each getter computes one request value on demand from these, mostly by asking the
 * support evaluator about the cached scheme type. The HDCP level map is static, so all instances
 * share it, and it is built once when the class loads.
 */
package com.amazon.avod.media.service.prsv2;

import android.os.Build;

import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.service.AVODServiceConfig;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.HdrFormat;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.VideoFrameRate;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants.VideoQuality;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.avod.playback.drm.DrmSecurityLevel;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.util.Preconditions2;
import com.amazon.video.sdk.player.HdcpLevelProvider;
import com.amazon.video.sdk.player.HdcpLevelProvider.HdcpLevel;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Specific parameters required by both a live PlaybackUrls Resource request and a rapid replay PlaybackUrls Resource request.
 */
public class PlaybackUrlsCommonParams {

    private static final String ANDROID_SYSTEM = "Android";
    private static final String APP_VERSION_PREFIX_ECHO = "Echo";
    private static final String APP_VERSION_PREFIX_TV = "FireTv";
    private static final String APP_VERSION_PREFIX_TABLET = "FireTablet";
    private static final String SEPARATE_FILE = "SeparateFile";
    private static final String BYTE_OFFSET_RANGE = "ByteOffsetRange";
    private static final String SEPARATOR = ",";

    // Maps HDCP levels to the values sent in resource requests.
    private static final Map<HdcpLevel, String> HDCP_LEVEL_MAP = buildHdcpLevelMap();

    private final DeviceIdentity mDeviceIdentity;
    private final HdcpLevelProvider mHdcpLevelProvider;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    private final RendererScheme mRendererScheme;
    private final RendererSchemeType mRendererSchemeType;
    private final DrmFramework mDrmFramework;
    private final ContentType mContentType;
    private final AVODServiceConfig mAVODServiceConfig;
    private final boolean mSupportsEmbeddedTrickplay;

    public PlaybackUrlsCommonParams(@Nonnull final DeviceIdentity deviceIdentity,
                                    @Nonnull final HdcpLevelProvider hdcpLevelProvider,
                                    @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config,
                                    @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                                    @Nonnull final RendererScheme rendererScheme,
                                    @Nonnull final ContentType contentType,
                                    @Nonnull final AVODServiceConfig avodServiceConfig) {
        mDeviceIdentity = checkNotNull(deviceIdentity, "deviceIdentity");
        mHdcpLevelProvider = checkNotNull(hdcpLevelProvider, "hdcpLevelProvider");
        mPlaybackResourcesV2Config = checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
        mPlaybackSupportEvaluator = checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mRendererScheme = checkNotNull(rendererScheme, "rendererScheme");
        // Taken from the scheme only after the null check above; both stay fixed for this
        // instance's lifetime.
        mRendererSchemeType = mRendererScheme.getSchemeType();
        mDrmFramework = mRendererScheme.getDrmFramework();
        mContentType = checkNotNull(contentType, "contentType");
        mAVODServiceConfig = checkNotNull(avodServiceConfig, "avodServiceConfig");
        // Read once here, so later changes to the service config do not affect
        // getThumbnailRepresentations.
        mSupportsEmbeddedTrickplay = avodServiceConfig.supportsEmbeddedTrickplay();
    }

    @Nonnull
    public String getDeviceCategory() {
        // Waits on identity initialization before reading third-party status and the app version
        // name. A third-party identity yields Phone whatever its version; otherwise a name with
        // the TV prefix gives Room, the tablet prefix gives Tablet, and any other name gives
        // Other.
        mDeviceIdentity.waitOnInitialized();
        return mDeviceIdentity.isThirdParty() ?
                "Phone" :
                (mDeviceIdentity.getAppVersionName().startsWith(APP_VERSION_PREFIX_TV) ?
                        "Room" : mDeviceIdentity.getAppVersionName().startsWith(APP_VERSION_PREFIX_TABLET) ?
                        "Tablet" : "Other");
    }

    @Nonnull
    public String getFirmware() {
        // For example, SDK 28 and app version 1.2 give fmw:28-app:1.2.
        return "fmw:" + Build.VERSION.SDK + "-app:" + mDeviceIdentity.getAppVersionName();
    }

    @Nonnull
    public String getHdcpLevel() {
        // The provider's current level is read on each call rather than at construction, and the
        // result is whatever string the static map holds for that level.
        return HDCP_LEVEL_MAP.get(mHdcpLevelProvider.getCurrentHdcpLevel());
    }

    @Nonnull
    public static Map<HdcpLevel, String> buildHdcpLevelMap() {
        // Runs during class initialization, so the configured value for devices without HDCP input
        // is read only once and is shared by NO_HDCP_SUPPORT and LOCAL_DISPLAY; config changes
        // made after loading are not seen.
        final String levelForNonHdcpDevices = PlaybackResourcesV2Config.getInstance().getHdcpLevelForNoHdcpInputDevice();
        return Preconditions2.checkFullKeyMapping(HdcpLevel.class, new ImmutableMap.Builder<HdcpLevel, String>()
                .put(HdcpLevel.NO_HDCP_SUPPORT, levelForNonHdcpDevices)
                .put(HdcpLevel.LOCAL_DISPLAY, levelForNonHdcpDevices)
                .put(HdcpLevel.HDCP_1_0, "1.1")
                .put(HdcpLevel.HDCP_2_0, "2.0")
                .put(HdcpLevel.HDCP_2_1, "2.1")
                .put(HdcpLevel.HDCP_2_2, "2.2")
                .build());
    }

    @Nonnull
    public String getOperatingSystem() {
        // No space is inserted, so release 11 yields Android11.
        return ANDROID_SYSTEM + Build.VERSION.RELEASE;
    }

    @Nonnull
    public List<String> getLiveManifestTypes() {
        // Splits on commas without trimming, so a config of "A, B" yields "A" and " B", and an
        // empty config yields one empty string; Arrays.asList returns a fixed-size list, so
        // callers cannot add to it.
        return Arrays.asList(mPlaybackResourcesV2Config.getLiveManifestCapabilities().split(","));
    }

    @Nonnull
    public String getMaxPlaybackResolution() {
        // UHD is tested first, so a device supporting both UHD and HD reports 2160p; the order of
        // checks matches getCapVideoDefinition.
        if (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType)) {
            return "2160p";
        } else if (mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType)) {
            return "1080p";
        } else {
            // NOTE: If the current device doesn't support neither HD nar UHD,
            // we ask to receive a minimum of 576p videos instead of SD.
            return "576p";
        }
    }

    @Nonnull
    public List<String> getDashBitrateAdaptations() {
        final List<String> dashVideoFormats = mPlaybackSupportEvaluator.getDeviceBitrateAdaptationsOverride(mRendererSchemeType);
        // Appends the configured default in place when the device has no override, so the
        // evaluator's returned list must accept add, and the result always has at least one entry.
        if (dashVideoFormats.isEmpty()) {
            dashVideoFormats.add(mPlaybackResourcesV2Config.getDefaultDashBitrateAdaptation());
        }
        return dashVideoFormats;
    }

    @Nonnull
    public List<String> getCodecs() {
        return mPlaybackSupportEvaluator.getDeviceVideoCodecOverride(mRendererSchemeType);
    }

    @Nonnull
    public String getDrmKeyScheme() {
        return mPlaybackSupportEvaluator.isMultiKeyDecryptionSupported(mRendererSchemeType, mContentType) ?
                "DualKey" :
                "SingleKey";
    }

    @Nonnull
    public String getDrmStrength(@Nonnull final String capVideoDefinition) {
        checkNotNull(capVideoDefinition, "capVideoDefinition");
        final DrmSecurityLevel securityLevel = mDrmFramework.getDrmSecurityLevel();
        // Example: SL_2000 with HD gives L30 and with UHD gives L40; the match on UHD is
        // case-sensitive, and any security level outside the three listed gives L10 whatever the
        // definition.
        switch (securityLevel) {
            case LEVEL_1:
            case SL_2000:
            case SL_3000:
                if (VideoQuality.UHD.name().equals(capVideoDefinition)) {
                    return "L40";
                }
                return "L30";
            default:
                return "L10";
        }
    }

    @Nonnull
    public String getDrmType() {
        return mDrmFramework.getCurrentDrmScheme().name();
    }

    @Nonnull
    public String getCapVideoDefinition() {
        // Returns the enum names UHD, HD or SD, the same strings getDrmStrength compares its
        // argument against.
        if (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType)) {
            return VideoQuality.UHD.name();
        } else if (mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType)) {
            return VideoQuality.HD.name();
        }
        return VideoQuality.SD.name();
    }

    @Nonnull
    public List<String> getThumbnailRepresentations() {
        // Builds a fresh one-element list on each call: InManifest when embedded trickplay was
        // enabled at construction, otherwise None.
        final List<String> thumbnailRepresentations = new ArrayList<>();
        if (mSupportsEmbeddedTrickplay) {
            thumbnailRepresentations.add("InManifest");
        } else {
            thumbnailRepresentations.add("None");
        }
        return thumbnailRepresentations;
    }

    @Nonnull
    public List<String> getFragmentRepresentations() {
        // Fixed order, byte offset range first; the returned list is fixed-size.
        return Arrays.asList(BYTE_OFFSET_RANGE, SEPARATE_FILE);
    }

    @Nonnull
    public List<HdrFormat> getDynamicRangeFormats() {
        // When HDR is unsupported, the evaluator's format list is not consulted and a single None
        // entry is returned.
        return mPlaybackSupportEvaluator.isHdrSupported(mRendererSchemeType) ?
                mPlaybackSupportEvaluator.getSupportedHdrFormats(mRendererSchemeType) :
                ImmutableList.of(HdrFormat.None);
    }

    @Nonnull
    public List<String> getFrameRates() {
        final List<String> supportedFrameRates = new ArrayList<>();
        // We always support SFR
        supportedFrameRates.add(VideoFrameRate.Standard.toString());

        // In addition to SFR, HFR is supported if the appropriate device configuration and device platform requirements are met.
        if ((mAVODServiceConfig.isVideoFrameRateOverrideEnabled() || mPlaybackResourcesV2Config.isHighFrameRateEnabled()) &&
                (mPlaybackSupportEvaluator.isUhdSupported(mRendererSchemeType) || mPlaybackSupportEvaluator.isHdrSupported(mRendererSchemeType)
                        || mPlaybackSupportEvaluator.isHdSupported(mRendererSchemeType))) {
            // Example: with high frame rate enabled in config on an HD-capable device the result
            // is Standard and High; with both flags off, or on a device the evaluator reports as
            // none of UHD, HDR or HD, only Standard is returned.
            supportedFrameRates.add(VideoFrameRate.High.toString());
        }
        return supportedFrameRates;
    }
}
