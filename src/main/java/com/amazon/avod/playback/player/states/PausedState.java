/*
 * Pauses the renderer and reports and posts a pause event at the current playback time. From here
 * a Play, Buffer, Seek or Shutdown action leads on; each pass only sleeps one tick.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.playback.PauseEvent;
import com.amazon.avod.playback.player.actions.Action;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The renderer is paused where playback is; nothing is forwarded until playback goes on.
 */
public final class PausedState extends PlaybackEngineState {
    PausedState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Paused;
    }

    @Override
    public void onEnter(@Nullable final Action action) {
        getRenderer().pause();
        // The time is the renderer's last rendered timestamp, or the timeline position where the
        // renderer has none. Reading it also updates the timeline.
        final PauseEvent pauseEvent = new PauseEvent(new TimeSpan(getPlaybackTimeInNanoseconds()));
        getPlaybackEventReporter().handlePauseEvent(pauseEvent);
        postEvent(pauseEvent);
    }
}
