package com.amazon.avod.playback.player;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.exceptions.CorruptDataStreamException;
import com.amazon.avod.content.smoothstream.Fragment;
import com.amazon.avod.content.smoothstream.FragmentStream;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.playback.sampling.SampleHolder;
import com.amazon.avod.playback.sampling.SampleType;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.amazon.avod.util.DLog;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Turns the fragments of a content session's audio and video streams into samples and hands the
 * renderer the sample it needs next. Used on the playback state machine's worker only.
 */
public class RendererSampleReceiver {
    /**
     * What one call to {@link #forwardSample()} did.
     */
    public enum ForwardSampleReturnCode {
        /** A sample went to the renderer. */
        SAMPLE_FORWARDED,
        /** The renderer has no room for a sample now. */
        RENDERER_BUFFER_FULL,
        /** The streams have ended, or no content is loaded. */
        NO_SAMPLES_AVAILABLE,
        /** The stream the renderer needs has no fragment ready yet. */
        CONTENT_BUFFERING,
        /** A stream must seek over a gap before it can go on. */
        STREAM_SEEK_OVER_EXCEPTION
    }

    private final VideoRenderer mRenderer;
    private final Map<SampleType, SampleStream> mStreams = new EnumMap<>(SampleType.class);
    @Nullable
    private FragmentStream mSubtitlesStream;
    @Nullable
    private FragmentStream.FragmentWrapper mPendingSubtitles;
    private boolean mHasDownloadErrors;

    public RendererSampleReceiver(@Nonnull final VideoRenderer renderer) {
        mRenderer = Preconditions.checkNotNull(renderer, "renderer");
    }

    /**
     * Starts reading the session's streams at the given time.
     */
    public void start(@Nonnull final ContentSession contentSession, final long startTimeInNanos) {
        Preconditions.checkNotNull(contentSession, "contentSession");
        stop();
        for (final SampleType sampleType : SampleType.values()) {
            final FragmentStream fragmentStream = contentSession.getFragmentStream(
                    sampleType == SampleType.AUDIO_SAMPLE ? StreamType.AUDIO : StreamType.VIDEO);
            if (fragmentStream != null) {
                fragmentStream.startAtNanos(startTimeInNanos);
                mStreams.put(sampleType, new SampleStream(sampleType, fragmentStream));
            }
        }
        mSubtitlesStream = contentSession.getFragmentStream(StreamType.SUBTITLES);
        if (mSubtitlesStream != null) {
            mSubtitlesStream.startAtNanos(startTimeInNanos);
        }
    }

    /**
     * Hands the renderer the next sample of the type it needs.
     * @throws com.amazon.avod.content.exceptions.StreamSeekOverException where that stream must seek over a gap.
     */
    @Nonnull
    public ForwardSampleReturnCode forwardSample() throws MediaException {
        if (mStreams.isEmpty()) {
            return ForwardSampleReturnCode.NO_SAMPLES_AVAILABLE;
        }
        final SampleType sampleType = mRenderer.getRequiredNextSampleType();
        if (sampleType == null) {
            return ForwardSampleReturnCode.RENDERER_BUFFER_FULL;
        }
        final SampleStream stream = mStreams.get(sampleType);
        if (stream == null || stream.mHasEnded) {
            return ForwardSampleReturnCode.NO_SAMPLES_AVAILABLE;
        }
        final SampleHolder sample;
        try {
            sample = stream.nextSample();
        } catch (final CorruptDataStreamException e) {
            // The stream's fragment is being fetched again; the renderer waits for it.
            DLog.warnf("Fragment of %s stream is corrupt, waiting for its repair: %s", sampleType, e);
            mHasDownloadErrors = true;
            return ForwardSampleReturnCode.CONTENT_BUFFERING;
        }
        if (sample == null) {
            return ForwardSampleReturnCode.CONTENT_BUFFERING;
        }
        mHasDownloadErrors = false;
        mRenderer.submitSample(sample);
        return ForwardSampleReturnCode.SAMPLE_FORWARDED;
    }

    /**
     * Hands the subtitles engine the subtitles fragment that is ready, once its time has come.
     */
    public void forwardSubtitles(@Nullable final SubtitlesEngine subtitlesEngine, final long playbackTimeInNanos) {
        final FragmentStream subtitlesStream = mSubtitlesStream;
        if (subtitlesEngine == null || subtitlesStream == null
                || (mPendingSubtitles == null && !subtitlesStream.hasNext())) {
            return;
        }
        try {
            if (mPendingSubtitles == null) {
                mPendingSubtitles = subtitlesStream.readNext();
            }
            final FragmentStream.FragmentWrapper wrapper = mPendingSubtitles;
            if (wrapper != null && wrapper.getURI().getPresentationTimeInNanos() <= playbackTimeInNanos) {
                mPendingSubtitles = null;
                final long startTimeInNanos = wrapper.getURI().getPresentationTimeInNanos();
                final long endTimeInNanos = startTimeInNanos + wrapper.getURI().getDurationInNanos();
                final Fragment fragment = wrapper.getFragment();
                final ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (int i = 0; i < fragment.getSampleCount(); i++) {
                    final byte[] sample = fragment.getSampleData(i);
                    data.write(sample, 0, sample.length);
                }
                fragment.release(null);
                final ByteBuffer buffer = ByteBuffer.wrap(data.toByteArray());
                subtitlesEngine.onRenderSubtitles(buffer, startTimeInNanos, endTimeInNanos, 0,
                        wrapper.getURI().getStream().getLanguage());
            }
        } catch (final MediaException e) {
            DLog.warnf("Subtitles fragment at %d ns could not be read: %s", playbackTimeInNanos, e);
        }
    }

