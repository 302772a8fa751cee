package com.amazon.avod.content.smoothstream.quality;

import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What a bitrate is chosen for: the stream and the chunk of it to be fetched next.
 */
public class StreamingBitrateSelectionState {
    private final StreamIndex mStream;
    private final int mChunkIndex;

    public StreamingBitrateSelectionState(@Nonnull final StreamIndex stream, final int chunkIndex) {
        mStream = Preconditions.checkNotNull(stream, "stream");
        mChunkIndex = chunkIndex;
    }

    @Nonnull
    public StreamIndex getStream() {
        return mStream;
    }

    public int getChunkIndex() {
        return mChunkIndex;
    }
}
