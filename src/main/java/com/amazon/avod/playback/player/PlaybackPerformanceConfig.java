/*
 * Holds the server-set values used to rate playback performance: an analysis window, a sampling
 * period, a single-sample threshold, three severity thresholds, and coefficients for source, codec
 * and render drops, for times and for jitter counts. One package-wide instance is created when the
 * class loads. Every getter calls getValue on its field at each call, so no value is cached here,
 * and the default given at each field's creation applies where the server sets none.
 */
package com.amazon.avod.playback.player;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Server-set weights and thresholds by which rendering trouble is rated: each sample's weighted counts add up over
 * the analysis window, and the sum is compared with the minor, major and critical thresholds.
 */
public class PlaybackPerformanceConfig extends MediaConfigBase {
    /**
     * It is package-private, like the constructor, so only code in this package reaches it.
     */
    static final PlaybackPerformanceConfig INSTANCE = new PlaybackPerformanceConfig();

    /**
     * The key names milliseconds and the value is read in milliseconds; the default is 60 seconds.
     */
    private final TimeConfigurationValue mPerformanceAnalysisWindow = newTimeConfigurationValue(
            "playback_performanceAnalysisWindowMillis", TimeSpan.fromSeconds(60), TimeUnit.MILLISECONDS);
    /**
     * The default is 5 seconds, so a 60 second window holds 12 samples taken 5 seconds apart.
     */
    private final TimeConfigurationValue mPerformanceSamplingFrequency = newTimeConfigurationValue(
            "playback_performanceSamplingFrequencyMillis", TimeSpan.fromSeconds(5), TimeUnit.MILLISECONDS);
    /**
     * The default of 50 lies above the default critical threshold of 40.
     */
    private final ConfigurationValue<Float> mSinglePerfSampleThreshold =
            newFloatConfigValue("playback_singlePerfSampleThreshold", 50f);
    /**
     * The defaults rise 10, 20, 40 from minor through major to critical.
     */
    private final ConfigurationValue<Float> mMinorPerfThreshold = newFloatConfigValue("playback_minorPerfThreshold", 10f);
    private final ConfigurationValue<Float> mMajorPerfThreshold = newFloatConfigValue("playback_majorPerfThreshold", 20f);
    private final ConfigurationValue<Float> mCriticalPerfThreshold =
            newFloatConfigValue("playback_criticalPerfThreshold", 40f);
    /**
     * The drop coefficients default to 1 and the time coefficients to 0.5, so by default each unit
     * of a drop count weighs twice as much as each unit of the matching time figure.
     */
    private final ConfigurationValue<Float> mSourceDropCoefficient =
            newFloatConfigValue("playback_perfSourceDropCoefficient", 1f);
    private final ConfigurationValue<Float> mCodecDropCoefficient =
            newFloatConfigValue("playback_perfCodecDropCoefficient", 1f);
    private final ConfigurationValue<Float> mRenderDropCoefficient =
            newFloatConfigValue("playback_perfRenderDropCoefficient", 1f);
    private final ConfigurationValue<Float> mSourceTimeCoefficient =
            newFloatConfigValue("playback_perfSourceTimeCoefficient", 0.5f);
    private final ConfigurationValue<Float> mCodecTimeCoefficient =
            newFloatConfigValue("playback_perfCodecTimeCoefficient", 0.5f);
    private final ConfigurationValue<Float> mRenderTimeCoefficient =
            newFloatConfigValue("playback_perfRenderTimeCoefficient", 0.5f);
    /**
     * The default of 0.25 is the lowest weight here: four jitter counts weigh as much as one drop
     * at the default drop coefficient.
     */
    private final ConfigurationValue<Float> mJitterNumCoefficient =
            newFloatConfigValue("playback_perfJitterNumCoefficient", 0.25f);

    PlaybackPerformanceConfig() {
    }

    @Nonnull
    public TimeSpan getPerformanceAnalysisWindow() {
        return mPerformanceAnalysisWindow.getValue();
    }

    @Nonnull
    public TimeSpan getPerformanceSamplingFrequency() {
        return mPerformanceSamplingFrequency.getValue();
    }

    public float getSinglePerfSampleThreshold() {
        return mSinglePerfSampleThreshold.getValue();
    }

    public float getMinorPerfThreshold() {
        return mMinorPerfThreshold.getValue();
    }

    public float getMajorPerfThreshold() {
        return mMajorPerfThreshold.getValue();
    }

    public float getCriticalPerfThreshold() {
        return mCriticalPerfThreshold.getValue();
    }

    public float getSourceDropCoefficient() {
        return mSourceDropCoefficient.getValue();
    }

    public float getCodecDropCoefficient() {
        return mCodecDropCoefficient.getValue();
    }

    public float getRenderDropCoefficient() {
        return mRenderDropCoefficient.getValue();
    }

    public float getSourceTimeCoefficient() {
        return mSourceTimeCoefficient.getValue();
    }

    public float getCodecTimeCoefficient() {
        return mCodecTimeCoefficient.getValue();
    }

    public float getRenderTimeCoefficient() {
        return mRenderTimeCoefficient.getValue();
    }

    public float getJitterNumCoefficient() {
        return mJitterNumCoefficient.getValue();
    }
}
