/*
 * Answers playback capability questions for a renderer scheme by combining configuration switches
 * with the capability detector that the RendererSchemeController gives for that scheme. For HD,
 * UHD, HDR, HEVC and AV1, the config check runs first, and the `&&` short-circuit means the
 * detector is asked only when that check passes. Dolby Digital Plus, multi-key decryption, HDR
 * formats and support info come from the detector alone. The nested PlaybackSupportConfig is a
 * singleton holding the configuration values. The device video codec override list is either taken
 * from config as is or built from the same gated HEVC and AV1 checks.
 */
package com.amazon.avod.media.playback.support;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.config.DeviceCapabilityConfig;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.WhitelistBlacklistAvailabilityConfig;
import com.amazon.avod.media.framework.config.WhitelistBlacklistAvailabilityProfileConfig;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyProfileName;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.service.PlaybackResourceServiceConstants;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Implementation of {@link PlaybackSupportEvaluator} interface.
 * This class combines the configuration values with the capability detector of the
 * renderer scheme before deciding the final return value.
 */
public class ConfigurablePlaybackSupportEvaluator implements PlaybackSupportEvaluator {
    /** The value used to identify H264/AVC in the PRS device video codec override. */
    public static final String PRS_AVC_OVERRIDE = "H264";
    /** The value used to identify HEVC/H265 in the PRS device video codec override. */
    public static final String PRS_HEVC_OVERRIDE = "H265";
    /**
     * The value used to identify AV1 in the PRS device video codec override; it is added only when
     * isAv1Supported passes.
     */
    public static final String PRS_AV1_OVERRIDE = "AV1";

    /**
     * In production this is the process-wide PlaybackSupportConfig singleton; the package-private
     * constructor lets another instance be supplied.
     */
    private final PlaybackSupportConfig mConfig;
    /**
     * Maps a renderer scheme type to the scheme whose capability detector answers the hardware
     * questions.
     */
    private final RendererSchemeController mRendererSchemeController;

    /**
     * The first use of this constructor triggers creation of the PlaybackSupportConfig singleton,
     * which registers its configuration values at that point.
     */
    @Inject
    public ConfigurablePlaybackSupportEvaluator(
            @Nonnull final RendererSchemeController rendererSchemeController) {
        this(PlaybackSupportConfig.getInstance(), rendererSchemeController);
    }

    /**
     * Both arguments are null-checked, so a missing dependency fails here with a
     * NullPointerException naming the argument, not later at query time.
     */
    ConfigurablePlaybackSupportEvaluator(
            @Nonnull final PlaybackSupportConfig config,
            @Nonnull final RendererSchemeController rendererSchemeController) {
        mConfig = Preconditions.checkNotNull(config, "config");
        mRendererSchemeController =
                Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
    }

    @Nonnull
    DeviceCapabilityDetector getCapabilityDetector(@Nullable final RendererSchemeType rendererSchemeType) {
        // The scheme is looked up on every query rather than cached. A null scheme type is
        // forwarded as is, and null is always passed as the second argument.
        return mRendererSchemeController.getRendererScheme(rendererSchemeType, null)
                .getCapabilityDetector();
    }

    @Override
    @Nonnull
    public PlaybackSupportInfo getPlaybackSupportInfo(@Nullable final RendererSchemeType rendererSchemeType) {
        return getCapabilityDetector(rendererSchemeType).getPlaybackSupportInfo();
    }

    @Override
    public boolean isUhdSupported(@Nullable final RendererSchemeType rendererSchemeType) {
        // Both gates must hold: DeviceCapabilityConfig.canPlayUltraHD and the detector. When the
        // config says no, the detector is never consulted.
        return mConfig.isUhdEnabled() && getCapabilityDetector(rendererSchemeType).isUhdSupported();
    }

    @Override
    public boolean isHdSupported(@Nullable final RendererSchemeType rendererSchemeType) {
        return mConfig.isHdEnabled() && getCapabilityDetector(rendererSchemeType).isHdSupported();
    }

    @Override
    public boolean isHdrSupported(@Nullable final RendererSchemeType rendererSchemeType) {
        return mConfig.isHdrEnabled() && getCapabilityDetector(rendererSchemeType).isHdrSupported();
    }

