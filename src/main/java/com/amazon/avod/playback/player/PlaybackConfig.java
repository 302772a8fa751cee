/*
 * Holds the player's tunable settings: timeouts, intervals, thresholds, native buffer sizes,
 * feature switches and audit-ping codes. Each setting is bound to a string key and a default
 * through the factory methods of MediaConfigBase. The shared INSTANCE is created when the class
 * initialises, and all field initialisers run in declaration order as part of that construction.
 * Each getter calls getValue() on its field every time it runs, so nothing is cached in this
 * class. Settings kept as millisecond ints are wrapped into TimeSpan inside their getters, while
 * TimeConfigurationValue fields already yield a TimeSpan.
 */
package com.amazon.avod.playback.player;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.playback.PlaybackException;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class PlaybackConfig extends MediaConfigBase {
    /**
     * This is the single shared instance. The constructor is package-private, so code outside this
     * package can only read settings through this field.
     */
    public static final PlaybackConfig INSTANCE = new PlaybackConfig();

    /**
     * Stored as an int count of milliseconds. The key string, not the field name, decides which
     * setting is read, so renaming the field is harmless while editing the key changes the source
     * of the value.
     */
    private final ConfigurationValue<Integer> mRenderedTimeCheckIntervalMillis =
            newIntConfigValue("playback_RenderedTimeCheckIntervalMillis", 1_000);

    /**
     * Defaults to on; isRendererActivityWatchdogEnabled reads it on every call.
     */
    private final ConfigurationValue<Boolean> mIsRendererActivityWatchdogEnabled =
            newBooleanConfigValue("playback_rendererActivityWatchdogEnabled", true);

    /**
     * The default of 4_000 ms is four times the default rendered-time check interval of 1_000 ms.
     */
    private final TimeConfigurationValue mRendererInactivityThreshold =
            newTimeConfigurationValue("playback_rendererInactivityThresholdInMillis",
                    TimeSpan.fromMilliseconds(4_000), TimeUnit.MILLISECONDS);


    /**
     * Kept as an int; getRealtimeDriftThreshold converts it, giving 250 ms by default.
     */
    private final ConfigurationValue<Integer> mRealtimeDriftThresholdMillis =
            newIntConfigValue("playback_RealtimeRendererDriftThresholdMillis", 250);

    /**
     * Time to interpolate the video region change.
     */
    private final ConfigurationValue<Integer> mVideoRegionChangeInterpolationTimeMillis =
            newIntConfigValue("playback_VideoRegionChangeInterpolationTimeMillis", 300);

    /**
     * By default, starting playback needs 2_000 ms of native buffer while continuing needs 50 ms,
     * a 40 to 1 ratio. Both settings are ints that their getters wrap in TimeSpan.
     */
    private final ConfigurationValue<Integer> mNativeBufferRequiredForStartPlaybackInMs =
            newIntConfigValue("NativeBufferRequiredForStartPlaybackInMs", 2_000);

    private final ConfigurationValue<Integer> mNativeBufferRequiredForContinueInMs =
            newIntConfigValue("NativeBufferRequiredForContinueInMs", 50);

    /**
     * This is a count, not a time; the default of 5 is returned as a plain int.
     */
    private final ConfigurationValue<Integer> mConsecutiveLowFpsIntervalsRequired =
            newIntConfigValue("playback_consecutiveLowFpsIntervalsRequired", 5);

    private final TimeConfigurationValue mSeekTriggerProximityThreshold =
            newTimeConfigurationValue("playback_seekTriggerProximityThresholdInMillis",
                    TimeSpan.fromMilliseconds(100), TimeUnit.MILLISECONDS);

    /**
     * The default initialize timeout of 10 s is 200 times this default sleep of 50 ms.
     */
    private final TimeConfigurationValue mRendererInitializeSleep =
            newTimeConfigurationValue("rendererInitializeSleepMS", TimeSpan.fromMilliseconds(50), TimeUnit.MILLISECONDS);

    private final TimeConfigurationValue mRendererInitializeTimeout =
            newTimeConfigurationValue("rendererInitializeTimeoutMS", TimeSpan.fromSeconds(10), TimeUnit.MILLISECONDS);

    /**
     * The default is written with fromSeconds as 60 s, while the unit argument stays MILLISECONDS,
     * as with the initialize timeout above.
     */
    private final TimeConfigurationValue mRendererUpdateStatisticsInterval =
            newTimeConfigurationValue("rendererUpdateStatisticsIntervalMS", TimeSpan.fromSeconds(60), TimeUnit.MILLISECONDS);

    private final TimeConfigurationValue mTimeToRenderBeforePostingResume =
            newTimeConfigurationValue("playback_timeRenderedBeforePostingResumeMS",
                    TimeSpan.fromMilliseconds(100), TimeUnit.MILLISECONDS);

    /**
     * The default of 3_000 ms is shorter than the 20_000 ms player lifecycle state machine
     * terminate timeout further down.
     */
    private final TimeConfigurationValue mRendererTerminationTimeout =
            newTimeConfigurationValue("rendererTerminationTimeoutMS", TimeSpan.fromMilliseconds(3000), TimeUnit.MILLISECONDS);

    // Whether to pause downloading while streaming. The default is true.
    private final ConfigurationValue<Boolean> mPauseDownloadWhileStreaming =
            newBooleanConfigValue("playback_pauseDownloadWhileStreaming", true);

    // Threshold for the time window start calculation of live streams.
    private final TimeConfigurationValue mTimeWindowStartThreshold =
            newTimeConfigurationValue("live_timeWindowStartThresholdMillis",
                    TimeSpan.fromMilliseconds(10_000), TimeUnit.MILLISECONDS);

    // Whether to allow reuse of the renderer
    private final ConfigurationValue<Boolean> mRendererReuseEnabled =
            newBooleanConfigValue("playback_rendererReuseEnabled_2", false);

    /* Error strings that indicate a license failure */
    private final ConfigurationValue<Set<String>> mLicenseFailureErrorStrings =
            newSemicolonDelimitedStringSetConfigurationValue("playback_licenseFailuresErrorStrings",
                    new String[] {LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE.getExternalCode().getName()
                    , PlaybackException.PlaybackError.RENDERER_DECRYPTION_FAILURE_MISSING_KEY.getExternalCode().getName()
                    , PlaybackException.PlaybackError.RENDERER_DECRYPTION_FAILURE_EXPIRED_KEY.getExternalCode().getName()});

    /**
     * This flag and the two like it below default to false, as does renderer reuse. Most other
     * switches in this class default to true.
     */
    private final ConfigurationValue<Boolean> mShouldUseWidevineForTnf =
            newBooleanConfigValue("playback_shouldUseWidevineForTnf", false);

    private final ConfigurationValue<Boolean> mShouldForceOmxForTnf =
            newBooleanConfigValue("playback_shouldForceOmxForTnf", false);

    /** Whether or not playback should restart on a corrupt fragment */
    private final ConfigurationValue<Boolean> mShouldRestartOnCorruptFragment =
            newBooleanConfigValue("playback_shouldRestartOnCorruptFragment", true);

    private final ConfigurationValue<Boolean> mShouldForceMediaCodecMediaDrmForTnf =
            newBooleanConfigValue("playback_shouldForceMediaCodecMediaDrmForTnf", false);

    private final ConfigurationValue<Boolean> mIsAuditPingEnabled =
            newBooleanConfigValue("playback_auditPingEnabled", true);

    /**
     * By default the start and stop codes are 1 and 3, and the opt-in and opt-out codes are 0 and
     * 1. All four are returned as plain ints, and this class does not check that the codes in a
     * pair differ.
     */
    private final ConfigurationValue<Integer> mAuditPingStartCode =
            newIntConfigValue("playback_auditPingNielsenStartCode", 1);

    private final ConfigurationValue<Integer> mAuditPingStopCode =
            newIntConfigValue("playback_auditPingNielsenStopCode", 3);

    private final ConfigurationValue<Integer> mAuditPingUooStatusOptInCode =
            newIntConfigValue("playback_auditPingUooStatusOptInCode", 0);

    private final ConfigurationValue<Integer> mAuditPingUooStatusOptOutCode =
            newIntConfigValue("playback_auditPingUooStatusOptOutCode", 1);

    /**
     * The default is a single agency name, returned as read by getSupportedAdAgencyForAuditPing.
     */
    private final ConfigurationValue<String> mSupportedAdAgencyForAuditPing =
            newStringConfigValue("playback_supportedAdAgencyForAuditPing", "Nielsen");

    private final ConfigurationValue<Boolean> mIsDrmSystemBusyRecoveryEnabled =
            newBooleanConfigValue("playback_isDrmSystemBusyRecoveryEnabled", true);

    private final ConfigurationValue<Boolean> mIsRendererBufferStatsEnabled =
            newBooleanConfigValue("playback_isRendererBufferStatsEnabled", true);

    private final ConfigurationValue<Boolean> mIsAVSyncStatsReportingEnabled =
            newBooleanConfigValue("playback_isAVSyncStatsReportingEnabled", true);

    private final ConfigurationValue<Boolean> mCanDisableCache =
            newBooleanConfigValue("playback_canDisableCache", true);

    private final ConfigurationValue<Boolean> mCanDisableDownloads =
            newBooleanConfigValue("playback_canDisableDownloads", true);

    /**
     * Defaults to 20_000 ms and is read through getPlayerLifecycleStateMachineTerminateTimeout.
     */
    private final TimeConfigurationValue mPlayerLifecycleStateMachineTerminateTimeout =
            newTimeConfigurationValue("playback_playerLifecycleStateMachineTimeoutMillis",
                    TimeSpan.fromMilliseconds(20_000), TimeUnit.MILLISECONDS);

    private final TimeConfigurationValue mSurfaceCreationTimeout =
            newTimeConfigurationValue("playback_surfaceCreationTimeoutMillis",
                    TimeSpan.fromMilliseconds(15_000), TimeUnit.MILLISECONDS);

    /**
     * A float multiplier with a default of 2.0. With the defaults, the max threshold of 60_000 ms
     * is six times the base time window start threshold of 10_000 ms.
     */
    private final ConfigurationValue<Float> mExponentialTimeWindowStartFactor =
            newFloatConfigValue("playback_exponentialTimeWindowStartFactor", 2.0f);

    // Local kill switch to turn on or off the exponential time window start threshold
    private final ConfigurationValue<Boolean> mIsExponentialTimeWindowStartThresholdEnabled =
            newBooleanConfigValue("playback_exponentialTimeWindowStartThresholdEnabled", true);

    // Caps the growth of the exponentially increasing time window start threshold
    private final TimeConfigurationValue mTimeWindowStartMaxThreshold =
            newTimeConfigurationValue("live_timeWindowStartMaxThresholdMillis",
                    TimeSpan.fromMilliseconds(60_000), TimeUnit.MILLISECONDS);

    // Local kill switch for reporting stream metadata
    private final ConfigurationValue<Boolean> mShouldReportStreamMetaData =
            newBooleanConfigValue("playback_shouldReportStreamMetaData", true);

    private final ConfigurationValue<Boolean> mIsOutputDisplayChangeSupported =
            newBooleanConfigValue("playback_isOutputDisplayChangeSupported", true);

    /**
     * The default of 15 ms works out to roughly 66 ticks per second.
     */
    private final TimeConfigurationValue mPlaybackStateMachineTickInterval =
            newTimeConfigurationValue("playback_playbackStateMachineTickIntervalMillis",
                    TimeSpan.fromMilliseconds(15), TimeUnit.MILLISECONDS);

    /**
     * The three buffer sizes default to 2 for audio, 8 for AVC video and 20 for HEVC video. Their
     * getters return them as plain ints with no unit conversion.
     */
    private final ConfigurationValue<Integer> mNativeAudioBufferSizeMb =
            newIntConfigValue("playback_nativeAudioBufferSizeMb", 2);

    private final ConfigurationValue<Integer> mNativeAvcVideoBufferSizeMb =
            newIntConfigValue("playback_nativeAvcVideoBufferSizeMb", 8);

    private final ConfigurationValue<Integer> mNativeHevcVideoBufferSizeMb =
            newIntConfigValue("playback_nativeHevcVideoBufferSizeMb", 20);

    /** How often the player should report playback status events */
    private final TimeConfigurationValue mPlaybackStatusEventIntervalMillis =
            newTimeConfigurationValue("playback_playbackStatusEventIntervalMillis",
                    TimeSpan.fromMilliseconds(250), TimeUnit.MILLISECONDS);

    /**
     * The body is empty because every setting comes from a field initialiser. Another instance
     * made inside this package would create its own ConfigurationValue objects for the same keys.
     */
    PlaybackConfig() {
    }

    @Nonnull
    public TimeSpan getTimeWindowStartMaxThreshold() {
        return mTimeWindowStartMaxThreshold.getValue();
    }

    public boolean isExponentialTimeWindowStartThresholdEnabled() {
        return mIsExponentialTimeWindowStartThresholdEnabled.getValue();
    }

    public float getExponentialTimeWindowStartFactor() {
        return mExponentialTimeWindowStartFactor.getValue();
    }

    /**
     * The result is a TimeSpan built from the stored millisecond int.
     */
    public TimeSpan getRenderedTimeCheckInterval() {
        // With the default of 1_000, the result is a one-second TimeSpan.
        return TimeSpan.fromMilliseconds(mRenderedTimeCheckIntervalMillis.getValue());
    }

    public boolean isRendererActivityWatchdogEnabled() {
        return mIsRendererActivityWatchdogEnabled.getValue();
    }

    public boolean isAuditPingEnabled() {
        return mIsAuditPingEnabled.getValue();
    }

    /**
     * The Integer from getValue() is unboxed to int here, so a null value would throw
     * NullPointerException; the same holds for every int, float and boolean getter.
     */
    public int getAuditPingStartCode() {
        return mAuditPingStartCode.getValue();
    }

    public int getAuditPingStopCode() {
        return mAuditPingStopCode.getValue();
    }

    @Nonnull
    public TimeSpan getRendererInactivityThreshold() {
        return mRendererInactivityThreshold.getValue();
    }

    /**
     * Rebuilt from the int on each call; the default gives 250 ms.
     */
    public TimeSpan getRealtimeDriftThreshold() {
        return TimeSpan.fromMilliseconds(mRealtimeDriftThresholdMillis.getValue());
    }

    /**
     * The default gives 2_000 ms.
     */
    public TimeSpan getRequiredNativeBufferForStartPlayback() {
        return TimeSpan.fromMilliseconds(mNativeBufferRequiredForStartPlaybackInMs.getValue());
    }

    /**
     * The default gives 50 ms.
     */
    public TimeSpan getRequiredNativeBufferForContinuePlayback() {
        return TimeSpan.fromMilliseconds(mNativeBufferRequiredForContinueInMs.getValue());
    }

    /**
     * The default gives 300 ms.
     */
    public TimeSpan getVideoRegionInterpolationTime() {
        return TimeSpan.fromMilliseconds(mVideoRegionChangeInterpolationTimeMillis.getValue());
    }

    public int getConsecutiveLowFpsIntervalsRequired() {
        return mConsecutiveLowFpsIntervalsRequired.getValue();
    }

    public TimeSpan getSeekTriggerProximityThreshold() {
        return mSeekTriggerProximityThreshold.getValue();
    }

    public TimeSpan getRendererInitializeSleepValue() {
        return mRendererInitializeSleep.getValue();
    }

    public TimeSpan getRendererInitializeTimeoutValue() {
        return mRendererInitializeTimeout.getValue();
    }

    public TimeSpan getRendererUpdateStatisticsInterval() {
        return mRendererUpdateStatisticsInterval.getValue();
    }


    public TimeSpan getTimeToRenderBeforePostingResume() {
        return mTimeToRenderBeforePostingResume.getValue();
    }

    public TimeSpan getRendererTerminationTimeout() {
        return mRendererTerminationTimeout.getValue();
    }

    public boolean shouldPauseDownloadWhileStreaming() {
        return mPauseDownloadWhileStreaming.getValue();
    }

    /**
     * The base live threshold, 10_000 ms by default; getTimeWindowStartMaxThreshold returns the
     * upper bound that the field comment describes.
     */
    public TimeSpan getTimeWindowStartThreshold() { return mTimeWindowStartThreshold.getValue(); }

    @Nonnull
    public Set<String> getLicenseFailureErrorStrings() {
        // Returns the whole set as the setting yields it. The default holds three names, each
        // taken from getExternalCode().getName() of one license-service or renderer decryption
        // error.
        return mLicenseFailureErrorStrings.getValue();
    }

    @Nonnull
    public String getSupportedAdAgencyForAuditPing() {
        return mSupportedAdAgencyForAuditPing.getValue();
    }

    public int getAuditPingUooStatusOptOutCode() {
        return mAuditPingUooStatusOptOutCode.getValue();
    }

    public int getAuditPingUooStatusOptInCode() {
        return mAuditPingUooStatusOptInCode.getValue();
    }

    /**
     * False by default, so renderer reuse stays off unless its key is set.
     */
    public boolean isRendererReuseEnabled() {
        return mRendererReuseEnabled.getValue();
    }

    public boolean shouldUseWidevineForTnf() { return mShouldUseWidevineForTnf.getValue(); }

    public boolean shouldForceOmxForTnf() { return mShouldForceOmxForTnf.getValue(); }

    public boolean shouldForceMediaCodecMediaDrmForTnf() { return mShouldForceMediaCodecMediaDrmForTnf.getValue(); }

    public boolean shouldRestartOnCorruptFragment() { return mShouldRestartOnCorruptFragment.getValue(); }

    public boolean isDrmSystemBusyRecoveryEnabled() {
        return mIsDrmSystemBusyRecoveryEnabled.getValue();
    }

    public boolean isRendererBufferStatsEnabled() {
        return mIsRendererBufferStatsEnabled.getValue();
    }

    public boolean isAVSyncStatsReportingEnabled() {
        return mIsAVSyncStatsReportingEnabled.getValue();
    }

    public boolean canDisableCache() {
        return mCanDisableCache.getValue();
    }

    public boolean canDisableDownloads() {
        return mCanDisableDownloads.getValue();
    }

    @Nonnull
    public TimeSpan getPlayerLifecycleStateMachineTerminateTimeout() {
        return mPlayerLifecycleStateMachineTerminateTimeout.getValue();
    }

    /**
     * Reads mSurfaceCreationTimeout, whose default is 15_000 ms, even though the method name says
     * terminate.
     */
    @Nonnull
    public TimeSpan getPlayerSurfaceTerminateTimeout() {
        return mSurfaceCreationTimeout.getValue();
    }

    /**
     * Uses a get prefix despite returning a boolean; it reads the stream metadata kill switch,
     * which defaults to true.
     */
    public boolean getShouldReportStreamMetaData() {
        return mShouldReportStreamMetaData.getValue();
    }

    public boolean isOutputDisplayChangeSupported() {
        // Defaults to true, like most switches in this class.
        return mIsOutputDisplayChangeSupported.getValue();
    }

    @Nonnull
    public TimeSpan getPlaybackStateMachineTickInterval() {
        return mPlaybackStateMachineTickInterval.getValue();
    }

    public int getNativeAudioBufferSizeMb() {
        return mNativeAudioBufferSizeMb.getValue();
    }

    /**
     * Returns 8 by default; the HEVC getter below defaults to 20.
     */
    public int getNativeAvcVideoBufferSizeMb() {
        return mNativeAvcVideoBufferSizeMb.getValue();
    }

    public int getNativeHevcVideoBufferSizeMb() {
        return mNativeHevcVideoBufferSizeMb.getValue();
    }

    /**
     * The default of 250 ms corresponds to four status events per second if events are sent at
     * this interval.
     */
    @Nonnull
    public TimeSpan getPlaybackStatusEventInterval() {
        return mPlaybackStatusEventIntervalMillis.getValue();
    }
}
