package com.amazon.avod.playback.player.states;

import com.amazon.avod.playback.player.actions.Action;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The machine's first state, before it is initialized.
 */
public final class UninitializedState extends PlaybackEngineState {
    UninitializedState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Uninitialized;
    }

    @Override
    public void onEnter(@Nullable final Action action) {
    }
}