    @Override
    public boolean isDolbyDigitalPlusSupported(@Nullable final RendererSchemeType rendererSchemeType) {
        // Unlike the HD, UHD, HDR, HEVC and AV1 checks, there is no config gate here; the
        // detector's answer is returned directly.
        return getCapabilityDetector(rendererSchemeType).isDolbyDigitalPlusSupported();
    }

    @Override
    public boolean isHevcSupported(@Nullable final RendererSchemeType rendererSchemeType) {
        return mConfig.isHevcEnabled() && getCapabilityDetector(rendererSchemeType).isHevcSupported();
    }

    @Override
    public boolean isAv1Supported(@Nullable final RendererSchemeType rendererSchemeType) {
        return mConfig.isAv1Enabled() && getCapabilityDetector(rendererSchemeType).isAv1Supported();
    }

    @Nonnull
    @Override
    public List<String> getDeviceVideoCodecOverride(@Nullable final RendererSchemeType rendererSchemeType) {
        // When capability-based overriding is off, the configured list is returned unchanged
        // (default just H264) and the detector is ignored.
        if (!mConfig.isDeviceCapabilityBasedVideoCodecOverrideEnabled()) {
            return mConfig.getDeviceVideoCodecOverride();
        }
        // Note: H264/AVC is always included in the PRS device video codec override.
        final ImmutableList.Builder<String> deviceVideoCodecOverrideBuilder =
                new ImmutableList.Builder<String>().add(PRS_AVC_OVERRIDE);
        // Uses the gated checks, so a codec is added only when both config and detector allow it.
        // The order is fixed as H264, H265, AV1. Example: HEVC enabled and supported but AV1
        // config false gives [H264, H265]; if neither is allowed, the result is [H264].
        if (isHevcSupported(rendererSchemeType)) {
            deviceVideoCodecOverrideBuilder.add(PRS_HEVC_OVERRIDE);
        }
        if (isAv1Supported(rendererSchemeType)) {
            deviceVideoCodecOverrideBuilder.add(PRS_AV1_OVERRIDE);
        }

        return deviceVideoCodecOverrideBuilder.build();
    }

    @Nonnull
    @Override
    public List<String> getDeviceBitrateAdaptationsOverride(@Nullable final RendererSchemeType rendererSchemeType) {
       // The same configured list is returned for every scheme; the scheme argument is not used.
       return mConfig.getDeviceBitrateAdaptationsOverride();
    }

    @Override
    public boolean isMultiKeyDecryptionSupported(@Nullable final RendererSchemeType rendererSchemeType,
            @Nonnull final ContentType contentType) {
        return getCapabilityDetector(rendererSchemeType).isMultiKeyDecryptionSupported(contentType);
    }

    @Nonnull
    @Override
    public ImmutableList<PlaybackResourceServiceConstants.HdrFormat> getSupportedHdrFormats(@Nullable final RendererSchemeType rendererSchemeType) {
        return getCapabilityDetector(rendererSchemeType).getSupportedHdrFormats();
    }

    /**
     * HD and UHD answers come from DeviceCapabilityConfig, HDR, HEVC and AV1 from profile-based
     * availability configs, and the override flag and lists from plain configuration values.
     */
    static class PlaybackSupportConfig extends MediaConfigBase {
        private final WhitelistBlacklistAvailabilityConfig mIsHdrEnabled;
        private final WhitelistBlacklistAvailabilityConfig mIsHevcEnabled;
        private final WhitelistBlacklistAvailabilityConfig mIsAv1Enabled;
        private final ConfigurationValue<Boolean> mDeviceCapabilityBasedVideoCodecOverrideEnabled;
        private final ConfigurationValue<List<String>> mDeviceVideoCodecOverride;
        private final ConfigurationValue<List<String>> mDeviceBitrateAdaptationsOverride;
        private final DeviceCapabilityConfig mDeviceCapabilityConfig;

        /**
         * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
         * initialization ensures it is built once, even across threads. If the constructor throws,
         * that initialization fails and later accesses fail too.
         */
        private static final class SingletonHolder {
            public static final PlaybackSupportConfig INSTANCE = new PlaybackSupportConfig();
        }

