package com.amazon.avod.media.ads.internal;

import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.adplaybackstatemachine.AdEnabledPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Runs an ad-enabled playback session: holds its ad state machine (with its context and ad plan),
 * and launches the playback of its prerolls and primary content. A playback session without ads
 * has none.
 */
public class AdEnabledPlaybackManager {
    private final AdEnabledPlaybackStateMachine mStateMachine;
    private final Object mMutex = new Object();
    @GuardedBy("mMutex")
    private boolean mIsPrimaryPlayerPrepared = false;
    @GuardedBy("mMutex")
    private boolean mIsAdPlayerPrepared = false;
    @GuardedBy("mMutex")
    private boolean mIsPlaybackLaunched = false;

    public AdEnabledPlaybackManager(@Nonnull final AdEnabledPlaybackStateMachine stateMachine) {
        mStateMachine = Preconditions.checkNotNull(stateMachine, "stateMachine");
    }

    @Nonnull
    public AdEnabledPlaybackStateMachine getStateMachine() {
        return mStateMachine;
    }

    @Nonnull
    public AdPlaybackStateMachineContext getContext() {
        return mStateMachine.getContext();
    }

    /**
     * Hands the session's ad plan to the state machine.
     */
    public void updateAdPlan(@Nonnull final AdPlan adPlan) {
        mStateMachine.updateAdPlan(Preconditions.checkNotNull(adPlan, "adPlan"));
    }

    /**
     * The breaks of a server-inserted plan are part of the main stream, which the content session
     * loads from the start of the session; no ad media is fetched apart from it.
     */
    public void preloadPrerollBreaks() {
    }

    public void notifyPrimaryPlayerPrepared() {
        synchronized (mMutex) {
            mIsPrimaryPlayerPrepared = true;
            triggerPreparedIfReady();
        }
    }

    public void notifyAdPlayerPrepared() {
        synchronized (mMutex) {
            mIsAdPlayerPrepared = true;
            triggerPreparedIfReady();
        }
    }

    /**
     * Starts the prerolls, if the plan has one to play, then the primary content. The state machine
     * posts a PrerollCompleteEvent once the prerolls are done.
     */
    public void launchPlayback() {
        synchronized (mMutex) {
            mIsPlaybackLaunched = true;
        }
        mStateMachine.doTrigger(new SimpleTrigger<>(AdEnabledPlayerTriggerType.PLAY_PRE_ROLLS));
    }

    /**
     * The state machine leaves its uninitialized state once both players are prepared; after launch
     * the prerolls have already taken it past that state.
     */
    @GuardedBy("mMutex")
    private void triggerPreparedIfReady() {
        if (mIsPrimaryPlayerPrepared && mIsAdPlayerPrepared && !mIsPlaybackLaunched) {
            mStateMachine.doTrigger(new SimpleTrigger<>(StandardPlayerTriggerType.PREPARED));
        }
    }
}
