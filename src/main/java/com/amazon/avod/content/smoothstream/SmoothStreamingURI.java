package com.amazon.avod.content.smoothstream;

import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Names one fragment of a stream: the stream, the chunk's index in it and, once chosen, the
 * quality level it is fetched at. An init fragment URI names the initialization segment that the
 * stream's data fragments of that quality level share.
 */
public class SmoothStreamingURI {
    private final StreamIndex mStream;
    private final int mChunkIndex;
    private final QualityLevel mQualityLevel;
    private final boolean mIsInitFragment;

    public SmoothStreamingURI(@Nonnull final StreamIndex stream, final int chunkIndex) {
        this(stream, chunkIndex, null, false);
    }

    private SmoothStreamingURI(@Nonnull final StreamIndex stream, final int chunkIndex,
            @Nullable final QualityLevel qualityLevel, final boolean isInitFragment) {
        mStream = Preconditions.checkNotNull(stream, "stream");
        Preconditions.checkArgument(chunkIndex >= 0, "chunkIndex must not be negative: %s", chunkIndex);
        mChunkIndex = chunkIndex;
        mQualityLevel = qualityLevel;
        mIsInitFragment = isInitFragment;
    }

    @Nonnull
    public StreamIndex getStream() {
        return mStream;
    }

    public int getChunkIndex() {
        return mChunkIndex;
    }

    /**
     * @return the quality level the fragment is fetched at, or null while none is chosen.
     */
    @Nullable
    public QualityLevel getQualityLevel() {
        return mQualityLevel;
    }

    public boolean isInitFragment() {
        return mIsInitFragment;
    }

    public boolean isAudio() {
        return mStream.isAudio();
    }

    public boolean isVideo() {
        return mStream.isVideo();
    }

    public long getPresentationTimeInNanos() {
        return mStream.getChunkTimeInNanos(mChunkIndex);
    }

    public long getDurationInNanos() {
        return mStream.getChunkDurationInNanos(mChunkIndex);
    }

    /**
     * @return the URI of the init fragment that this fragment's data needs.
     */
    @Nonnull
    public SmoothStreamingURI getInitFragmentUri() {
        return new SmoothStreamingURI(mStream, mChunkIndex, mQualityLevel, true);
    }

    /**
     * @return the URI of the same fragment at {@code qualityLevel}.
     */
    @Nonnull
    public SmoothStreamingURI getSmoothStreamingUriForQuality(@Nullable final QualityLevel qualityLevel) {
        return new SmoothStreamingURI(mStream, mChunkIndex, qualityLevel, mIsInitFragment);
    }

    /**
     * Init fragment URIs of one stream and quality level are equal whatever chunk they were made
     * from, since that chunk's data shares the init fragment with every other chunk.
     */
    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmoothStreamingURI)) {
            return false;
        }
        final SmoothStreamingURI uri = (SmoothStreamingURI) other;
        return mStream.getIndex() == uri.mStream.getIndex()
                && mIsInitFragment == uri.mIsInitFragment
                && (mIsInitFragment || mChunkIndex == uri.mChunkIndex)
                && Objects.equal(mQualityLevel, uri.mQualityLevel);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mStream.getIndex(), mIsInitFragment, mIsInitFragment ? -1 : mChunkIndex, mQualityLevel);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("stream", mStream.getIndex())
                .add("type", mStream.getType())
                .add("chunkIndex", mChunkIndex)
                .add("qualityLevel", mQualityLevel)
                .add("isInitFragment", mIsInitFragment)
                .toString();
    }
}
