/*
 * Pauses the renderer and logs the fatal exception recorded in the shared context. By the
 * transition table, only a Shutdown action leads out of this state, and each pass only sleeps one
 * tick.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.util.DLog;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Playback failed; the renderer stays paused until the machine is shut down.
 */
public final class ErrorState extends PlaybackEngineState {
    ErrorState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Error;
    }

    @Override
    public void onEnter(@Nullable final Action action) {
        DLog.warnf("Playback entered the error state, error: %s", mPlaybackStateContext.getFatalException());
        getRenderer().pause();
    }
}
