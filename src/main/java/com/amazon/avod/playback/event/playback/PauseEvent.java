package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;

/**
 * Reports that playback paused at a position.
 */
public class PauseEvent extends PlaybackEvent {
    public PauseEvent(@Nonnull final TimeSpan playbackPosition) {
        super(playbackPosition);
    }
}
