/*
 * Holds each setting as a ConfigurationValue made by MediaConfigBase's factory methods under a
 * media_ key with a default, and each plain getter returns that value's getValue. getCryptoSchemes
 * alone derives its result: it picks a semicolon-delimited id list by DRM scheme and parses it
 * into UUIDs on each call. The single instance lives in a nested holder class.
 */
package com.amazon.avod.media.playback;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.playback.drm.DrmScheme;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * A singleton with the media framework's defaults: DRM schemes and their crypto scheme ids, the
 * codecs looked for, and how the MediaCodec renderer runs.
 */
public class MediaDefaultConfiguration extends MediaConfigBase {
    /**
     * Widevine defaults to on, while multi-key decryption below defaults to off.
     */
    private final ConfigurationValue<Boolean> mIsWidevineEnabled =
            newBooleanConfigValue("media_isWidevineEnabled", true);
    private final ConfigurationValue<Boolean> mIsWidevineMultiKeyDecryptionEnabled =
            newBooleanConfigValue("media_isWidevineMultiKeyDecryptionEnabled", false);
    /**
     * The crypto scheme ids MediaDrm is asked for, in order of preference.
     */
    private final ConfigurationValue<List<String>> mWidevineCryptoSchemes =
            newSemicolonDelimitedStringListConfigurationValue("media_widevineCryptoSchemes",
                    "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    /**
     * Held as strings and turned into UUIDs only when getCryptoSchemes is called, which throws
     * through UUID.fromString if an entry is not a UUID string.
     */
    private final ConfigurationValue<List<String>> mPlayReadyCryptoSchemes =
            newSemicolonDelimitedStringListConfigurationValue("media_playReadyCryptoSchemes",
                    "9a04f079-9840-4286-ab92-e65be0885f95");
    /**
     * Each default list has a single entry, but a configured value can hold several, separated by
     * semicolons.
     */
    private final ConfigurationValue<List<String>> mHevcMimeTypes =
            newSemicolonDelimitedStringListConfigurationValue("media_hevcMimeTypes", "video/hevc");
    private final ConfigurationValue<List<String>> mAv1MimeTypes =
            newSemicolonDelimitedStringListConfigurationValue("media_av1MimeTypes", "video/av01");
    /**
     * Defaults to two entries, AAC and DD+, passed as separate arguments rather than as one
     * semicolon-joined string.
     */
    private final ConfigurationValue<List<String>> mDefaultSupportedAudioCodecs =
            newSemicolonDelimitedStringListConfigurationValue("media_defaultSupportedAudioCodecs", "AAC", "DD+");
    /**
     * -1 is what a device without a numeric firmware version reports, so by default HEVC is not
     * held back by firmware.
     */
    private final ConfigurationValue<Long> mMinimumFirmwareVersionNumEnableHEVC =
            newLongConfigValue("media_minimumFirmwareVersionNumEnableHEVC", -1);
    private final ConfigurationValue<Boolean> mIsHEAACV2EvaluationEnabled =
            newBooleanConfigValue("media_isHEAACV2EvaluationEnabled", false);
    /**
     * Defaults to five seconds.
     */
    private final ConfigurationValue<Long> mSanityEvaluationTimeoutMillis =
            newLongConfigValue("media_sanityEvaluationTimeoutMillis", 5000);
    /**
     * The default of 10 ms allows up to 100 ticks a second.
     */
    private final ConfigurationValue<Integer> mTickIntervalMillis =
            newIntConfigValue("media_tickIntervalMillis", 10);
    private final ConfigurationValue<Boolean> mIsAsynchronousModeEnabled =
            newBooleanConfigValue("media_isAsynchronousModeEnabled", false);
    private final ConfigurationValue<Boolean> mIsDynamicVideoSurfaceResizeEnabled =
            newBooleanConfigValue("media_isDynamicVideoSurfaceResizeEnabled", false);
    private final ConfigurationValue<Boolean> mIsFrameDropSimulationEnabled =
            newBooleanConfigValue("media_isFrameDropSimulationEnabled", false);
    private final ConfigurationValue<Integer> mNumSimulatedFrameDrops =
            newIntConfigValue("media_numSimulatedFrameDrops", 0);
    /**
     * Hot swap is the only surface setting on by default, while resize, the dummy surface and
     * background-thread callbacks all default to off.
     */
    private final ConfigurationValue<Boolean> mIsVideoSurfaceHotSwapSupported =
            newBooleanConfigValue("media_isVideoSurfaceHotSwapSupported", true);
    private final ConfigurationValue<Boolean> mIsBackgroundAudioPlaybackSupported =
            newBooleanConfigValue("media_isBackgroundAudioPlaybackSupported", false);
    private final ConfigurationValue<Boolean> mIsDummySurfaceEnabled =
            newBooleanConfigValue("media_isDummySurfaceEnabled", false);
    private final ConfigurationValue<Boolean> mUseBackgroundThreadForSurfaceCallbacks =
            newBooleanConfigValue("media_useBackgroundThreadForSurfaceCallbacks", false);

    MediaDefaultConfiguration() {
    }

    @Nonnull
    public static MediaDefaultConfiguration getInstance() {
        // The JVM initialises the holder class once, on this first access, so concurrent first
        // callers still get a single instance.
        return SingletonHolder.INSTANCE;
    }

    public boolean isWidevineEnabled() {
        return mIsWidevineEnabled.getValue();
    }

    public boolean isWidevineMultiKeyDecryptionEnabled() {
        return mIsWidevineMultiKeyDecryptionEnabled.getValue();
    }

    /**
     * The crypto scheme ids of a DRM scheme, in order of preference; none for a stream without
     * DRM.
     */
    @Nonnull
    public List<UUID> getCryptoSchemes(@Nonnull final DrmScheme drmScheme) {
        // Fails with a named message, whereas a null reaching the switch would throw
        // NullPointerException with no message.
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        final List<String> schemeIds;
        // Only WIDEVINE and PLAYREADY have id lists, and every other DrmScheme constant returns an
        // empty list.
        switch (drmScheme) {
            case WIDEVINE:
                schemeIds = mWidevineCryptoSchemes.getValue();
                break;
            case PLAYREADY:
                schemeIds = mPlayReadyCryptoSchemes.getValue();
                break;
            default:
                return ImmutableList.of();
        }
        // Each id is trimmed first, so "a ; b" in the configuration still parses, and the Widevine
        // default yields a one-element list.
        final ImmutableList.Builder<UUID> uuids = ImmutableList.builder();
        for (final String schemeId : schemeIds) {
            // The builder keeps the configured order, so the first UUID stays the preferred one.
            uuids.add(UUID.fromString(schemeId.trim()));
        }
        return uuids.build();
    }

    @Nonnull
    public List<String> getHevcMimeTypes() {
        return mHevcMimeTypes.getValue();
    }

    @Nonnull
    public List<String> getAv1MimeTypes() {
        return mAv1MimeTypes.getValue();
    }

    @Nonnull
    public List<String> getDefaultSupportedAudioCodecs() {
        return mDefaultSupportedAudioCodecs.getValue();
    }

    public long getMinimumFirmwareVersionNumEnableHEVC() {
        return mMinimumFirmwareVersionNumEnableHEVC.getValue();
    }

    public boolean isHEAACV2EvaluationEnabled() {
        return mIsHEAACV2EvaluationEnabled.getValue();
    }

    public long getSanityEvaluationTimeoutMillis() {
        return mSanityEvaluationTimeoutMillis.getValue();
    }

    public int getTickIntervalMillis() {
        return mTickIntervalMillis.getValue();
    }

    public boolean isAsynchronousModeEnabled() {
        return mIsAsynchronousModeEnabled.getValue();
    }

    public boolean isDynamicVideoSurfaceResizeEnabled() {
        return mIsDynamicVideoSurfaceResizeEnabled.getValue();
    }

    public boolean isFrameDropSimulationEnabled() {
        return mIsFrameDropSimulationEnabled.getValue();
    }

    public int getNumSimulatedFrameDrops() {
        return mNumSimulatedFrameDrops.getValue();
    }

    public boolean isVideoSurfaceHotSwapSupported() {
        return mIsVideoSurfaceHotSwapSupported.getValue();
    }

    public boolean isBackgroundAudioPlaybackSupported() {
        return mIsBackgroundAudioPlaybackSupported.getValue();
    }

    public boolean isDummySurfaceEnabled() {
        return mIsDummySurfaceEnabled.getValue();
    }

    public boolean useBackgroundThreadForSurfaceCallbacks() {
        return mUseBackgroundThreadForSurfaceCallbacks.getValue();
    }

    /**
     * Not loaded until getInstance first reads INSTANCE, so no configuration values are created
     * before that call.
     */
    private static final class SingletonHolder {
        private static final MediaDefaultConfiguration INSTANCE = new MediaDefaultConfiguration();
    }
}
