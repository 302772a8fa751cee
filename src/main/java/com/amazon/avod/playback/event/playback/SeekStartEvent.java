package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports that a seek started at a position towards a target, and whether the player itself (not
 * the viewer) asked for it.
 */
public class SeekStartEvent extends PlaybackEvent {
    private final TimeSpan mSeekTarget;
    private final boolean mIsPlayerInitiated;

    public SeekStartEvent(@Nonnull final TimeSpan playbackPosition, @Nonnull final TimeSpan seekTarget,
            final boolean isPlayerInitiated) {
        super(playbackPosition);
        mSeekTarget = Preconditions.checkNotNull(seekTarget, "seekTarget");
        mIsPlayerInitiated = isPlayerInitiated;
    }
}
