/*
 * Supplies baseline device capability answers that subclasses can override. Most methods return
 * fixed values, while UHD, HEVC and AV1 are probed at runtime. UHD checks the sys.display-size
 * system property and falls back to DisplayModeAndToneMappingEvaluator. HEVC is refused for low
 * firmware, for ChromeOS when that detection is on, when no decoder is found, or for a software
 * decoder when PlaybackConfig reports an Amazon device. AV1 needs only a decoder from
 * MediaCodecEnumerator. The firmware version is read once in the constructor and becomes -1 when
 * it is not numeric.
 */
package com.amazon.avod.media.playback.support;

import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Pair;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.MediaCodecEnumerator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.playback.capability.DeviceCapability;
import com.amazon.avod.playbackclient.config.PlaybackConfig;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Default implementation of {@link DeviceCapabilityDetector} interface which allows stubbing out
 * certain methods in the interface with the desired default implementations.
 */
public class DefaultDeviceCapabilityDetector implements DeviceCapabilityDetector {
    /**
     * The firmware version property. The UNKNOWN fallback makes the number parse fail when the
     * property is absent, which leads to -1.
     */
    private static final String RO_BUILD_VERSION_NUMBER = "ro.build.version.number";
    private static final String UNKNOWN = "unknown";

    /** The Android system property that may contain the declared display size. The value is a
     * string in the format of "widthxheight". */
    private static final String DISPLAY_SIZE_SYSTEM_PROPERTY_KEY = "sys.display-size";

    /** Extracts width and height as groups from a string representing a screen resolution. */
    private static final Pattern DISPLAY_SIZE_PATTERN = Pattern.compile("([0-9]+)x([0-9]+)");

    /**
     * Codec names with this prefix are treated as software decoders; the prefix is checked only
     * for HEVC.
     */
    private static final String SOFTWARE_DECODER_PREFIX = "OMX.google.";

    protected final MediaCodecEnumerator mCodecEnumerator;
    protected final MediaDefaultConfiguration mMediaConfig;
    private final MediaSystemSharedContext mSharedContext;
    private final PlaybackConfig mPlaybackConfig;
    private final RendererSchemeResolverConfig mRendererConfig;
    /**
     * Cached at construction; -1 when the property is missing or not numeric.
     */
    private final long mFirmwareVersionNum;

    /**
     * Default device capability returned by this detector.
     */
    static final DeviceCapability DEFAULT_DEVICE_CAPABILITY_INSTANCE =
            new DeviceCapability(
                    2,
                    1200,
                    true,
                    true);

    /**
     * Production constructor; it fills every dependency from its singleton.
     */
    public DefaultDeviceCapabilityDetector(@Nonnull final MediaSystemSharedContext sharedContext) {
        this(sharedContext,
                MediaDefaultConfiguration.getInstance(),
                MediaCodecEnumerator.getInstance(),
                PlaybackConfig.getInstance(),
                RendererSchemeResolverConfig.getInstance());
    }

