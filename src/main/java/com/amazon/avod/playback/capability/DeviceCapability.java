/*
 * Holds four fixed capability values: CPU core count, maximum CPU frequency in MHz, and whether
 * hardware video and audio decoders exist. They are read out only through toString.
 */
package com.amazon.avod.playback.capability;

import com.google.common.base.MoreObjects;

/**
 * The device's processing capability as the capability detector reports it with a playback's
 * start.
 */
public class DeviceCapability {
    private final int mCpuCoreCount;
    private final int mCpuMaxFrequencyMHz;
    private final boolean mHasHardwareVideoDecoder;
    private final boolean mHasHardwareAudioDecoder;

    public DeviceCapability(final int cpuCoreCount, final int cpuMaxFrequencyMHz,
            final boolean hasHardwareVideoDecoder, final boolean hasHardwareAudioDecoder) {
        // Values are stored as given; a zero or negative count or frequency is not rejected.
        mCpuCoreCount = cpuCoreCount;
        mCpuMaxFrequencyMHz = cpuMaxFrequencyMHz;
        mHasHardwareVideoDecoder = hasHardwareVideoDecoder;
        mHasHardwareAudioDecoder = hasHardwareAudioDecoder;
    }

    @Override
    public String toString() {
        // Yields, for example, DeviceCapability{cpuCoreCount=8, cpuMaxFrequencyMHz=2400,
        // hasHardwareVideoDecoder=true, hasHardwareAudioDecoder=false}.
        return MoreObjects.toStringHelper(this)
                .add("cpuCoreCount", mCpuCoreCount)
                .add("cpuMaxFrequencyMHz", mCpuMaxFrequencyMHz)
                .add("hasHardwareVideoDecoder", mHasHardwareVideoDecoder)
                .add("hasHardwareAudioDecoder", mHasHardwareAudioDecoder)
                .toString();
    }
}
