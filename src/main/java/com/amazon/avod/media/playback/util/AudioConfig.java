package com.amazon.avod.media.playback.util;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The audio track's configuration a renderer sets its audio decoder up with: its codec, sampling
 * rate, channels and the codec's private data (the track's header).
 */
public class AudioConfig {
    private final String mFourCC;
    private final int mSampleRate;
    private final int mChannelCount;
    private final byte[] mCodecPrivateData;

    public AudioConfig(@Nonnull final String fourCC, final int sampleRate, final int channelCount,
            @Nullable final byte[] codecPrivateData) {
        mFourCC = Preconditions.checkNotNull(fourCC, "fourCC");
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mCodecPrivateData = codecPrivateData;
    }

    @Nonnull
    public String getFourCC() {
        return mFourCC;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannelCount() {
        return mChannelCount;
    }

    @Nullable
    public byte[] getCodecPrivateData() {
        return mCodecPrivateData;
    }
}
