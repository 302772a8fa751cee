package com.amazon.avod.content.exceptions;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.smoothstream.manifest.StreamType;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A stream that can't go on from where it is and must seek over the gap: which stream, the time it failed at
 * (-1 where unknown) and the time to seek to.
 */
public class StreamSeekOverException extends ContentException {
    private static final long serialVersionUID = 1L;

    private final StreamType mStreamType;
    private final long mFailedTimeInNanos;
    private final long mSeekToTimeInNanos;

    public StreamSeekOverException(@Nullable final String message, @Nonnull final ContentError error,
            @Nullable final ContentException cause, @Nonnull final StreamType streamType, final long failedTimeInNanos,
            final long seekToTimeInNanos) {
        super(error, message, cause);
        mStreamType = streamType;
        mFailedTimeInNanos = failedTimeInNanos;
        mSeekToTimeInNanos = seekToTimeInNanos;
    }

    @Nonnull
    public StreamType getStreamType() {
        return mStreamType;
    }

    /**
     * @return the time the stream must seek to, to go on.
     */
    public long getSeekToTimeInNanos() {
        return mSeekToTimeInNanos;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s, stream: %s, failed at: %d ns, seek to: %d ns", super.toString(), mStreamType,
                mFailedTimeInNanos, mSeekToTimeInNanos);
    }
}
