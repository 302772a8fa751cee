/*
 * Records the stream's audio format in the shared context. A Load action then moves the machine to
 * Loading; until then each pass only sleeps one tick.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.InitializeAction;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The machine knows the stream's audio format and waits for content to load.
 */
public final class InitializedState extends PlaybackEngineState {
    InitializedState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Initialized;
    }

    @Override
    public void onEnter(@Nullable final Action action) {
        // Throws IllegalArgumentException for any other action, null included, because the audio
        // format can only come from an InitializeAction.
        Preconditions.checkArgument(action instanceof InitializeAction, "InitializedState is entered by an InitializeAction");
        mPlaybackStateContext.setAudioFormat(((InitializeAction) action).getAudioFormat());
    }
}
