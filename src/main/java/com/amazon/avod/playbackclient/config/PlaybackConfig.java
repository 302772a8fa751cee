/*
 * Holds the playback client's tunable settings as named configuration values registered with
 * ConfigBase, and exposes them through getters that mostly return the current value unchanged. One
 * lazily built instance is shared through getInstance, and every value is registered once in the
 * constructor, so a new setting needs a field, a registration there and an accessor. A few reads
 * combine several values: streaming quality is resolved from server defaults, the device's WAN
 * capability, the current network type and the user's account choices, and two feature checks
 * consult a weblab when a server switch says so. The only writers are the preference setters,
 * which update ACCOUNT or INTERNAL values. Changing the WAN preference also sends a callback to
 * every registered StreamingPreferenceChangeListener through a shared proxy.
 */
package com.amazon.avod.playbackclient.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import android.os.Build;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.connectivity.NetworkType;
import com.amazon.avod.core.constants.UrlType;
import com.amazon.avod.experiments.MobileWeblab;
import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.experiments.WeblabTreatment;
import com.amazon.avod.listeners.SetListenerProxy;
import com.amazon.avod.settings.StreamingConnectionSetting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PlaybackConfig extends ConfigBase {
    /**
     * Sentinel default for the account quality key. As long as no StreamingConnectionSetting
     * reports this int, getQualityOrDefault finds no match for it, so a user who never picked a
     * quality gets the device-type default from getStreamingQuality.
     */
    private static final int QUALITY_UNSET = Integer.MIN_VALUE;

    /**
     * Last-resort quality, used in stage one of getStreamingQuality when the server's device-type
     * default is an int that matches no StreamingConnectionSetting value.
     */
    private static final StreamingConnectionSetting STREAMING_CONNECTION_SETTING_FALLBACK = StreamingConnectionSetting.BEST;

    /**
     * Queried on each quality lookup through canDeviceSupportWAN, which picks between the
     * WAN-device and non-WAN-device defaults and gates the highest-quality-on-Wi-Fi rule in
     * getStreamingQualityForNetwork.
     */
    private final NetworkConnectionManager mNetworkConnectionManager = NetworkConnectionManager.getInstance();

    /**
     * Single fan-out point for WAN preference changes. It holds the listeners passed to
     * add/removePreferenceChangeListener, and setIsWANStreamingEnabledByUser calls it only when
     * the effective preference actually flips.
     */
    private final PreferenceChangeListenerProxy mPreferenceChangeListenerProxy = new PreferenceChangeListenerProxy();
    /**
     * Stored in seconds under the key StreamSwitchRTWTime, default 60, and returned without unit
     * conversion.
     */
    private final ConfigurationValue<Integer> mMinimumReadyToWatchForScreenSwitchSeconds;
    /**
     * Seconds, default 5, returned as is by getStreamSwitchCalculationTimeSeconds.
     */
    private final ConfigurationValue<Integer> mStreamSwitchCalculationTime;
    /**
     * Stored in minutes rather than milliseconds. getUpdateStreamDefaultDurationMillis converts
     * it, so the default of 6 becomes 360000 ms.
     */
    private final ConfigurationValue<Integer> mUpdateStreamPeriod;
    /**
     * Milliseconds despite the int type and a getter name ending in Millis; default 1000.
     */
    private final ConfigurationValue<Integer> mPlaybackMonitorDefaultDelay;
    /**
     * Milliseconds between persistence updates; default 15000, i.e. 15 seconds.
     */
    private final ConfigurationValue<Long> mPlaybackPersistenceUpdateIntervalMillis;
    /**
     * Upper bound of the WAN buffer-ahead window, 300000 ms by default. The lower bound in the
     * next field defaults to 120000 ms, and this class does not check that min stays below max
     * when the server overrides either one.
     */
    private final ConfigurationValue<Long> mWanPlaybackMaxBufferAheadTimeAllowedMillis;
    private final ConfigurationValue<Long> mWanPlaybackMinBufferAheadTimeAllowedMillis;
    private final ConfigurationValue<Long> mWanPlaybackDelayBetweenBufferAheadThresholdCheckMillis;
    /**
     * Milliseconds after load during which live auto seek is unavailable; default 15000.
     */
    private final ConfigurationValue<Long> mLiveAutoSeekUnavailableMillis;
    private final ConfigurationValue<Long> mTimeDataPollMillis;
    /**
     * How long the subtitle is displayed.
     */
    private final ConfigurationValue<Long> mSubtitleVisibleDuration;
    /**
     * How long the volume slider is displayed.
     */
    private final ConfigurationValue<Long> mVolumeSliderVisibleDuration;
    /**
     * Plain count, default 4, returned by getMaxNumberOfUnexpectedBufferingAllowed without
     * clamping.
     */
    private final ConfigurationValue<Integer> mMaxNumberOfUnexpectedBufferingAllowed;
    private final ConfigurationValue<Long> mMinRequiredTimeWithoutBufferingMillis;
    /**
     * Milliseconds, default 30000.
     */
    private final ConfigurationValue<Long> mBufferingThresholdMillis;
    /**
     * Milliseconds, default 45000, which is 15 seconds more than the buffering threshold above.
     */
    private final ConfigurationValue<Long> mPlaybackDelayedThresholdMillis;
    private final ConfigurationValue<Long> mSpinnerDelayMillis;
    /**
     * Seek step sizes in milliseconds, 10000 each by default. Their getters pass the Long through
     * intValue() before the return widens it back to long.
     */
    private final ConfigurationValue<Long> mSkipBackDistanceMillis;
    private final ConfigurationValue<Long> mSkipForwardDistanceMillis;
    /**
     * Defaults to true, while its screen-off-intent counterpart in the next field defaults to
     * false.
     */
    private final ConfigurationValue<Boolean> mShouldTeardownPlaybackOnSleep;
    private final ConfigurationValue<Boolean> mShouldTeardownPlaybackOnScreenOffIntent;
    private final ConfigurationValue<Boolean> mShouldDisplaySeasonOffers;
    private final ConfigurationValue<Boolean> mShouldEnforceSystemKeyEvents;
    private final ConfigurationValue<Boolean> mLiveStreamSupported;
    /**
     * Milliseconds, default 5000. It is exposed by getPlaybackControlsFadeTimeout, whose name
     * leaves out the unit.
     */
    private final ConfigurationValue<Long> mPlaybackControlsFadeTimeoutMillis;
    /**
     * Milliseconds; the default of 36 hours equals 129600000 ms.
     */
    private final ConfigurationValue<Long> mExitPlaybackAfterPauseMillis;
    /**
     * INTERNAL rather than SERVER because it is written locally. onFirstStreamNotificationShown
     * only ever sets it to true, and nothing in this class resets it.
     */
    private final ConfigurationValue<Boolean> mHasSeenFirstTimeStreamingNotification;
    private final ConfigurationValue<Boolean> mShouldHoldWakeLockDuringInitializationSpinner;

    /** The streaming quality for the device types. */
    private final ConfigurationValue<Integer> mStreamingQualityDefaultForWanDevice;
    /**
     * Used when the device cannot do WAN, with BEST's int value as default, whereas WAN-capable
     * devices default to GOOD's int value.
     */
    private final ConfigurationValue<Integer> mStreamingQualityDefaultForNonWanDevice;

    /** Configs for Account types */
    private final ConfigurationValue<Integer> mStreamingQuality;
    /**
     * Account-scoped user choice. shouldUseHighestQualityOnWifi reads it with getValue and passes
     * the SERVER default-value key in the next field as the fallback.
     */
    private final ConfigurationValue<Boolean> mUseHighestQualityWhenOnWifi;
    private final ConfigurationValue<Boolean> mUseHighestQualityWhenOnWifiDefaultValue;
    /**
     * Always read with the SERVER key in the next field as fallback, both in
     * isWANMobileVideoEnabled and in the change check of setIsWANStreamingEnabledByUser.
     */
    private final ConfigurationValue<Boolean> mIsWANStreamingDisabledByUser;
    private final ConfigurationValue<Boolean> mIsWANStreamingDisabledByUserDefaultValue;
    /**
     * Account-scoped, default true; its only writer is setShouldNotifyWanStreaming.
     */
    private final ConfigurationValue<Boolean> mNotifyAboutWANStreaming;

    private final ConfigurationValue<Boolean> mShouldCheckPhoneStatusOnPlayback;
    /**
     * Number of video quality shifts to report, default 20.
     */
    private final ConfigurationValue<Integer> mPlaybackVideoQualityAggregatorShiftsToReport;
    private final ConfigurationValue<Boolean> playback_reactiveCacheTornDownTitle;
    private final ConfigurationValue<Boolean> playback_reactiveCacheTornDownTitleKFT;
    @Deprecated private final ConfigurationValue<Boolean> mShouldSkipHdcpChecking;
    @Deprecated private final ConfigurationValue<Boolean> mIsMismatchedUhdFrameRateSupported;
    private final ConfigurationValue<Boolean> mShouldShowStreamingNotification;
    private final ConfigurationValue<Boolean> mShouldShowAudioFormatChangeDialog;
    private final ConfigurationValue<Boolean> mShouldShowOfflineDelayedStartDialog;
    @Deprecated private final ConfigurationValue<Boolean> mSupportDefaultUhdDisplayMode;
    /**
     * Hours, not milliseconds; the default of 168 equals seven days.
     */
    private final ConfigurationValue<Long> mOfflineLicenseWarningHours;
    private final ConfigurationValue<Boolean> mDelayPreparingPlaybackFeaturesUntilOnStarted;
    private final ConfigurationValue<Boolean> mIsPIPEnabled;
    private final ConfigurationValue<Boolean> mIsMultiWindowSupported;
    /**
     * Consulted only when the OS is exactly API level 28; every other level reads the general key
     * above.
     */
    private final ConfigurationValue<Boolean> mIsMultiWindowSupportedAndroid28;
    private final ConfigurationValue<Boolean> mShouldTrustMultiWindowAPI;
    /**
     * API 28 override of the trust flag. Unlike the general key, it defaults to false.
     */
    private final ConfigurationValue<Boolean> mShouldTrustMultiWindowAPI28;
    private final ConfigurationValue<Boolean> mShouldCheckMultiWindowOnPrepared;
    private final ConfigurationValue<Boolean> mTriggerPIPOnMultiasking;
    private final ConfigurationValue<Boolean> mShouldReportMultiWindowEventsToQos;
    private final ConfigurationValue<Boolean> mIsPlaybackBackgroundBlack;
    /**
     * Server-supplied family with THIRD_PARTY as default, so an unconfigured device reports
     * isThirdParty as true and isAmazonDevice as false.
     */
    private final ConfigurationValue<DeviceFamily> mDeviceFamily;
    private final ConfigurationValue<Boolean> mIsThirdPartyClientMediaCommandFeatureEnabled;
    private final ConfigurationValue<Boolean> mShouldUseFeatureAsFallbackVMT;
    /**
     * Parsed from a comma-separated server string; the default yields a one-element set.
     */
    private final ConfigurationValue<Set<String>> mValidLcidPrefixList;
    private final ConfigurationValue<Boolean> mIsPlayingTrueDuringLoad;
    private final ConfigurationValue<Boolean> mIsEmbeddedPlaybackEnabled;
    /**
     * Parsed from a semicolon-separated server string; by default it holds the CONTENT and LIVE
     * url type names.
     */
    private final ConfigurationValue<Set<String>> mUpdateStreamUrlTypeSupportSet;
    private final ConfigurationValue<Boolean> mShouldSendSessionTokenOnHeartbeat;
    private final ConfigurationValue<Boolean> mIsLiveCacheEnabled;
    private final ConfigurationValue<Boolean> mIsImmersiveModeEnabled;
    private final ConfigurationValue<Boolean> mIsPlaybackActivityVideoSurfaceHotSwapEnabled;
    private final ConfigurationValue<Boolean> mIsPlaybackActivityBackgroundAudioPlaybackEnabled;
    private final ConfigurationValue<Boolean> mShouldPausePlaybackInOnPause;
    private final ConfigurationValue<Boolean> mIsSecurePlaybackSurfaceEnabled;
    /**
     * Switch that moves the single-instance decision from the plain flag in the next field to a
     * weblab lookup.
     */
    private final ConfigurationValue<Boolean> mIsPlaybackActivitySingleInstanceWeblabEnabled;
    private final ConfigurationValue<Boolean> mIsPlaybackActivitySingleInstanceEnabled;
    private final ConfigurationValue<Boolean> mForceDeskModeInEchoShowModeOnFireTablet;
    private final ConfigurationValue<Boolean> mRestoreUIModeInEchoShowModeOnFireTablet;
    /**
     * Plays the same gating role for double tap to seek: while it is true, the flag in the next
     * field is not read.
     */
    private final ConfigurationValue<Boolean> mIsGestureSeekingWeblabEnabled;
    private final ConfigurationValue<Boolean> mIsDoubleTapToSeekEnabled;
    private final ConfigurationValue<Boolean> mIsContinuousPlayPreinitEnabled;
    private final ConfigurationValue<Boolean> mFinishPlaybackActivityTimeoutEnabled;
    /**
     * Minutes, default 15, returned without unit conversion, so callers must convert it
     * themselves.
     */
    private final ConfigurationValue<Long> mFinishPlaybackActivityTimeoutMins;

    /**
     * A listener that can be set to be notified of changes to streaming preferences made by the user.
     */
    public interface StreamingPreferenceChangeListener {

        /**
         * Receive notification that the "WAN streaming ON/OFF" setting has changed.
         */
        void onWANStreamingPreferenceChanged();
    }

    /**
     * Forwards one WAN-preference callback to each listener that getListeners returns,
     * synchronously on the caller's thread.
     */
    private static class PreferenceChangeListenerProxy extends SetListenerProxy<StreamingPreferenceChangeListener>
            implements StreamingPreferenceChangeListener {

        @Override
        public void onWANStreamingPreferenceChanged() {
            for (StreamingPreferenceChangeListener l : getListeners()) {
                l.onWANStreamingPreferenceChanged();
            }
        }
    }

    /**
     * Represents the different types of devices we want to distinguish between.
     */
    private enum DeviceFamily {
        FIRE_TV,
        FIRE_TABLET,
        ECHO,
        THIRD_PARTY,
    }

    /**
     * Returns an instance of the {@link PlaybackConfig} class.
     */
    public static final PlaybackConfig getInstance() {
        // The JVM initializes the holder class only on this first call, which builds the instance
        // lazily without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Singleton holder.
     */
    private static class SingletonHolder {
        private static final PlaybackConfig INSTANCE = new PlaybackConfig();
    }

    /**
     * Package-private, so code in this package can build instances apart from the singleton. Each
     * registration below pairs a key, a default and a ConfigType; the setters in this class write
     * only ACCOUNT and INTERNAL values.
     */
    PlaybackConfig() {
        // Name under which all values below are registered with ConfigBase.
        super("aiv.PlaybackConfig");
        mMinimumReadyToWatchForScreenSwitchSeconds = newIntConfigValue("StreamSwitchRTWTime", 60, ConfigType.SERVER);
        mStreamSwitchCalculationTime = newIntConfigValue("StreamSwitchCalculationTime", 5, ConfigType.SERVER);
        mUpdateStreamPeriod = newIntConfigValue("updateStreamPeriod", 6, ConfigType.SERVER);
        mPlaybackMonitorDefaultDelay = newIntConfigValue("PLAYBACK_MONITOR_DEFAULT_DELAY", 1000, ConfigType.SERVER);
        mPlaybackPersistenceUpdateIntervalMillis = newLongConfigValue("playbackPersistenceUpdateInterval", 15000, ConfigType.SERVER);

        // Defaults to 5 minutes of buffer ahead time on WAN
        mWanPlaybackMaxBufferAheadTimeAllowedMillis =
                newLongConfigValue("wanPlaybackMaxBufferAheadTimeAllowedMillis", TimeUnit.MINUTES.toMillis(5), ConfigType.SERVER);
        // Two minutes, i.e. 120000 ms, the lower end of the WAN buffer-ahead window.
        mWanPlaybackMinBufferAheadTimeAllowedMillis =
                newLongConfigValue("wanPlaybackMinBufferAheadTimeAllowedMillis", TimeUnit.MINUTES.toMillis(2), ConfigType.SERVER);

        // Defaults to 3 seconds in between buffer ahead threshold checks
        mWanPlaybackDelayBetweenBufferAheadThresholdCheckMillis =
                newLongConfigValue("wanPlaybackDelayBetweenBufferAheadThresholdCheckMillis", TimeUnit.SECONDS.toMillis(3), ConfigType.SERVER);

        // Time window after load during which live auto seek is unavailable
        mLiveAutoSeekUnavailableMillis = newLongConfigValue("Live_AutoSeekMillis", TimeUnit.SECONDS.toMillis(15), ConfigType.SERVER);

        // How often playback time data is polled.
        mTimeDataPollMillis = newLongConfigValue("PlaybackTimeDataPollMillis", 1000, ConfigType.SERVER);

        // How long the volume slider is displayed.
        mVolumeSliderVisibleDuration = newLongConfigValue("VolumeSliderVisibileDuration",
                                                          TimeUnit.SECONDS.toMillis(5),
                                                          ConfigType.SERVER);

        // How long the subtitle is displayed.
        mSubtitleVisibleDuration = newLongConfigValue("ClosedCaptionsVisibileDuration",
        		                                      TimeUnit.SECONDS.toMillis(5),
                                                      ConfigType.SERVER);
        // Maximum number of unexpected buffering events allowed
        mMaxNumberOfUnexpectedBufferingAllowed = newIntConfigValue("MaxNumberOfUnexpectedBufferingAllowed", 4, ConfigType.SERVER);

        // Minimum amount of time required without buffering
        mMinRequiredTimeWithoutBufferingMillis = newLongConfigValue(
                "MinRequiredTimeWithoutBufferingMillis", TimeUnit.MINUTES.toMillis(5), ConfigType.SERVER);

        mBufferingThresholdMillis =
                newLongConfigValue("BufferingThresholdMillis", TimeUnit.SECONDS.toMillis(30), ConfigType.SERVER);

        mPlaybackDelayedThresholdMillis = newLongConfigValue(
                "PlaybackDelayedThresholdMillis", TimeUnit.SECONDS.toMillis(45), ConfigType.SERVER);

        // How long to wait before the initialization spinner appears.
        mSpinnerDelayMillis =
                newLongConfigValue("PlaybackSpinnerDelayMillis", 1200, ConfigType.SERVER);
        mSkipBackDistanceMillis =
                newLongConfigValue("PlaybackSkipBackDistanceMillis", TimeUnit.SECONDS.toMillis(10), ConfigType.SERVER);
        mSkipForwardDistanceMillis =
                newLongConfigValue("PlaybackSkipForwardDistanceMillis", TimeUnit.SECONDS.toMillis(10), ConfigType.SERVER);
        mShouldTeardownPlaybackOnSleep = newBooleanConfigValue("ShouldTeardownPlaybackOnSleep", true, ConfigType.SERVER);
        mShouldTeardownPlaybackOnScreenOffIntent = newBooleanConfigValue("ShouldTeardownPlaybackOnScreenOffIntent", false, ConfigType.SERVER);
        mShouldDisplaySeasonOffers = newBooleanConfigValue("ShouldDisplaySeasonOffers", false, ConfigType.SERVER);
        mShouldEnforceSystemKeyEvents = newBooleanConfigValue("keyevents_shouldEnforceSystemKeyEvents", false, ConfigType.SERVER);
        mLiveStreamSupported = newBooleanConfigValue("PlaybackLiveStreamSupported", true, ConfigType.SERVER);
        mPlaybackControlsFadeTimeoutMillis = newLongConfigValue("PlaybackControlsFadeTimeout", TimeUnit.SECONDS.toMillis(5), ConfigType.SERVER);

        // Time after which playback is exited while paused.
        mExitPlaybackAfterPauseMillis =
                newLongConfigValue("exitPlaybackAfterPauseMillis", TimeUnit.HOURS.toMillis(36), ConfigType.SERVER);

        mHasSeenFirstTimeStreamingNotification = newBooleanConfigValue("hasSeenFirstTimeStreamingNotification", false, ConfigType.INTERNAL);
        mShouldHoldWakeLockDuringInitializationSpinner = newBooleanConfigValue("playback_ShouldHoldWakeLockDuringInitializationSpinner",
                                                                               false,
                                                                               ConfigType.SERVER);

        // The device-type defaults are stored as the settings' int values, and getQualityOrDefault
        // later maps those ints back to enum constants.
        final int wanDeviceDefaultStreamingQualityAsInt = StreamingConnectionSetting.GOOD.getValue();
        mStreamingQualityDefaultForWanDevice = newIntConfigValue("StreamingQualityWanDeviceDefault", wanDeviceDefaultStreamingQualityAsInt, ConfigType.SERVER);
        final int nonWanDeviceDefaultStreamingQualityAsInt = StreamingConnectionSetting.BEST.getValue();
        mStreamingQualityDefaultForNonWanDevice =
                newIntConfigValue("StreamingQualityNonWanDeviceDefault", nonWanDeviceDefaultStreamingQualityAsInt, ConfigType.SERVER);
        // QUALITY_UNSET as the default marks a user who never chose a quality; setStreamingQuality
        // is this key's only writer.
        mStreamingQuality = newIntConfigValue("streaming_quality", QUALITY_UNSET, ConfigType.ACCOUNT);
        mUseHighestQualityWhenOnWifi = newBooleanConfigValue("use_highest_quality_on_wifi", true, ConfigType.ACCOUNT);
        mUseHighestQualityWhenOnWifiDefaultValue = newBooleanConfigValue("use_highest_quality_on_wifi_default_value", true, ConfigType.SERVER);
        // Stored as "disabled", so setIsWANStreamingEnabledByUser and isWANMobileVideoEnabled both
        // invert it. While it is unset, the SERVER default-value key on the next line decides; its
        // default of false means WAN streaming is allowed.
        mIsWANStreamingDisabledByUser = newBooleanConfigValue("only_stream_on_wifi", false, ConfigType.ACCOUNT);
        // Passed as the fallback whenever the account key above is read, in both the getter and
        // the setter.
        mIsWANStreamingDisabledByUserDefaultValue = newBooleanConfigValue("only_stream_on_wifi_default_value", false, ConfigType.SERVER);
        mNotifyAboutWANStreaming = newBooleanConfigValue("notify_wan_streaming", true, ConfigType.ACCOUNT);
        
        mShouldCheckPhoneStatusOnPlayback = newBooleanConfigValue("playback_shouldCheckPhoneStatusOnPlayback", true, ConfigType.SERVER);
        mPlaybackVideoQualityAggregatorShiftsToReport = newIntConfigValue("playback_playbackVideoQualityAggregatorShiftsToReport",
                                                                          20,
                                                                          ConfigType.SERVER);
        playback_reactiveCacheTornDownTitle = newBooleanConfigValue("playback_reactiveCacheTornDownTitle", false, ConfigType.SERVER);
        playback_reactiveCacheTornDownTitleKFT = newBooleanConfigValue("playback_reactiveCacheTornDownTitleKFT", true, ConfigType.SERVER);
        mShouldSkipHdcpChecking = newBooleanConfigValue("shouldSkipHdcpChecking", false, ConfigType.SERVER);
        mIsMismatchedUhdFrameRateSupported = newBooleanConfigValue("isMismatchedUhdFrameRateSupported", false, ConfigType.SERVER);
        mShouldShowStreamingNotification = newBooleanConfigValue("shouldShowStreamingNotification", true, ConfigType.SERVER);
        mShouldShowAudioFormatChangeDialog = newBooleanConfigValue("shouldShowAudioFormatChangeDialog", false, ConfigType.SERVER);
        mShouldShowOfflineDelayedStartDialog = newBooleanConfigValue("shouldShowOfflineDelayedStartDialog", false, ConfigType.SERVER);
        mSupportDefaultUhdDisplayMode = newBooleanConfigValue("supportDefaultUhdDisplayMode", false, ConfigType.SERVER);
        mOfflineLicenseWarningHours = newLongConfigValue("offlineLicenseWarningHours", 168, ConfigType.SERVER);
        mDelayPreparingPlaybackFeaturesUntilOnStarted =
                newBooleanConfigValue("playback_delayPreparingPlaybackFeaturesUntilOnStarted_2", true, ConfigType.SERVER);

        mIsPIPEnabled = newBooleanConfigValue("playback_isPIPEnabled", true, ConfigType.SERVER);
        mIsMultiWindowSupported = newBooleanConfigValue("playback_isMultiWindowSupported", true, ConfigType.SERVER);
        mIsMultiWindowSupportedAndroid28 = newBooleanConfigValue("playback_isMultiWindowSupportedAndroid28", true, ConfigType.SERVER);
        mShouldTrustMultiWindowAPI = newBooleanConfigValue("playback_shouldTrustMultiWindowAPI", true, ConfigType.SERVER);
        mShouldTrustMultiWindowAPI28 = newBooleanConfigValue("playback_shouldTrustMultiWindowAPI28", false, ConfigType.SERVER);
        mShouldCheckMultiWindowOnPrepared = newBooleanConfigValue("playback_shouldCheckMultiWindowOnPrepared", true, ConfigType.SERVER);
        mTriggerPIPOnMultiasking = newBooleanConfigValue("playback_triggerPIPOnMultitasking", true, ConfigType.SERVER);
        mShouldReportMultiWindowEventsToQos = newBooleanConfigValue("playback_shouldReportMultiWindowEventsToQos", true, ConfigType.SERVER);
        mIsPlaybackBackgroundBlack = newBooleanConfigValue("playback_isBackgroundBlack", true, ConfigType.SERVER);
        mDeviceFamily = newEnumConfigValue("playback_deviceFamily", DeviceFamily.THIRD_PARTY, DeviceFamily.class, ConfigType.SERVER);

        mIsThirdPartyClientMediaCommandFeatureEnabled = newBooleanConfigValue("playback_isThirdPartyClientMediaCommandFeatureEnabled",
                                                                              true,
                                                                              ConfigType.SERVER);
        mShouldUseFeatureAsFallbackVMT = newBooleanConfigValue("shouldUseFeatureAsFallbackVMT", false, ConfigType.SERVER);
        // Default is the single prefix shown; isLcid treats every entry as a prefix.
        mValidLcidPrefixList = newStringSetConfigValue("validLcidPrefixList", "amzn1.dv.lcid", ",", ConfigType.SERVER);
        mIsPlayingTrueDuringLoad = newBooleanConfigValue("playback_isPlayingTrueDuringLoad", true, ConfigType.SERVER);
        mIsEmbeddedPlaybackEnabled = newBooleanConfigValue("playback_isEmbeddedPlaybackEnabled", false, ConfigType.SERVER);
        // The default string is built from UrlType.toString() of CONTENT and LIVE joined by ';',
        // and the same ';' splits it back into the set. Locale.US makes the formatting independent
        // of the device locale.
        mUpdateStreamUrlTypeSupportSet = newStringSetConfigValue("playback_upddateStreamUrlTypeSupportSet",
                                                                 String.format(Locale.US, "%s;%s", UrlType.CONTENT.toString(),
                                                                               UrlType.LIVE.toString()), ";", ConfigType.SERVER);
        mShouldSendSessionTokenOnHeartbeat = newBooleanConfigValue("playback_shouldSendSessionTokenOnHeartbeat", true, ConfigType.SERVER);
        mIsLiveCacheEnabled = newBooleanConfigValue("playback_isLiveCacheEnabled_2", true, ConfigType.SERVER);
        mIsImmersiveModeEnabled = newBooleanConfigValue("playback_isImmersiveModeEnabled", false, ConfigType.SERVER);
        mIsPlaybackActivityVideoSurfaceHotSwapEnabled =
                newBooleanConfigValue("playbackActivity_isVideoSurfaceHotSwapEnabled", false, ConfigType.SERVER);
        mIsPlaybackActivityBackgroundAudioPlaybackEnabled = newBooleanConfigValue("playbackActivity_isBackgroundAudioPlaybackEnabled",
                                                                                  false,
                                                                                  ConfigType.SERVER);
        mShouldPausePlaybackInOnPause =
                newBooleanConfigValue("playbackActivity_shouldPausePlaybackInOnPause", false, ConfigType.SERVER);
        mIsSecurePlaybackSurfaceEnabled = newBooleanConfigValue("playback_isSecurePlaybackSurfaceEnabled",
                                                                true,
                                                                ConfigType.SERVER);
        mIsPlaybackActivitySingleInstanceWeblabEnabled =
                newBooleanConfigValue("playbackActivity_isSingleInstanceWeblabEnabled", false, ConfigType.SERVER);
        mIsPlaybackActivitySingleInstanceEnabled =
                newBooleanConfigValue("playbackActivity_isSingleInstanceEnabled", false, ConfigType.SERVER);
        mForceDeskModeInEchoShowModeOnFireTablet =
                newBooleanConfigValue("playbackActivity_forceDeskModeInEchoShowModeOnFireTablet", true, ConfigType.SERVER);
        mRestoreUIModeInEchoShowModeOnFireTablet =
                newBooleanConfigValue("playbackActivity_restoreUIModeInEchoShowModeOnFireTablet", true, ConfigType.SERVER);
        mIsGestureSeekingWeblabEnabled =
                newBooleanConfigValue("playbackActivity_isGestureSeekingWeblabEnabled", false, ConfigType.SERVER);
        mIsDoubleTapToSeekEnabled = newBooleanConfigValue("playbackActivity_isDoubleTapToSeekEnabled", false, ConfigType.SERVER);
        mIsContinuousPlayPreinitEnabled = newBooleanConfigValue("playback_isContinuousPlayPreinitEnabled", false, ConfigType.SERVER);
        mFinishPlaybackActivityTimeoutEnabled =
                newBooleanConfigValue("playback_finishPlaybackActivityTimeoutEnabled", false, ConfigType.SERVER);
        mFinishPlaybackActivityTimeoutMins =
                newLongConfigValue("playback_finishPlaybackActivityTimeoutMins", 15, ConfigType.SERVER);
    }

    public int getMinimumReadyToWatchForScreenSwitchSeconds() {
        return mMinimumReadyToWatchForScreenSwitchSeconds.getValue();
    }

    public int getStreamSwitchCalculationTimeSeconds() {
        return mStreamSwitchCalculationTime.getValue();
    }

    public long getUpdateStreamDefaultDurationMillis() {
        // Converts the stored minutes; e.g. the default of 6 gives 360000 ms.
        return TimeUnit.MINUTES.toMillis(mUpdateStreamPeriod.getValue());
    }

    public int getPlaybackMonitorDefaultDelayMillis() {
        return mPlaybackMonitorDefaultDelay.getValue();
    }

    public long getPlaybackPersistenceUpdateIntervalMillis() {
        return mPlaybackPersistenceUpdateIntervalMillis.getValue();
    }

    public long getWANMaxBufferAheadTimeAllowedMillis() {
        return mWanPlaybackMaxBufferAheadTimeAllowedMillis.getValue();
    }

    public long getWANMinBufferAheadTimeAllowedMillis() {
        return mWanPlaybackMinBufferAheadTimeAllowedMillis.getValue();
    }

    public long getWANDelayTimeBetweenBufferAheadThresholdCheckMillis() {
        return mWanPlaybackDelayBetweenBufferAheadThresholdCheckMillis.getValue();
    }

    public long getTimeDataPollMillis() {
        return mTimeDataPollMillis.getValue();
    }

    public long getVolumeSliderVisibileDurationMillis() {
        return mVolumeSliderVisibleDuration.getValue();
    }

    @Deprecated
    public long getSubtitleVisibleDurationMillis() {
        return mSubtitleVisibleDuration.getValue();
    }

    public int getMaxNumberOfUnexpectedBufferingAllowed() {
        return mMaxNumberOfUnexpectedBufferingAllowed.getValue();
    }

    public long getMinRequiredTimeWithoutBufferingMillis() {
        return mMinRequiredTimeWithoutBufferingMillis.getValue();
    }

    public long getBufferingThresholdMillis() {
        return mBufferingThresholdMillis.getValue();
    }

    public long getPlaybackDelayedThresholdMillis() {
        return mPlaybackDelayedThresholdMillis.getValue();
    }

    public long getSpinnerDelayMillis() {
        return mSpinnerDelayMillis.getValue();
    }

    public long getSkipBackDistanceMillis() {
        return mSkipBackDistanceMillis.getValue().intValue();
    }

    public long getSkipForwardDistanceMillis() {
        return mSkipForwardDistanceMillis.getValue().intValue();
    }

    /**
     * Get whether playback resources should be torn down when the device goes to sleep.
     *
     *
     * @return {@code true} if playback should be torn down on device sleep; {@code false} otherwise.
     */
    public boolean getShouldTeardownPlaybackOnSleep() {
        return mShouldTeardownPlaybackOnSleep.getValue();
    }

    /**
     * Get whether playback resources should be torn down when the screen off intent is broadcasted.
     *
     * @return {@code true} If playback should be torn down on the screen off intent; {@code false} otherwise.
     */
    public boolean shouldTeardownPlaybackOnScreenOffIntent() {
        return mShouldTeardownPlaybackOnScreenOffIntent.getValue();
    }

    /**
     * Whether or not season offers should be shown.
     *
     * @return Whether or not season offers should be shown.
     */
    public boolean shouldDisplaySeasonOffers() {
        return mShouldDisplaySeasonOffers.getValue();
    }

    /**
     * Get the playback controls fade timeout in milliseconds.
     *
     * @return Playback controls fade timeout in milliseconds.
     */
    public long getPlaybackControlsFadeTimeout() {
        return mPlaybackControlsFadeTimeoutMillis.getValue();
    }

    /**
     * Get the delay elapsed before playback activity is autoexited from a paused state.
     *
     * @return The delay elapsed before exiting playback after playback is paused.
     */
    public long getExitPlaybackAfterPauseMillis() {
        return mExitPlaybackAfterPauseMillis.getValue();
    }

    /**
     * Retrieves the time window during which live auto seek is unavailable.
     */
    public long getLiveUnavailableTimeWindowMillis() {
        return mLiveAutoSeekUnavailableMillis.getValue();
    }

    /**
     * Sets whether WAN streaming enabled by the user.
     *
     * @param isWANStreamingEnabledByUser
     *         - Whether the user has enabled WAN streaming.
     */

    public void setIsWANStreamingEnabledByUser(boolean isWANStreamingEnabledByUser) {
        // The stored key holds the inverse of the caller's flag.
        final boolean isWANStreamingDisabledByUser = !isWANStreamingEnabledByUser;
        // This comparison must come before updateValue: once the new value is stored, the old one
        // is gone, so computing it afterwards would always give false. E.g. the effective disabled
        // value is false and the caller passes false for enabled, so disabled becomes true, the
        // two values differ and listeners are told.
        final boolean shouldNotifyWanStreamingPreferenceChange = !mIsWANStreamingDisabledByUser.getValue(mIsWANStreamingDisabledByUserDefaultValue.getValue()).equals(isWANStreamingDisabledByUser);

        mIsWANStreamingDisabledByUser.updateValue(isWANStreamingDisabledByUser);

        // Calling with the value already in effect stores it again but sends no notification.
        if (shouldNotifyWanStreamingPreferenceChange) {
            mPreferenceChangeListenerProxy.onWANStreamingPreferenceChanged();
        }
    }

    /**
     * Determines whether WAN streaming is enabled by the user.
     *
     * @return Whether WAN streaming is enabled by the user.
     */

    public boolean isWANMobileVideoEnabled() {
        // Negates the stored 'disabled' flag, read with the server key as fallback. Both keys
        // default to false, so with nothing configured this returns true.
        return !mIsWANStreamingDisabledByUser.getValue(mIsWANStreamingDisabledByUserDefaultValue.getValue());
    }

    /**
     * Determine whether to enforce system key events.
     *
     * @return Whether or not to enforce system key events.
     */
    public boolean shouldEnforceSystemKeyEvents() {
        return mShouldEnforceSystemKeyEvents.getValue();
    }

    /**
     * Determine whether to check the phone status (busy/idle) before playback begins.
     *
     * @return Whether or not to check for phone status.
     */
    public boolean shouldCheckPhoneStatusOnPlayback() {
        return mShouldCheckPhoneStatusOnPlayback.getValue();
    }

    public boolean isLiveStreamEnabled() {
        return mLiveStreamSupported.getValue();
    }

    /**
     * Returns the number of video switch events that are reported via playback reporting.
     *
     * @return the number of video switch events to report on playback reporting
     */
    public int getPlaybackVideoQualityAggregatorShiftsToReport() {
        return mPlaybackVideoQualityAggregatorShiftsToReport.getValue();
    }

    /**
     * Adds a preference change listener to this instance. Null values throw an exception.
     *
     * @param listener The listener to add, not null.
     */
    public void addPreferenceChangeListener(@Nonnull final StreamingPreferenceChangeListener listener) {
        // Fails fast with a NullPointerException mentioning 'listener' rather than letting a null
        // reach the proxy.
        Preconditions.checkNotNull(listener, "listener");
        mPreferenceChangeListenerProxy.addListener(listener);
    }

    /**
     * Removes a preference change listener from this instance.
     *
     * @param listener
     *                  The listener to remove, not null.
     *
     * @throws {@link NullPointerException} if listener is null.
     */
    public void removePreferenceChangeListener(@Nonnull final StreamingPreferenceChangeListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        mPreferenceChangeListenerProxy.removeListener(listener);
    }

    /**
     * Returns the current streaming quality setting for the user.
     */
    @Nonnull
    public StreamingConnectionSetting getStreamingQuality() {
        // Resolved in two stages: first the device-type default, then the user's stored choice on
        // top of it.
        int retrieveQuality;
        // Picks the server default by device capability, not by the network currently in use.
        if (mNetworkConnectionManager.canDeviceSupportWAN()) {
            // WAN Device 
            retrieveQuality = mStreamingQualityDefaultForWanDevice.getValue();
           
        } else {
            // Non WAN Enabled Device (Wifi/None)
            retrieveQuality = mStreamingQualityDefaultForNonWanDevice.getValue();
        }

        // Stage one: a server value that matches no setting falls back to BEST. E.g. on a
        // WAN-capable device with no server override, this gives GOOD.
        final StreamingConnectionSetting defaultQuality =
                getQualityOrDefault(retrieveQuality, STREAMING_CONNECTION_SETTING_FALLBACK);
        // Stage two: the account value, QUALITY_UNSET until the user picks, replaces the default
        // only when it matches a setting. In the example above, an unset user choice returns GOOD,
        // while a stored BEST value returns BEST.
        return getQualityOrDefault(mStreamingQuality.getValue(), defaultQuality);
    }

    /**
     * Returns the StreamingQuality for the current {@code networkType}.
     *
     * <p>- If there's no network return absent.</p>
     * <p>- On WAN, return the user preference if WAN streaming is enabled, absent otherwise.</p>
     * <p>- On other networks, if the device has WAN capabilities and the user preference
     *      on wifi is set to highest quality return {@code StreamingConnectionSetting.BEST};
     *      otherwise return the user preference.</p>
     *
     * @param networkType The current device {@link NetworkType}.
     * @return The StreamingQuality setting if there's a valid network.
     */
    public Optional<StreamingConnectionSetting> getStreamingQualityForNetwork(@Nonnull final NetworkType networkType) {
        Preconditions.checkNotNull(networkType, "networkType");

        // No connection means no quality applies, and callers see absent rather than a fallback.
        if (networkType == NetworkType.NO_CONNECTION) {
            return Optional.absent();
        }

        // On mobile data the user's WAN switch decides. When it is off, the result is absent even
        // though a quality setting exists.
        if (networkType == NetworkType.WAN) {
            return isWANMobileVideoEnabled() ? Optional.of(getStreamingQuality()) : Optional.absent();
        }

        // The highest-on-Wi-Fi rule applies only to WAN-capable devices. A Wi-Fi-only device gets
        // getStreamingQuality, whose own server default for such devices is BEST.
        final boolean shouldUseBestQuality =
                mNetworkConnectionManager.canDeviceSupportWAN() && shouldUseHighestQualityOnWifi();

        // E.g. a WAN-capable phone on Wi-Fi whose user stored GOOD still gets BEST while the Wi-Fi
        // rule is on.
        return shouldUseBestQuality ? Optional.of(StreamingConnectionSetting.BEST) :
                Optional.of(getStreamingQuality());
    }

    /**
     * Returns a boolean value for whether playback should notify user about WAN streaming or not.
     * @return If playback should notify the user about WAN streaming
     */
    public boolean shouldNotifyWanStreaming() {
        return mNotifyAboutWANStreaming.getValue();
    }

    /**
     * Sets if the user should be warned about WAN streaming.
     * @param shouldNotify boolean value to signal if playback should notify USER about WAN streaming.
     */
    public void setShouldNotifyWanStreaming(boolean shouldNotify) {
        mNotifyAboutWANStreaming.updateValue(shouldNotify);
    }

    /**
     * Linear search over the enum by int value: the first constant whose getValue equals quality
     * wins, and when none does, the given default comes back. Since the default is checked
     * non-null, the result is never null.
     */
    @Nonnull
    private StreamingConnectionSetting getQualityOrDefault(final int quality,
                                                           @Nonnull final StreamingConnectionSetting defaultQuality) {
        Preconditions.checkNotNull(defaultQuality, "defaultQuality");
        for (final StreamingConnectionSetting s : StreamingConnectionSetting.values()) {
            if (s.getValue() == quality) {
                return s;
            }
        }

        // Fall back to the given default when no setting matches
        return defaultQuality;
    }

    /**
     * Sets the current streaming quality.
     *
     * @param quality
     *            the new quality to set, not null.
     */
    public void setStreamingQuality(@Nonnull final StreamingConnectionSetting quality) {
        Preconditions.checkNotNull(quality, "quality");
        // Stores the int value rather than the enum, which getStreamingQuality maps back through
        // getQualityOrDefault.
        mStreamingQuality.updateValue(quality.getValue());
    }

    /**
     * A convenience method that clients can use to determine if they should pick the highest quality available when connected to a WIFI network
     *
     * @return
     *   - True, when the highest quality should be played on WIFI
     *   - False otherwise
     */
    public boolean shouldUseHighestQualityOnWifi() {
        // Account choice with the SERVER default-value key supplied as the fallback.
        return mUseHighestQualityWhenOnWifi.getValue(mUseHighestQualityWhenOnWifiDefaultValue.getValue());
    }

    public void setUseHighestQualityOnWifi(final boolean setting) {
        // Writes only the account key; the server default-value key is left as it is.
        mUseHighestQualityWhenOnWifi.updateValue(setting);
    }

    /**
     * Returns {@code true} if the user has previously seen the first time streaming notification;
     * {@code false} otherwise.
     */
    public boolean hasSeenFirstTimeStreamingNotification() {
        return mHasSeenFirstTimeStreamingNotification.getValue();
    }
    
    /**
     * Marks the first time streaming notification as shown.
     */
    public void onFirstStreamNotificationShown() {
        mHasSeenFirstTimeStreamingNotification.updateValue(Boolean.TRUE);
    }
    
    public boolean playback_reactiveCacheTornDownTitle() {
        return playback_reactiveCacheTornDownTitle.getValue();
    }
    
    public boolean playback_reactiveCacheTornDownTitleKFT() {
        return playback_reactiveCacheTornDownTitleKFT.getValue();
    }

    @Deprecated
    public boolean shouldSkipHdcpChecking() {
        return mShouldSkipHdcpChecking.getValue();
    }

    public boolean shouldShowStreamingNotification() {
        return mShouldShowStreamingNotification.getValue();
    }

    public boolean shouldShowAudioFormatChangeDialog() {
        return mShouldShowAudioFormatChangeDialog.getValue();
    }

    public boolean shouldShowOfflineDelayedStartDialog() {
        return mShouldShowOfflineDelayedStartDialog.getValue();
    }

    @Deprecated
    public boolean supportDefaultUhdDisplayMode() {
        return mSupportDefaultUhdDisplayMode.getValue();
    }

    @Deprecated
    public boolean isMismatchedUhdFrameRateSupported() {
        return mIsMismatchedUhdFrameRateSupported.getValue();
    }

    public long getOfflineLicenseWarningHours() {
        return mOfflineLicenseWarningHours.getValue();
    }
    
    public boolean shouldHoldWakeLockDuringInitializationSpinner() {
        return mShouldHoldWakeLockDuringInitializationSpinner.getValue();
    }

    public boolean shouldDelayPreparingPlaybackFeaturesUntilOnStarted() {
        return mDelayPreparingPlaybackFeaturesUntilOnStarted.getValue();
    }

    public boolean isPIPEnabled() {
        return mIsPIPEnabled.getValue();
    }

    /**
     * SDK_INT is compared with ==, so levels above 28 as well as below read the general key.
     */
    public boolean isMultiWindowSupported() {
        // Android 9 (API 28) has its own setting
        return Build.VERSION.SDK_INT == 28 ? mIsMultiWindowSupportedAndroid28.getValue()
                : mIsMultiWindowSupported.getValue();
    }

    /**
     * Same exact-match rule on API 28 as isMultiWindowSupported, but here the two keys have
     * different defaults: true in general, false on 28.
     */
    public boolean shouldTrustMultiWindowAPI() {
        // Android 9 (API 28) has its own setting
        return Build.VERSION.SDK_INT == 28 ? mShouldTrustMultiWindowAPI28.getValue()
                : mShouldTrustMultiWindowAPI.getValue();
    }

    public boolean shouldCheckMultiWindowOnPrepared() {
        return mShouldCheckMultiWindowOnPrepared.getValue();
    }

    public boolean triggerPIPOnMultitasking() {
        return mTriggerPIPOnMultiasking.getValue();
    }

    public boolean shouldReportMultiWindowEventsToQos() {
        return mShouldReportMultiWindowEventsToQos.getValue();
    }

    public boolean isThirdParty() {
        // Each check compares the one stored enum value, so at most one of the four family checks
        // is true at a time.
        return mDeviceFamily.getValue().equals(DeviceFamily.THIRD_PARTY);
    }

    public boolean isFireTv() {
        return mDeviceFamily.getValue().equals(DeviceFamily.FIRE_TV);
    }

    public boolean isFireTablet() {
        return mDeviceFamily.getValue().equals(DeviceFamily.FIRE_TABLET);
    }

    public boolean isEcho() {
        return mDeviceFamily.getValue().equals(DeviceFamily.ECHO);
    }

    /**
     * Checks to see if the device is a Fire TV, Fire Tablet, or Echo device.
     */
    public boolean isAmazonDevice() {
        // Reads the config value up to three times; THIRD_PARTY is the only family that makes this
        // false.
        return isFireTv() || isFireTablet() || isEcho();
    }

    public boolean isPlaybackBackgroundBlack() {
        return mIsPlaybackBackgroundBlack.getValue();
    }

    public boolean isThirdPartyClientMediaCommandFeatureEnabled() {
        return mIsThirdPartyClientMediaCommandFeatureEnabled.getValue();
    }

    public boolean shouldUseFeatureAsFallbackVMT() {
        return mShouldUseFeatureAsFallbackVMT.getValue();
    }

    /**
     * True when the identifier starts with any configured prefix. A null identifier or an empty
     * prefix set gives false.
     */
    public boolean isLcid(@Nullable final String contentIdentifier) {
        if (contentIdentifier == null) {
            return false;
        }
        final Set<String> validLcidPrefixList = mValidLcidPrefixList.getValue();

        for (final String contentIdentifierPrefix : validLcidPrefixList) {
            if (contentIdentifier.startsWith(contentIdentifierPrefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether playback should be reported as playing while loading.
     */
    public boolean isIsPlayingTrueDuringLoad() {
        return mIsPlayingTrueDuringLoad.getValue();
    }

    public boolean isEmbeddedPlaybackEnabled() {
        return mIsEmbeddedPlaybackEnabled.getValue();
    }

    /**
     * Membership test comparing urlType.toString() case-insensitively with each configured entry,
     * so entries that differ only in letter case still match. An empty set turns update stream off
     * for every type.
     */
    public boolean shouldSupportUpdateStream(@Nonnull final UrlType urlType) {
        Preconditions.checkNotNull(urlType, "urlType");

        final Set<String> updateStreamUrlTypeSupportSet = mUpdateStreamUrlTypeSupportSet.getValue();

        for (final String urlTypeString : updateStreamUrlTypeSupportSet) {
            if (urlTypeString.equalsIgnoreCase(urlType.toString())) {
                return true;
            }
        }

        return false;
    }

    public boolean shouldSendSessionTokenOnHeartbeat() {
        return mShouldSendSessionTokenOnHeartbeat.getValue();
    }

    public boolean isLiveCacheEnabled() {
        return mIsLiveCacheEnabled.getValue();
    }

    public boolean isImmersiveModeEnabled() {
        return mIsImmersiveModeEnabled.getValue();
    }

    public boolean isPlaybackActivityVideoSurfaceHotSwapEnabled() {
        return mIsPlaybackActivityVideoSurfaceHotSwapEnabled.getValue();
    }

    public boolean isPlaybackActivityBackgroundAudioPlaybackEnabled() {
        return mIsPlaybackActivityBackgroundAudioPlaybackEnabled.getValue();
    }

    public boolean shouldPausePlaybackInOnPause() {
        return mShouldPausePlaybackInOnPause.getValue();
    }

    public boolean isSecurePlaybackSurfaceEnabled() {
        return mIsSecurePlaybackSurfaceEnabled.getValue();
    }

    /**
     * While the weblab switch is on, the plain flag is ignored: a missing weblab gives false, and
     * any treatment other than C gives true.
     */
    public boolean isPlaybackActivitySingleInstanceEnabled() {
        if (mIsPlaybackActivitySingleInstanceWeblabEnabled.getValue()) {
            final MobileWeblab singleInstancePbaWeblab =
                    PlaybackWeblabs.getPlaybackWeblabs().get("AIVPLAYERS_SINGLE_INSTANCE_272360");
            // Unlike isDoubleTapToSeekEnabled, this reads the treatment without calling trigger()
            // first.
            return (singleInstancePbaWeblab != null) && (singleInstancePbaWeblab.getCurrentTreatment() != WeblabTreatment.C);
        } else {
            return mIsPlaybackActivitySingleInstanceEnabled.getValue();
        }
    }

    public boolean shouldForceDeskModeInEchoShowModeOnFireTablet() {
        return mForceDeskModeInEchoShowModeOnFireTablet.getValue();
    }

    public boolean shouldRestoreUIModeInEchoShowModeOnFireTablet() {
        return mRestoreUIModeInEchoShowModeOnFireTablet.getValue();
    }

    public boolean isDoubleTapToSeekEnabled() {
        // While this switch is on, the plain double-tap flag is never read, and a missing weblab
        // gives false.
        if (mIsGestureSeekingWeblabEnabled.getValue()) {
            final MobileWeblab gestureSeekingWeblab =
                    PlaybackWeblabs.getPlaybackWeblabs().get("GESTURE_SEEKING_334404");
            if (gestureSeekingWeblab == null) {
                return false;
            } else {
                // trigger() runs before the treatment is read, on every call of this method while
                // the switch is on. Any treatment other than C then enables the feature.
                gestureSeekingWeblab.trigger();
                return gestureSeekingWeblab.getCurrentTreatment() != WeblabTreatment.C;
            }
        }
        return mIsDoubleTapToSeekEnabled.getValue();
    }

    public boolean isContinuousPlayPreinitEnabled() {
        return mIsContinuousPlayPreinitEnabled.getValue();
    }

    public boolean isFinishPlaybackActivityTimeoutEnabled() {
        return mFinishPlaybackActivityTimeoutEnabled.getValue();
    }

    public long getFinishPlaybackActivityTimeoutMins() {
        return mFinishPlaybackActivityTimeoutMins.getValue();
    }
}
