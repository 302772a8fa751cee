package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A clip of the current break failed: the failure is reported, then the break goes on with its
 * next clip.
 */
public class AdBreakErrorState extends AdEnabledPlaybackState {
    public AdBreakErrorState(@Nonnull final AdPlaybackStateMachineContext context) {
        super(AdEnabledPlayerStateType.AD_BREAK_ERROR, context);
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        getContext().getPrimaryEventReporter().reportMetric("AdEvent", "AdBreakError", null,
                "Moving on to the next clip of the break", null);
        doTrigger(AdEnabledPlayerTriggers.PLAY_AD);
    }
}