        /** Get the global instance of the PlaybackSupportConfig. */
        public static PlaybackSupportConfig getInstance() {
            return SingletonHolder.INSTANCE;
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private PlaybackSupportConfig() {
            // Each availability config gets a key name, the third-party profile, a default string
            // pairing profile names with booleans, and a boolean result parser. Its answer is read
            // through isAvailableForDevice.
            mIsHdrEnabled = new WhitelistBlacklistAvailabilityProfileConfig(
                    "isHdrEnabled",
                    ThirdPartyConfigurationProfile.getInstance(),
                    "HD_HEVC:false;HD:false;HDR:true;UHD_HDR:true",
                    false,
                    ProfileConfigParser.BooleanProfileResultParser.getResultParser(),
                    false);

            // The default string is built from ThirdPartyProfileName values, pairing HD_HEVC, HDR
            // and UHD_HDR with true and HD and SD_MEDIACODEC_SOFTWARE_PLAYREADY with false.
            mIsHevcEnabled = new WhitelistBlacklistAvailabilityProfileConfig(
                    "isHevcEnabled",
                    ThirdPartyConfigurationProfile.getInstance(),
                    String.format(
                            Locale.US, "%s:%s;%s:%s;%s:%s;%s:%s;%s:%s",
                            ThirdPartyProfileName.HD_HEVC, true,
                            ThirdPartyProfileName.HD, false,
                            ThirdPartyProfileName.HDR, true,
                            ThirdPartyProfileName.UHD_HDR, true,
                            ThirdPartyProfileName.SD_MEDIACODEC_SOFTWARE_PLAYREADY, false
                    ),
                    false,
                    ProfileConfigParser.BooleanProfileResultParser.getResultParser(),
                    false
            );

            // Every profile in the AV1 default is paired with false, so AV1 stays off unless
            // configuration for the device says otherwise.
            mIsAv1Enabled = new WhitelistBlacklistAvailabilityProfileConfig(
                    "isAv1Enabled",
                    ThirdPartyConfigurationProfile.getInstance(),
                    String.format(Locale.US, "%s:%s;%s:%s;%s:%s;%s:%s;%s:%s",
                            ThirdPartyProfileName.HD_HEVC, false,
                            ThirdPartyProfileName.HD, false,
                            ThirdPartyProfileName.HDR, false,
                            ThirdPartyProfileName.UHD_HDR, false,
                            ThirdPartyProfileName.SD_MEDIACODEC_SOFTWARE_PLAYREADY, false
                    ),
                    false,
                    ProfileConfigParser.BooleanProfileResultParser.getResultParser(),
                    false
            );

            // Defaults to true, so by default the codec override list is built from the capability
            // checks rather than read from prs_DeviceVideoCodecOverride.
            mDeviceCapabilityBasedVideoCodecOverrideEnabled = newBooleanConfigValue(
                    "playback_deviceCapabilityBasedVideoCodecOverrideEnabled",
                    true);

            // Defaults to H264, giving the fallback list [H264] when capability-based overriding
            // is disabled and nothing is configured.
            mDeviceVideoCodecOverride = newSemicolonDelimitedStringListConfigurationValue(
                    "prs_DeviceVideoCodecOverride",
                    PRS_AVC_OVERRIDE
            );

            // No default value is given here, unlike the video codec override.
            mDeviceBitrateAdaptationsOverride = newSemicolonDelimitedStringListConfigurationValue(
                    "prs_DeviceBitrateAdaptationsOverride_2"
            );

            // Fetched once, when the singleton is built; a null instance aborts singleton
            // construction.
            mDeviceCapabilityConfig = Preconditions.checkNotNull(DeviceCapabilityConfig.getInstance(), "deviceCapabilityConfig");
        }

        public boolean isUhdEnabled() {
            return mDeviceCapabilityConfig.canPlayUltraHD();
        }

        public boolean isHdEnabled() {
            return mDeviceCapabilityConfig.canPlayHD();
        }

        public boolean isHdrEnabled() {
            return mIsHdrEnabled.isAvailableForDevice();
        }

        public boolean isHevcEnabled() {
            return mIsHevcEnabled.isAvailableForDevice();
        }

        public boolean isAv1Enabled() {
            return mIsAv1Enabled.isAvailableForDevice();
        }

        public boolean isDeviceCapabilityBasedVideoCodecOverrideEnabled() {
            return mDeviceCapabilityBasedVideoCodecOverrideEnabled.getValue();
        }

        @Nonnull
        public List<String> getDeviceVideoCodecOverride() {
            return mDeviceVideoCodecOverride.getValue();
        }

        @Nonnull
        public List<String> getDeviceBitrateAdaptationsOverride() {
            return mDeviceBitrateAdaptationsOverride.getValue();
        }
    }
}
