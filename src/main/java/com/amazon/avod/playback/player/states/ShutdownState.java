package com.amazon.avod.playback.player.states;

import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.ShutdownAction;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The machine's last state: the streams stop and the renderer is disposed.
 */
public final class ShutdownState extends PlaybackEngineState {
    ShutdownState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Shutdown;
    }

    @Override
    public void onEnter(@Nullable final Action action) {
        mPlaybackStateDependencies.getSampleReceiver().stop();
        getRenderer().dispose(action instanceof ShutdownAction && ((ShutdownAction) action).isFaceDestruction());
    }

    @Override
    public void onExecute() {
    }
}
