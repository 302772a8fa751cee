/*
 * Reads the server-set switches that decide which playback metrics are reported and which pivots
 * they carry. Each flag is a ConfigurationValue built from the MediaConfigBase helpers, and there
 * is one more value for the semicolon-separated title id whitelist. A single instance is shared
 * through getInstance. Each getter reads its value at the moment of the call, so a caller sees
 * whatever the configuration holds then.
 */
package com.amazon.avod.pmet;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Which playback metrics are reported, and under which pivots; set by the server.
 */
public class PlaybackPmetReportingConfig extends MediaConfigBase {
    /**
     * Every key begins with "playback_pmet_". The boolean after each key is passed as that flag's
     * default: error, subtitle, buffering and cache reporting start on, while priority and pivot
     * switches start off.
     */
    private final ConfigurationValue<Boolean> mIsBufferingEventPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isBufferingEventReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsBufferingAnalysisPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isBufferingAnalysisReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsPlaybackSessionsPmetReportingHighPriority = newBooleanConfigValue("playback_pmet_isPlaybackSessionsReportingHighPriority", false);
    /**
     * The CDN, VOD and general origin pivot switches are three separate keys. Each getter below
     * reads only its own key, so any combining is up to the caller.
     */
    private final ConfigurationValue<Boolean> mIsPmetReportingCdnOriginPivotsEnabled = newBooleanConfigValue("playback_pmet_isCdnOriginPivotsEnabled", false);
    private final ConfigurationValue<Boolean> mIsPmetReportingVodOriginPivotsEnabled = newBooleanConfigValue("playback_pmet_isVodOriginPivotsEnabled", false);
    private final ConfigurationValue<Boolean> mIsPmetReportingOriginPivotsEnabled = newBooleanConfigValue("playback_pmet_isOriginPivotsEnabled", false);
    private final ConfigurationValue<Boolean> mIsPmetReportingCoreMetricsTitleIdPivotEnabled = newBooleanConfigValue("playback_pmet_isCoreMetricsTitleIdPivotEnabled", false);
    private final ConfigurationValue<Boolean> mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled = newBooleanConfigValue("playback_pmet_isSecondaryMetricsTitleIdPivotEnabled", false);
    private final ConfigurationValue<Boolean> mIsSubtitleErrorPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isSubtitleErrorReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsSubtitleMetricsPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isSubtitleMetricsReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsAdErrorPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isAdErrorReportingEnabled", true);
    private final ConfigurationValue<Boolean> mFragmentURLResolutionErrorsPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isFragmentURLResolutionErrorsReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsCacheOperationPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isCacheOperationReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsCacheStatusPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isCacheStatusReportingEnabled", true);
    private final ConfigurationValue<Boolean> mIsCacheEvictionPmetReportingEnabled = newBooleanConfigValue("playback_pmet_isCacheEvictionReportingEnabled", true);
    /**
     * Parsed from a single string with ';' between entries. For example, "a;b" gives the set {a,
     * b}, which TitleIdPivot-style callers can test with contains.
     */
    private final ConfigurationValue<Set<String>> mPmetTitleIdPivotsWhitelist =
            newSemicolonDelimitedStringSetConfigurationValue("playback_pmet_titleIdPivotsWhitelist");

    /**
     * The holder class is initialized by the JVM only when getInstance first touches it. That
     * builds the instance lazily, and class initialization makes it thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final PlaybackPmetReportingConfig INSTANCE = new PlaybackPmetReportingConfig();
    }

    @Nonnull
    public static PlaybackPmetReportingConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the shared instance is the only one and every caller reads the same
     * configuration values.
     */
    private PlaybackPmetReportingConfig() {
    }

    /**
     * Unboxes the stored Boolean. A null value from the configuration would throw here.
     */
    public boolean isBufferingEventPmetReportingEnabled() {
        return mIsBufferingEventPmetReportingEnabled.getValue();
    }

    public boolean isBufferingAnalysisPmetReportingEnabled() {
        return mIsBufferingAnalysisPmetReportingEnabled.getValue();
    }

    public boolean isPlaybackSessionsPmetReportingHighPriority() {
        return mIsPlaybackSessionsPmetReportingHighPriority.getValue();
    }

    public boolean isPmetReportingCdnOriginPivotsEnabled() {
        return mIsPmetReportingCdnOriginPivotsEnabled.getValue();
    }

    public boolean isPmetReportingVodOriginPivotsEnabled() {
        return mIsPmetReportingVodOriginPivotsEnabled.getValue();
    }

    public boolean isPmetReportingOriginPivotsEnabled() {
        return mIsPmetReportingOriginPivotsEnabled.getValue();
    }

    public boolean isPmetReportingCoreMetricsTitleIdPivotEnabled() {
        return mIsPmetReportingCoreMetricsTitleIdPivotEnabled.getValue();
    }

    public boolean isPmetReportingSecondaryMetricsTitleIdPivotEnabled() {
        return mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled.getValue();
    }

    public boolean isSubtitleErrorPmetReportingEnabled() {
        return mIsSubtitleErrorPmetReportingEnabled.getValue();
    }

    public boolean isSubtitleMetricsPmetReportingEnabled() {
        return mIsSubtitleMetricsPmetReportingEnabled.getValue();
    }

    public boolean isAdErrorPmetReportingEnabled() {
        return mIsAdErrorPmetReportingEnabled.getValue();
    }

    /**
     * The name differs from the other getters, but it reads the fragment URL resolution errors
     * flag. Callers must use the name as it stands.
     */
    public boolean mIsFragmentURLResolutionErrorsPmetReportingEnabled() {
        return mFragmentURLResolutionErrorsPmetReportingEnabled.getValue();
    }

    public boolean isCacheOperationPmetReportingEnabled() {
        return mIsCacheOperationPmetReportingEnabled.getValue();
    }

    public boolean isCacheStatusPmetReportingEnabled() {
        return mIsCacheStatusPmetReportingEnabled.getValue();
    }

    public boolean isCacheEvictionPmetReportingEnabled() {
        return mIsCacheEvictionPmetReportingEnabled.getValue();
    }

    /**
     * @return the title ids whose metrics may carry a title id pivot.
     */
    @Nonnull
    public Set<String> getPmetTitleIdPivotsWhitelist() {
        // Returned as provided by the configuration value, on each call.
        return mPmetTitleIdPivotsWhitelist.getValue();
    }
}
