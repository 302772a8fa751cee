package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;

/**
 * Reports that playback resumed (rendering again after a start, pause or buffering) at a position.
 */
public class ResumeEvent extends PlaybackEvent {
    public ResumeEvent(@Nonnull final TimeSpan playbackPosition) {
        super(playbackPosition);
    }
}
