/*
 * Publishes the adaptive-streaming heuristic tuning values as configuration entries, all of them
 * created when the single instance is built and read back through simple getters. The instance is
 * created lazily by getInstance from the DeviceConfiguration given on the first call, and the
 * superclass receives the shared key prefix. Time-based values are declared in seconds; some
 * getters return TimeSpan objects and others convert to nanoseconds. Most getters are deprecated;
 * the ABR override, desired quality score and capping strategy getters are not.
 * getDownshiftBitrateFactor is the only getter that checks its value, replacing non-positive
 * factors with 1.0.
 */
package com.amazon.avod.content.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.content.ContentSessionConfiguration;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;
import com.amazon.avod.media.framework.config.VideoQualityConfig;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
import com.amazon.avod.util.DLog;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * A class for all heuristic-related metadata that has been configured by the system.
 */
public class SmoothStreamingHeuristicConfig extends VideoQualityConfig {

    /**
     * Passed as the separator for the blacklisted component class names, so a configured value
     * such as "A;B" holds two entries.
     */
    protected static final String CONFIG_LIST_SPLITTER = ";";
    /**
     * Every heuristic key is built by prefixing this with an underscore, for example
     * "heuristic_highThreshhold", and it is also handed to the superclass constructor; the two
     * quality-score keys use "playback_" instead.
     */
    protected static final String PREFIX = "heuristic";
    /**
     * Assigned only inside the synchronized getInstance, which is the only place it is read.
     */
    private static SmoothStreamingHeuristicConfig INSTANCE;
    /**
     * Public so callers can compare against the same default used for the desired media quality
     * score key.
     */
    public static final float DEFAULT_DESIRED_PERCEPTUAL_QUALITY_SCORE = 100.0f;

    private final ConfigurationValue<Boolean> mEnableMultiBitrateSwitch =
            newBooleanConfigValue(PREFIX + "_enableMultiBitrateSwitch", true);
    private final ConfigurationValue<Integer> mHighThreshhold =
            newIntConfigValue(PREFIX + "_highThreshhold", 15);
    private final ConfigurationValue<Integer> mLookForwardDuration =
            newIntConfigValue(PREFIX + "_lookForwardDuration", 120);
    private final ConfigurationValue<Float> mSSPKBandwdithLookupFactor =
            newFloatConfigValue(PREFIX + "_sspk_lookupFactor", 0.8f);
    private final ConfigurationValue<Float> mLookupFactor =
            newFloatConfigValue(PREFIX + "_lookupFactor", 0.8f);
    private final ConfigurationValue<Integer> mLowThreshhold =
            newIntConfigValue(PREFIX + "_lowThreshhold", 5);
    private final ConfigurationValue<Float> mTrickmodeBitrateFactor =
            newFloatConfigValue(PREFIX + "_trickModeBitrateFactor",  0.7692308f);
    /**
     * If this amount of content is buffered or more, do not downshift quality for performance
     */
    private final TimeConfigurationValue mNoDownshiftBufferDurationSeconds =
            newTimeConfigurationValue(PREFIX + "_noDownshiftBufferDurationSeconds",
                                      TimeSpan.fromSeconds(15), TimeUnit.SECONDS);
    /**
     * Counterpart to the no-downshift window, with a smaller default of 10 seconds.
     */
    private final TimeConfigurationValue mNoUpshiftBufferDurationSeconds =
            newTimeConfigurationValue(PREFIX + "_noUpshiftBufferDurationSeconds",
                                      TimeSpan.fromSeconds(10), TimeUnit.SECONDS);
    private final ConfigurationValue<Integer> mHeuristicOutputQualityPessimisticAverageCount =
            newIntConfigValue(PREFIX + "_outputQualityPessimisticAverageCount", 3);
    private final ConfigurationValue<Float> mStreamingFragmentRetryDownswitchFactor =
            newFloatConfigValue(PREFIX + "_streamingFragmentRetryDownswitchFactor", 0.5f);
    private final TimeConfigurationValue mBufferedTimeRequiredToGoAboveLowestHD =
            newTimeConfigurationValue(PREFIX + "_bufferedTimeRequiredToGoAboveLowestHDSeconds",
                                      TimeSpan.fromSeconds(25), TimeUnit.SECONDS);
    private final TimeConfigurationValue mLowBufferControlDuration =
            newTimeConfigurationValue(PREFIX + "_lowBufferControlDuration",
                                      TimeSpan.fromSeconds(3), TimeUnit.SECONDS);
    /**
     * The default names a single component; more can be configured separated by the splitter
     * above.
     */
    private final ConfigurationValue<Set<String>> mBlacklistedComponentClassNames =
            newStringSetConfigValue(PREFIX + "_blackListedComponentClassNames",
                    "MinimalizingBitrateSelectionComponent", CONFIG_LIST_SPLITTER);
    /**
     * A configured value of zero or below is never returned; see getDownshiftBitrateFactor.
     */
    private final ConfigurationValue<Float> mDownshiftBitrateFactor =
            newFloatConfigValue(PREFIX + "_downshiftBitrateFactor", 1.0f);
    private final TimeConfigurationValue mPanicModeBufferThreshold =
            newTimeConfigurationValue(PREFIX + "_panicModeBufferThreshold",
                                      TimeSpan.fromSeconds(3), TimeUnit.SECONDS);
    /**
     * Configuration to override the ABR mode of video
     */
    private final ConfigurationValue<ContentSessionConfiguration.ABRMode> mOverrideVideoAbrMode =
            newEnumConfigValue(PREFIX + "_overrideVideoAbrMode", ContentSessionConfiguration.ABRMode.HEURISTIC,
                    ContentSessionConfiguration.ABRMode.class);

