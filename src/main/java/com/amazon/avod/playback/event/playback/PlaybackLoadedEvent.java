package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports that the player has loaded the content and is ready to play, with the consumption id of
 * the stream it loaded.
 */
public class PlaybackLoadedEvent extends PlaybackEvent {
    private final String mConsumptionId;

    public PlaybackLoadedEvent(@Nonnull final TimeSpan playbackPosition, @Nullable final String consumptionId) {
        super(playbackPosition);
        mConsumptionId = consumptionId;
    }
}
