package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.amazon.avod.playback.sampling.SampleType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports that the bitrate rendered for a sample type changed at a position, from the previous
 * bitrate (-1 before the first) to the new one.
 */
public class BitrateChangeEvent extends PlaybackEvent {
    private final int mNewBitrate;
    private final int mPreviousBitrate;
    private final SampleType mSampleType;

    public BitrateChangeEvent(@Nonnull final TimeSpan playbackPosition, final int newBitrate, final int previousBitrate,
            @Nonnull final SampleType sampleType) {
        super(playbackPosition);
        mNewBitrate = newBitrate;
        mPreviousBitrate = previousBitrate;
        mSampleType = Preconditions.checkNotNull(sampleType, "sampleType");
    }
}
