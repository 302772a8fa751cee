package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The end of the playback: no break is current any more, and the user-launch listener is dropped.
 */
public class ShutdownState extends AdEnabledPlaybackState {
    public ShutdownState(@Nonnull final AdPlaybackStateMachineContext context) {
        super(AdEnabledPlayerStateType.SHUTDOWN, context);
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        getContext().setCurrentAdBreak(null);
        getContext().removeUserLaunchedPlaybackEventListener();
    }
}
