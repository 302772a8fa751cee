package com.amazon.avod.playback.renderer.mediacodec;

import android.media.MediaFormat;

import com.amazon.avod.media.playback.source.MediaSource;
import com.amazon.avod.media.playback.util.TrackAdapter;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.sampling.SampleHolder;
import com.amazon.avod.playback.sampling.SampleType;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link MediaSource} that holds a track's samples in memory, up to a number of bytes, adapted
 * for the decoder as they are submitted.
 */
class BufferingMediaSource implements MediaSource {
    /** Key of the codec specific data in a MediaFormat: the track's header. */
    private static final String CODEC_SPECIFIC_DATA_KEY = "csd-0";

    private final Deque<SampleHolder> mSamples = new ArrayDeque<>();
    private final TrackAdapter mTrackAdapter;
    private final long mCapacityBytes;
    @Nullable private final byte[] mStandaloneHeader;
    private boolean mIsStandaloneHeaderPending;
    private boolean mHasReadEndOfStream;
    private long mLastSubmittedTimeInNanos = -1;
    private long mBufferedBytes;
    private long mBufferedTimeInNanos;

    BufferingMediaSource(@Nonnull final MediaFormat format, final boolean skipStandaloneHeader,
            @Nonnull final TrackAdapter trackAdapter, final long capacityBytes) {
        Preconditions.checkNotNull(format, "format");
        mTrackAdapter = Preconditions.checkNotNull(trackAdapter, "trackAdapter");
        mCapacityBytes = capacityBytes;
        final ByteBuffer header = format.containsKey(CODEC_SPECIFIC_DATA_KEY) ? format.getByteBuffer(CODEC_SPECIFIC_DATA_KEY) : null;
        if (skipStandaloneHeader || header == null) {
            mStandaloneHeader = null;
        } else {
            mStandaloneHeader = new byte[header.remaining()];
            header.duplicate().get(mStandaloneHeader);
        }
        mIsStandaloneHeaderPending = mStandaloneHeader != null;
    }

    @Override
    public synchronized void submitSample(@Nonnull final SampleHolder sampleHolder) throws PlaybackException {
        Preconditions.checkNotNull(sampleHolder, "sampleHolder");
        if (mHasReadEndOfStream) {
            throw new PlaybackException("Sample submitted after the end of the stream");
        }
        if (sampleHolder.isEndOfStream()) {
            mHasReadEndOfStream = true;
            mSamples.addLast(sampleHolder);
            return;
        }
        final SampleHolder adaptedSample = new AdaptedSample(sampleHolder, mTrackAdapter.adaptSample(sampleHolder.getData()));
        mSamples.addLast(adaptedSample);
        mBufferedBytes += adaptedSample.getData().length;
        mBufferedTimeInNanos += adaptedSample.getDuration();
        mLastSubmittedTimeInNanos = adaptedSample.getTimestamp();
    }

    @Override
    public synchronized boolean hasNext() {
        return !mSamples.isEmpty();
    }

    @Override
    @Nonnull
    public synchronized SampleHolder getCurrentSample() {
        Preconditions.checkState(!mSamples.isEmpty(), "No sample waits to be taken");
        return mSamples.peekFirst();
    }

    @Override
    public synchronized void advance() {
        final SampleHolder sample = mSamples.pollFirst();
        if (sample != null && !sample.isEndOfStream()) {
            mBufferedBytes -= sample.getData().length;
            mBufferedTimeInNanos -= sample.getDuration();
        }
    }

    @Override
    @Nullable
    public synchronized byte[] pollStandaloneHeader() {
        if (!mIsStandaloneHeaderPending) {
            return null;
        }
        mIsStandaloneHeaderPending = false;
        return mStandaloneHeader;
    }

    @Override
    public synchronized boolean hasReadEndOfStream() {
        return mHasReadEndOfStream;
    }

    @Override
    public synchronized boolean hasCapacityForMoreSamples() {
        return mBufferedBytes < mCapacityBytes;
    }

    @Override
    public synchronized long getLastSubmittedTimeInNanos() {
        return mLastSubmittedTimeInNanos;
    }

    @Override
    public synchronized long getBufferedTimeUs() {
        return TimeUnit.NANOSECONDS.toMicros(mBufferedTimeInNanos);
    }

    @Override
    public synchronized long getBufferedBytes() {
        return mBufferedBytes;
    }

    /**
     * How long the buffer holds when full, at the bitrate of the samples it holds now.
     */
    @Override
    public synchronized long getCapacityUs() {
        return mBufferedBytes == 0 ? 0 : mCapacityBytes * getBufferedTimeUs() / mBufferedBytes;
    }

    @Override
    public long getCapacityBytes() {
        return mCapacityBytes;
    }

    @Override
    public synchronized void flush() {
        mSamples.clear();
        mBufferedBytes = 0;
        mBufferedTimeInNanos = 0;
        mLastSubmittedTimeInNanos = -1;
        mHasReadEndOfStream = false;
        mIsStandaloneHeaderPending = mStandaloneHeader != null;
    }

    @Override
    public synchronized void dispose() {
        flush();
        mIsStandaloneHeaderPending = false;
    }

    /**
     * A sample with its data as the decoder takes it.
     */
    private static final class AdaptedSample implements SampleHolder {
        private final SampleHolder mSample;
        private final byte[] mData;

        AdaptedSample(@Nonnull final SampleHolder sample, @Nonnull final byte[] data) {
            mSample = sample;
            mData = data;
        }

        @Override
        @Nonnull
        public SampleType getType() {
            return mSample.getType();
        }

        @Override
        public long getDuration() {
            return mSample.getDuration();
        }

        @Override
        public long getTimestamp() {
            return mSample.getTimestamp();
        }

        @Override
        @Nonnull
        public byte[] getData() {
            return mData;
        }

        @Override
        public boolean isEndOfStream() {
            return false;
        }
    }
}
