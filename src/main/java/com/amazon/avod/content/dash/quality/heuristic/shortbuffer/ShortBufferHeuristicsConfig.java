package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Server-set settings of the short buffer heuristics.
 */
public class ShortBufferHeuristicsConfig extends MediaConfigBase {
    private final ConfigurationValue<Integer> mNumberOfLatencySamples =
            newIntConfigValue("shortBufferHeuristics_numberOfLatencySamples", 10);
    private final ConfigurationValue<Long> mTargetBufferDurationMillis =
            newLongConfigValue("shortBufferHeuristics_targetBufferDurationMillis", 10000);
    private final ConfigurationValue<Long> mPanicBufferDurationMillis =
            newLongConfigValue("shortBufferHeuristics_panicBufferDurationMillis", 2000);
    private final ConfigurationValue<Float> mBandwidthSafetyFactor =
            newFloatConfigValue("shortBufferHeuristics_bandwidthSafetyFactor", 0.8f);
    private final ConfigurationValue<Float> mNotPlayingBandwidthSafetyFactor =
            newFloatConfigValue("shortBufferHeuristics_notPlayingBandwidthSafetyFactor", 0.5f);

    private static final class SingletonHolder {
        static final ShortBufferHeuristicsConfig INSTANCE = new ShortBufferHeuristicsConfig();
    }

    @Nonnull
    public static ShortBufferHeuristicsConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    ShortBufferHeuristicsConfig() {
    }

    public int getNumberOfLatencySamples() {
        return mNumberOfLatencySamples.getValue();
    }

    /**
     * @return how far ahead of the play head fragments are downloaded.
     */
    public long getTargetBufferDurationNanos() {
        return TimeUnit.MILLISECONDS.toNanos(mTargetBufferDurationMillis.getValue());
    }

    /**
     * @return the buffer below which a pending request above the selected quality is cancelled.
     */
    public long getPanicBufferDurationNanos() {
        return TimeUnit.MILLISECONDS.toNanos(mPanicBufferDurationMillis.getValue());
    }

    /**
     * @return the share of the measured bandwidth that the selected quality may take while playing.
     */
    public float getBandwidthSafetyFactor() {
        return mBandwidthSafetyFactor.getValue();
    }

    /**
     * @return the share while not playing (starting or rebuffering), when a fragment is waited for.
     */
    public float getNotPlayingBandwidthSafetyFactor() {
        return mNotPlayingBandwidthSafetyFactor.getValue();
    }
}
