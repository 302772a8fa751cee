package com.amazon.avod.media.ads.internal;

import com.amazon.avod.fsm.BlockingStateMachine;
import com.amazon.avod.media.playback.state.PlayerStateType;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.playback.PlaybackEventReporter;

import javax.annotation.Nonnull;

/**
 * The state machine that moves a presentation between its primary content and its ads.
 */
public abstract class AdPlaybackStateMachine extends BlockingStateMachine<PlayerStateType, PlayerTriggerType> {
    /**
     * @return the reporter of the primary player's playback, which the ad states report their metrics to.
     */
    @Nonnull
    public abstract PlaybackEventReporter getPrimaryPlayerEventReporter();
}
