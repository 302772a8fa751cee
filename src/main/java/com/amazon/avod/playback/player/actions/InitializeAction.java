/*
 * Carries the audio format that an Initialize action is handled with, and checks that it is
 * non-null when the action is made.
 */
package com.amazon.avod.playback.player.actions;

import com.amazon.avod.media.AudioFormat;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Starts the engine for a stream of the given audio format.
 */
public class InitializeAction extends Action {
    private final AudioFormat mAudioFormat;

    public InitializeAction(@Nonnull final AudioFormat audioFormat) {
        // A null format fails here on the caller's thread, not later while the action is handled.
        mAudioFormat = Preconditions.checkNotNull(audioFormat, "audioFormat");
    }

    @Nonnull
    public AudioFormat getAudioFormat() {
        return mAudioFormat;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Initialize;
    }
}