    DefaultDeviceCapabilityDetector(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final MediaDefaultConfiguration mediaConfig,
            @Nonnull final MediaCodecEnumerator codecEnumerator,
            @Nonnull final PlaybackConfig playbackConfig,
            @Nonnull RendererSchemeResolverConfig rendererSchemeResolverConfig) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mMediaConfig = Preconditions.checkNotNull(mediaConfig, "mediaConfig");
        mCodecEnumerator = Preconditions.checkNotNull(codecEnumerator, "codecEnumerator");
        mPlaybackConfig = Preconditions.checkNotNull(playbackConfig, "playbackConfig");
        mRendererConfig = Preconditions.checkNotNull(rendererSchemeResolverConfig, "rendererSchemeResolverConfig");
        // Read once here, so every isHevcSupported call compares the same cached number.
        mFirmwareVersionNum = getFirmwareVersionNum();
    }

    @Override
    @Nonnull
    public PlaybackSupportInfo getPlaybackSupportInfo() {
        return PlaybackSupportInfo.SUPPORTED_HARDWARE;
    }

    @Override
    public DeviceCapability getDeviceCapability() {
        return DEFAULT_DEVICE_CAPABILITY_INSTANCE;
    }

    @Override
    public boolean isUhdSupported() {
        return isDisplayUhdCapable();
    }

    /**
     * @return {@code true} if the playback display is known to support UHD resolution.
     */
    public boolean isDisplayUhdCapable() {
        // Reports UHD-capable without checking the display when the config disables the check or
        // the API level is below 23 (M).
        if (!mRendererConfig.shouldConsiderDisplayResolutionForUHDCapabilityDetection()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The display resolution check is disabled by configuration, or the device
            // is running an OS version before API Level 23.
            return true;
        }
        // The null default means an absent property reaches validateSystemPropertySupportsUhd as
        // null and is rejected there.
        final String systemPropertyDisplaySizeString =
                SystemProperties.get(DISPLAY_SIZE_SYSTEM_PROPERTY_KEY, null);
        // A passing property ends the check early. Otherwise the evaluator decides, so a missing
        // or too-small property alone does not make the result false.
        if (validateSystemPropertySupportsUhd(systemPropertyDisplaySizeString)) {
            return true;
        }
        return DisplayModeAndToneMappingEvaluator.isDisplayUhdCapable(mSharedContext.getAppContext());
    }

    /**
     * Returns true only when the whole string is digits, "x", digits, and VideoResolution puts it
     * in the ULTRA_HD band. Example: "3840x2160" yields width 3840 and height 2160 for that check,
     * while "3840x2160 " fails matches() because of the trailing space.
     */
    boolean validateSystemPropertySupportsUhd(@Nullable final String displaySizeText) {
        if (Strings.isNullOrEmpty(displaySizeText)) {
            DLog.logf("Uhd video not supported; system property %s not found",
                    DISPLAY_SIZE_SYSTEM_PROPERTY_KEY);
            return false;
        }
        final Matcher m = DISPLAY_SIZE_PATTERN.matcher(displaySizeText);
        if (!m.matches()) {
            DLog.logf("Uhd video not supported; system property %s = %s not readable as screen"
                            + " resolution",
                    DISPLAY_SIZE_SYSTEM_PROPERTY_KEY,
                    displaySizeText);
            return false;
        }
        // The pattern admits only digits, so parseInt fails only for a value beyond int range, and
        // then the NumberFormatException propagates to the caller.
        final int screenWidthPixels = Integer.parseInt(m.group(1));
        final int screenHeightPixels = Integer.parseInt(m.group(2));
        final VideoResolution videoResolution =
                new VideoResolution(screenWidthPixels, screenHeightPixels);
        if (videoResolution.getResolutionBand() != VideoResolution.ResolutionBand.ULTRA_HD) {
            DLog.logf("Uhd video not supported; system property %s = %s declares insufficient"
                            + " screen resolution %s",
                    DISPLAY_SIZE_SYSTEM_PROPERTY_KEY,
                    displaySizeText,
                    videoResolution);
            return false;
        }
        return true;
    }

    @Override
    public boolean isHevcSupported() {
        // The firmware gate comes first. With the -1 fallback, HEVC is off whenever the configured
        // minimum is above -1; for example, a minimum of 100 with firmware -1 disables it.
        if (isHevcDisabledByFirmwareVersionLow(mFirmwareVersionNum, mMediaConfig.getMinimumFirmwareVersionNumEnableHEVC())) {
            return false;
        }

        // The ChromeOS check runs only when detection is enabled in the renderer config.
        if (mRendererConfig.isChromeOsDetectionEnabled() && mRendererConfig.isChromeOs(mSharedContext.getAppContext())) {
            DLog.warnf("HEVC is disabled as the underlying platform is running ChromeOS.");
            return false;
        }

        // A null result means no codec for any configured HEVC MIME type was found.
        final Pair<?, MediaCodecInfo> support =
            mCodecEnumerator.getSupportedCodec(mMediaConfig.getHevcMimeTypes());

        if (support == null) {
            DLog.logf("No HEVC decoder found");
            return false;
        }

        MediaCodecInfo codec = support.second;
        // Software decoders are refused only when PlaybackConfig reports an Amazon device;
        // elsewhere any HEVC decoder found counts as support.
        if (codec.getName().startsWith(SOFTWARE_DECODER_PREFIX) && mPlaybackConfig.isAmazonDevice())
        {
            DLog.warnf("Software HEVC decoder detected %s but AIV.Play does not support software decoding.", codec.getName());
            return false;
        }
        else {
            DLog.devf("HEVC decoder detected %s", codec.getName());
            return true;
        }
    }

    @Override
    public boolean isAv1Supported() {
        // No firmware or ChromeOS gate applies to AV1; finding a decoder is enough.
        final Pair<?, MediaCodecInfo> support = 
            mCodecEnumerator.getSupportedCodec(mMediaConfig.getAv1MimeTypes());
        // Unlike HEVC, software decoders are not rejected for AV1.
        if (support == null) {
            DLog.logf("No AV1 decoder found");
            return false;
        }
        else {
            DLog.devf("AV1 decoder detected %s", support.second.getName());
            return true;
        }
    }

    @Override
    @Nonnull
    public List<String> getSupportedAudioCodecs() {
        return mMediaConfig.getDefaultSupportedAudioCodecs();
    }

    /**
     * A missing property yields "unknown", so both absent and non-numeric values end at -1 through
     * the caught NumberFormatException.
     */
    private long getFirmwareVersionNum() {
        try {
            return Long.parseLong(SystemProperties.get(RO_BUILD_VERSION_NUMBER, UNKNOWN));
        } catch (NumberFormatException e) {
            DLog.warnf("Firmware version number is not numeric");
        }

        return -1L;
    }

    @Override
    @Nonnull
    public ImmutableList<PlaybackResourceServiceConstants.HdrFormat> getSupportedHdrFormats() {
        // By default, only SDR is supported.
        return ImmutableList.of(PlaybackResourceServiceConstants.HdrFormat.None);
    }

    @Override
    public int getHighestSustainableBitrate() {
        // By default the sustainable bitrate is not limited.
        return Integer.MAX_VALUE;
    }

    /**
     * These fixed answers are meant to be overridden by detectors for devices that differ.
     */
    @Override
    public boolean isDolbyDigitalPlusSupported() {
        return true;
    }

    @Override
    public boolean isDolbyDigitalPlusWithAtmosSupported() {
        return true;
    }

    @Override
    public boolean isHdSupported() {
        return true;
    }

    @Override
    public boolean isHdrSupported() {
        // By default, HDR is not supported.
        return false;
    }

    @Override
    public boolean isMultiKeyDecryptionSupported(@Nonnull final ContentType contentType) {
        // By default, multi-key DRM is not supported.
        return false;
    }

    /**
     * A strict comparison: firmware equal to the minimum keeps HEVC enabled, so 5 versus 5 gives
     * false. It is protected so subclasses can change the rule.
     */
    protected boolean isHevcDisabledByFirmwareVersionLow(final long latestFirmwareVersionNumber,
            final long defaultMinimalFirmwareVersion) {
        return latestFirmwareVersionNumber < defaultMinimalFirmwareVersion;
    }
}