    /**
     * Configuration to override the ABR mode of audio
     */
    private final ConfigurationValue<ContentSessionConfiguration.ABRMode> mOverrideAudioAbrMode =
            newEnumConfigValue(PREFIX + "_overrideAudioAbrMode", ContentSessionConfiguration.ABRMode.LEGACY_FIXED_AUDIO_BIRATE,
                    ContentSessionConfiguration.ABRMode.class);

    /**
     * Configuration to override the ABR interval of video
     */
    private final ConfigurationValue<Integer> mOverrideVideoAbrInterval =
            newIntConfigValue(PREFIX + "_overrideVideoAbrInterval", 1);

    /**
     * Stored as a float but exposed as a double by getDesiredMediaQualityScore.
     */
    private final ConfigurationValue<Float> mDesiredMediaQualityScore =
            newFloatConfigValue("playback_desiredMediaQualityScore", DEFAULT_DESIRED_PERCEPTUAL_QUALITY_SCORE);

    private final ConfigurationValue<QualityScoreCappingStrategy> mQualityScoreCappingStrategy =
            newEnumConfigValue("playback_qualityScoreCappingStrategy", QualityScoreCappingStrategy.NO_QUALITY_SCORE,
                    QualityScoreCappingStrategy.class);

    /**
     * Synchronized so concurrent first calls create one instance; once it exists, the
     * deviceConfiguration argument of later calls is ignored.
     */
    public static synchronized SmoothStreamingHeuristicConfig getInstance(DeviceConfiguration deviceConfiguration) {
        if (INSTANCE == null) {
            INSTANCE = new SmoothStreamingHeuristicConfig(deviceConfiguration);
        }
        return INSTANCE;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private SmoothStreamingHeuristicConfig(final DeviceConfiguration deviceConfiguration) {
        super(deviceConfiguration, PREFIX);
    }

    @Deprecated
    public boolean getEnableMultiBitrateSwitch() {
        return mEnableMultiBitrateSwitch.getValue();
    }

    @Deprecated
    public int getHighThreshhold() {
        return mHighThreshhold.getValue();
    }

    @Deprecated
    public int getLookForwardDuration() {
        return mLookForwardDuration.getValue();
    }

    @Deprecated
    public float getLookupFactor() {
        return mLookupFactor.getValue();
    }

    @Deprecated
    public float getSSPKBandwidthLookupFactor() {
        return mSSPKBandwdithLookupFactor.getValue();
    }

    @Deprecated
    public int getLowThreshhold() {
        return mLowThreshhold.getValue();
    }

    @Deprecated
    public float getTrickmodeBitrateFactor() {
        return mTrickmodeBitrateFactor.getValue();
    }

    @Deprecated
    public TimeSpan getNoDownshiftBufferDuration() {
        return mNoDownshiftBufferDurationSeconds.getValue();
    }

    @Deprecated
    public TimeSpan getNoUpshiftBufferDuration() {
        return mNoUpshiftBufferDurationSeconds.getValue();
    }

    @Deprecated
    public int getHeuristicOutputQualityPessimisticAverageCount() {
        return mHeuristicOutputQualityPessimisticAverageCount.getValue();
    }

    @Deprecated
    public float getStreamingFragmentRetryDownswitchFactor() {
        return mStreamingFragmentRetryDownswitchFactor.getValue();
    }

    @Deprecated
    public long getBufferedTimeRequiredToGoAboveLowestHDInNanos() {
        // Converts the seconds-based setting to nanoseconds, so the 25-second default yields
        // 25,000,000,000.
        return mBufferedTimeRequiredToGoAboveLowestHD.getValue().getTotalNanoSeconds();
    }

    @Deprecated
    public long getLowBufferControlDurationInNanos() {
        // With the 3-second default this returns 3,000,000,000 nanoseconds.
        return mLowBufferControlDuration.getValue().getTotalNanoSeconds();
    }

    @Deprecated
    public Set<String> getBlacklistedComponentClassNames() {
        return mBlacklistedComponentClassNames.getValue();
    }

    @Deprecated
    public float getDownshiftBitrateFactor() {
        // Guards against factors that would zero or invert a bitrate: a configured 0 or -0.5 logs
        // and yields 1.0, while 0.8 passes through unchanged.
        if (mDownshiftBitrateFactor.getValue() <= 0.0f) {
            DLog.logf("heuristic_downshiftBitrateFactor cannot be negative or 0, using 1 as default");
            return 1.0f;
        }
        // The value is read a second time here rather than reused from the check above.
        return mDownshiftBitrateFactor.getValue();
    }

    @Deprecated
    public long getPanicModeBufferThresholdInNanos() {
        // Same seconds-to-nanoseconds conversion; the 3-second default gives 3,000,000,000.
        return mPanicModeBufferThreshold.getValue().getTotalNanoSeconds();
    }

    /**
     * Defaults to HEURISTIC when no override is configured.
     */
    public ContentSessionConfiguration.ABRMode getOverrideVideoAbrMode() {
        return mOverrideVideoAbrMode.getValue();
    }

    /**
     * Defaults to LEGACY_FIXED_AUDIO_BIRATE, so audio uses a different mode from video unless
     * configured otherwise.
     */
    public ContentSessionConfiguration.ABRMode getOverrideAudioAbrMode() {
        return mOverrideAudioAbrMode.getValue();
    }

    /**
     * Returns the configured interval, 1 by default.
     */
    public int getOverrideVideoAbrInterval() {
        return mOverrideVideoAbrInterval.getValue();
    }

    /**
     * Widens the stored float to double; the default is 100.0.
     */
    public double getDesiredMediaQualityScore() {
        return mDesiredMediaQualityScore.getValue();
    }

    /**
     * Determines the {@link QualityScoreCappingStrategy} for restricting the quality score for each manifest returned
     */
    @Nonnull
    public QualityScoreCappingStrategy getQualityScoreCappingStrategy() {
        // Defaults to NO_QUALITY_SCORE when nothing is configured.
        return mQualityScoreCappingStrategy.getValue();
    }
}
