/*
 * When the state is entered, it takes the primary player's current position as the point where the
 * main content ended and asks the break selector for a break of the plan that ends after that
 * point. If such a break exists, the state fires an AdBreakTrigger for it; otherwise it fires
 * COMPLETED. The trigger it fires decides the next state, and the state keeps nothing but the
 * selector.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The primary content has ended: an unplayed break still ahead (a post-roll) begins, otherwise
 * the playback completes.
 */
public class PostPrimaryContentState extends AdEnabledPlaybackState {
    private final AdBreakSelector mBreakSelector;

    public PostPrimaryContentState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final AdBreakSelector breakSelector) {
        super(AdEnabledPlayerStateType.POST_PRIMARY_CONTENT, context);
        mBreakSelector = Preconditions.checkNotNull(breakSelector, "breakSelector");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        // The player reports milliseconds; wrapping them in a TimeSpan lets the selector compare
        // the position with the plan's break times.
        final TimeSpan endPosition = TimeSpan.fromMilliseconds(getContext().getPrimaryPlayer().getCurrentPosition());
        // A break that ends after the end position has not finished yet, so one sitting at the
        // very end of the title is still found here.
        final AdBreak postRoll = mBreakSelector.selectBreakEndingAfter(getContext().getPlan(), endPosition);
        if (postRoll != null) {
            // The break travels inside the trigger, so the state entered next can read which break
            // to play.
            doTrigger(new AdBreakTrigger(postRoll));
        } else {
            doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.COMPLETED));
        }
    }
}
