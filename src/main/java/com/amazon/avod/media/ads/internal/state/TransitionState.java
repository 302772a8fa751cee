package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A transition between primary content and ads: once its time has passed, the trigger that led
 * into it is fired again, so the playback goes on to where that trigger leads from here.
 */
public class TransitionState extends AdEnabledPlaybackState {
    public enum TransitionType {
        TRANSITION_IN,
        TRANSITION_OUT_FROM_PRIMARY
    }

    private final TransitionType mTransitionType;
    private final TimeSpan mTransitionTime;

    public TransitionState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final TransitionType transitionType,
            @Nonnull final TimeSpan transitionTime) {
        super(AdEnabledPlayerStateType.TRANSITION, context);
        mTransitionType = Preconditions.checkNotNull(transitionType, "transitionType");
        mTransitionTime = Preconditions.checkNotNull(transitionTime, "transitionTime");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        if (trigger == null) {
            return;
        }
        getContext().getAdTransitioner().transition(mTransitionTime, new Runnable() {
            @Override
            public void run() {
                // A transition the playback has left meanwhile (a shutdown, say) leads nowhere.
                if (getStateMachine().getCurrentState() == TransitionState.this) {
                    doTrigger(trigger);
                }
            }
        });
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "[State: %s %s]", getType(), mTransitionType);
    }
}
