package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;

import javax.annotation.Nonnull;

/**
 * The state every state of a running playback is nested in; shutdown and errors leave it.
 */
public class ActiveState extends AdEnabledPlaybackState {
    public ActiveState(@Nonnull final AdPlaybackStateMachineContext context) {
        super(AdEnabledPlayerStateType.ACTIVE, context);
    }
}
