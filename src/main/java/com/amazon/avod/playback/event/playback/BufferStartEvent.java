package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.BufferingAnalysis;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports that playback stopped to buffer at a position: whether a seek caused it, and what the
 * buffering was put down to, where known.
 */
public class BufferStartEvent extends PlaybackEvent {
    private final boolean mIsCausedBySeek;
    private final BufferingAnalysis mBufferingAnalysis;

    public BufferStartEvent(@Nonnull final TimeSpan playbackPosition, final boolean isCausedBySeek,
            @Nullable final BufferingAnalysis bufferingAnalysis) {
        super(playbackPosition);
        mIsCausedBySeek = isCausedBySeek;
        mBufferingAnalysis = bufferingAnalysis;
    }
}