    /**
     * Moves every stream to the given time; the samples read so far are dropped.
     */
    public void seekToNanos(final long timeInNanos) {
        for (final SampleStream stream : mStreams.values()) {
            stream.seekToNanos(timeInNanos);
        }
        if (mSubtitlesStream != null) {
            releasePendingSubtitles();
            mSubtitlesStream.seekToNanos(timeInNanos);
        }
    }

    /**
     * @return whether every stream has a fragment in hand or ready to read, so playback can go on
     *         from the given time without waiting for content.
     */
    public boolean hasSamplesAtNanos(final long timeInNanos) {
        if (mStreams.isEmpty()) {
            return false;
        }
        for (final SampleStream stream : mStreams.values()) {
            if (!stream.mHasEnded && stream.mFragment == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return whether the last fragment read failed and is being fetched again.
     */
    public boolean hasDownloadErrors() {
        return mHasDownloadErrors;
    }

    public void stop() {
        for (final SampleStream stream : mStreams.values()) {
            stream.stop();
        }
        mStreams.clear();
        if (mSubtitlesStream != null) {
            releasePendingSubtitles();
            mSubtitlesStream.stop();
            mSubtitlesStream = null;
        }
    }

    private void releasePendingSubtitles() {
        if (mPendingSubtitles != null) {
            mPendingSubtitles.getFragment().release(null);
        }
        mPendingSubtitles = null;
    }

    /**
     * One stream's fragments, read sample by sample. A fragment's samples share its duration in
     * proportion to their own durations.
     */
    @VisibleForTesting
    static final class SampleStream {
        private final SampleType mSampleType;
        private final FragmentStream mFragmentStream;
        @Nullable
        private Fragment mFragment;
        private long mFragmentStartInNanos;
        private long mFragmentDurationInNanos;
        private long mFragmentSampleUnits;
        private long mSampleUnitsRead;
        private int mSampleIndex;
        private boolean mHasEnded;

        SampleStream(@Nonnull final SampleType sampleType, @Nonnull final FragmentStream fragmentStream) {
            mSampleType = sampleType;
            mFragmentStream = fragmentStream;
        }

        /**
         * @return the next sample, the end of stream marker once the stream has ended, or null
         *         where the next fragment is not ready.
         */
        @Nullable
        SampleHolder nextSample() throws MediaException {
            if (mFragment == null) {
                if (!mFragmentStream.hasNext()) {
                    mHasEnded = true;
                    return new FragmentSample(mSampleType, mFragmentStartInNanos + mFragmentDurationInNanos, 0,
                            new byte[0], true);
                }
                final FragmentStream.FragmentWrapper wrapper = mFragmentStream.readNext();
                if (wrapper == null) {
                    return null;
                }
                mFragment = wrapper.getFragment();
                mFragmentStartInNanos = wrapper.getURI().getPresentationTimeInNanos();
                mFragmentDurationInNanos = wrapper.getURI().getDurationInNanos();
                mFragmentSampleUnits = 0;
                for (int i = 0; i < mFragment.getSampleCount(); i++) {
                    mFragmentSampleUnits += mFragment.getSampleDuration(i);
                }
                mSampleUnitsRead = 0;
                mSampleIndex = 0;
            }
            final Fragment fragment = mFragment;
            if (mSampleIndex >= fragment.getSampleCount()) {
                releaseFragment();
                return nextSample();
            }
            final long sampleUnits = fragment.getSampleDuration(mSampleIndex);
            final long timestampInNanos = mFragmentStartInNanos + scale(mSampleUnitsRead);
            final long durationInNanos = scale(mSampleUnitsRead + sampleUnits) - scale(mSampleUnitsRead);
            final byte[] data = fragment.getSampleData(mSampleIndex);
            mSampleUnitsRead += sampleUnits;
            mSampleIndex++;
            return new FragmentSample(mSampleType, timestampInNanos, durationInNanos, data, false);
        }

        void seekToNanos(final long timeInNanos) {
            releaseFragment();
            mHasEnded = false;
            mFragmentStartInNanos = timeInNanos;
            mFragmentDurationInNanos = 0;
            mFragmentStream.seekToNanos(timeInNanos);
        }

        void stop() {
            releaseFragment();
            mFragmentStream.stop();
        }

        private long scale(final long sampleUnits) {
            return mFragmentSampleUnits == 0 ? 0 : mFragmentDurationInNanos * sampleUnits / mFragmentSampleUnits;
        }

        private void releaseFragment() {
            if (mFragment != null) {
                mFragment.release(null);
                mFragment = null;
            }
        }
    }

    /**
     * One sample of a fragment.
     */
    private static final class FragmentSample implements SampleHolder {
        private final SampleType mType;
        private final long mTimestamp;
        private final long mDuration;
        private final byte[] mData;
        private final boolean mIsEndOfStream;

        FragmentSample(@Nonnull final SampleType type, final long timestamp, final long duration, @Nonnull final byte[] data,
                final boolean isEndOfStream) {
            mType = type;
            mTimestamp = timestamp;
            mDuration = duration;
            mData = data;
            mIsEndOfStream = isEndOfStream;
        }

        @Nonnull
        @Override
        public SampleType getType() {
            return mType;
        }

        @Override
        public long getDuration() {
            return mDuration;
        }

        @Override
        public long getTimestamp() {
            return mTimestamp;
        }

        @Nonnull
        @Override
        public byte[] getData() {
            return mData;
        }

        @Override
        public boolean isEndOfStream() {
            return mIsEndOfStream;
        }
    }
}
