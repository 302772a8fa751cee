/*
 * Holds the switches for renderer scheme resolution as configuration values, with one process-wide
 * instance reached through getInstance. Each getter reads its ConfigurationValue on every call, so
 * callers see the value configured at that moment rather than one captured at start-up. By
 * default, automatic scheme resolution and the encode/decode sanity check are off, while the other
 * evaluations and ChromeOS detection are on. isChromeOs does not consult any of these values: it
 * asks the Android package manager directly, so a caller that honours isChromeOsDetectionEnabled
 * has to check that flag itself.
 */
package com.amazon.avod.media.playback.support;

import android.content.Context;
import android.content.pm.PackageManager;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A singleton with the settings of renderer scheme resolution: whether the device's decoders,
 * DRM and display are evaluated to pick its playback profile, and which checks run.
 */
public class RendererSchemeResolverConfig extends MediaConfigBase {
    /**
     * The system features an Android runtime on ChromeOS declares.
     */
    private static final String[] CHROME_OS_FEATURES = {"org.chromium.arc", "org.chromium.arc.device_management"};

    /**
     * Off by default, unlike most of the checks below; the encode/decode sanity evaluation is the
     * only other one that starts off.
     */
    private final ConfigurationValue<Boolean> mIsAutoSchemeResolutionEnabled =
            newBooleanConfigValue("rendererScheme_isAutoSchemeResolutionEnabled", false);
    private final ConfigurationValue<Boolean> mIsMediaCodecBasicSanityEvaluationEnabled =
            newBooleanConfigValue("rendererScheme_isMediaCodecBasicSanityEvaluationEnabled", true);
    private final ConfigurationValue<Boolean> mIsMediaCodecVideoCapabilitiesEvaluationEnabled =
            newBooleanConfigValue("rendererScheme_isMediaCodecVideoCapabilitiesEvaluationEnabled", true);
    private final ConfigurationValue<Boolean> mIsEncodeDecodeSanityEvaluationEnabled =
            newBooleanConfigValue("rendererScheme_isEncodeDecodeSanityEvaluationEnabled", false);
    private final ConfigurationValue<Boolean> mIsDisplayResolutionEvaluationEnabled =
            newBooleanConfigValue("rendererScheme_isDisplayResolutionEvaluationEnabled", true);
    private final ConfigurationValue<Boolean> mIsDisplayToneMappingEvaluationEnabled =
            newBooleanConfigValue("rendererScheme_isDisplayToneMappingEvaluationEnabled", true);
    private final ConfigurationValue<Boolean> mShouldConsiderDisplayResolutionForUHDCapabilityDetection =
            newBooleanConfigValue("rendererScheme_shouldConsiderDisplayResolutionForUHDCapabilityDetection", true);
    private final ConfigurationValue<Boolean> mIsChromeOsDetectionEnabled =
            newBooleanConfigValue("rendererScheme_isChromeOsDetectionEnabled", true);

    /**
     * Private, so SingletonHolder.INSTANCE is the only instance that can exist.
     */
    private RendererSchemeResolverConfig() {
    }

    @Nonnull
    public static RendererSchemeResolverConfig getInstance() {
        // The JVM initialises the holder class on this first access, so the instance is built
        // lazily and exactly once, with no explicit locking.
        return SingletonHolder.INSTANCE;
    }

    public boolean isAutoSchemeResolutionEnabled() {
        return mIsAutoSchemeResolutionEnabled.getValue();
    }

    public boolean isMediaCodecBasicSanityEvaluationEnabled() {
        return mIsMediaCodecBasicSanityEvaluationEnabled.getValue();
    }

    public boolean isMediaCodecVideoCapabilitiesEvaluationEnabled() {
        return mIsMediaCodecVideoCapabilitiesEvaluationEnabled.getValue();
    }

    public boolean isEncodeDecodeSanityEvaluationEnabled() {
        return mIsEncodeDecodeSanityEvaluationEnabled.getValue();
    }

    public boolean isDisplayResolutionEvaluationEnabled() {
        return mIsDisplayResolutionEvaluationEnabled.getValue();
    }

    public boolean isDisplayToneMappingEvaluationEnabled() {
        return mIsDisplayToneMappingEvaluationEnabled.getValue();
    }

    public boolean shouldConsiderDisplayResolutionForUHDCapabilityDetection() {
        return mShouldConsiderDisplayResolutionForUHDCapabilityDetection.getValue();
    }

    public boolean isChromeOsDetectionEnabled() {
        return mIsChromeOsDetectionEnabled.getValue();
    }

    /**
     * @return true where the app runs in ChromeOS's Android runtime.
     */
    public boolean isChromeOs(@Nonnull final Context context) {
        // Fails at once with a NullPointerException that names the argument, rather than later
        // inside getPackageManager.
        Preconditions.checkNotNull(context, "context");
        final PackageManager packageManager = context.getPackageManager();
        // Returns true as soon as either listed feature is declared; a device that declares
        // neither falls through to false.
        for (final String feature : CHROME_OS_FEATURES) {
            if (packageManager.hasSystemFeature(feature)) {
                return true;
            }
        }
        return false;
    }

    private static final class SingletonHolder {
        private static final RendererSchemeResolverConfig INSTANCE = new RendererSchemeResolverConfig();
    }
}
