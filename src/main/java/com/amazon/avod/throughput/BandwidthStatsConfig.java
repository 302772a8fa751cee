/*
 * Declares the throughput-sampling settings as server-controlled values under one config namespace
 * and exposes them through a lazily created singleton. Each getter reads its current value on
 * every call instead of caching it.
 */
package com.amazon.avod.throughput;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Server settings of the throughput sampling: how many samples are kept, how often one is taken,
 * below which throughput a sample is left out, and whether the whole device is measured.
 */
public class BandwidthStatsConfig extends ConfigBase {
    private final ConfigurationValue<Integer> mNumberOfSamples;
    private final ConfigurationValue<Integer> mTimeStepToCollectSampleMillis;
    private final ConfigurationValue<Integer> mSampleBottomThresholdBps;
    private final ConfigurationValue<Boolean> mMonitorAllApplicationsThroughput;

    public static BandwidthStatsConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final BandwidthStatsConfig INSTANCE = new BandwidthStatsConfig();
    }

    BandwidthStatsConfig() {
        // Namespace under which the keys below are read.
        super("com.amazon.avod.throughput");
        // Defaults apply when the server sends nothing: 10 samples kept, one sample per 1,000 ms,
        // samples under 8,000 bps left out, and only the app's own traffic measured.
        mNumberOfSamples = newIntConfigValue("bandwidthStats_numberOfSamples", 10, ConfigType.SERVER);
        mTimeStepToCollectSampleMillis = newIntConfigValue("bandwidthStats_timeStepToCollectSampleMillis", 1000, ConfigType.SERVER);
        mSampleBottomThresholdBps = newIntConfigValue("bandwidthStats_sampleBottomThresholdBps", 8000, ConfigType.SERVER);
        mMonitorAllApplicationsThroughput = newBooleanConfigValue("bandwidthStats_monitorAllApplicationsThroughput", false, ConfigType.SERVER);
    }

    public int getNumberOfSamples() {
        return mNumberOfSamples.getValue();
    }

    public int getTimeStepToCollectSampleMills() {
        return mTimeStepToCollectSampleMillis.getValue();
    }

    public int getSampleBottomThresholdBps() {
        return mSampleBottomThresholdBps.getValue();
    }

    public boolean monitorAllApplicationsThroughput() {
        return mMonitorAllApplicationsThroughput.getValue();
    }
}
