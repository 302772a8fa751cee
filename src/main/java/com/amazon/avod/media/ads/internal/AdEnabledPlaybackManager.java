package com.amazon.avod.media.ads.internal;

import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.adplaybackstatemachine.AdEnabledPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.session.PlaybackSession;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Runs a playback session's ad playback: holds its ad state machine (with its context and ad plan),
 * built over the session once it is opened, and launches the playback of its prerolls and primary
 * content. A title without ads plays through it with the empty plan.
 */
public class AdEnabledPlaybackManager {
    private final Function<PlaybackSession, AdEnabledPlaybackStateMachine> mStateMachineFactory;
    private volatile AdEnabledPlaybackStateMachine mStateMachine;
    private final Object mMutex = new Object();
    @GuardedBy("mMutex")
    private boolean mIsPrimaryPlayerPrepared = false;
    @GuardedBy("mMutex")
    private boolean mIsAdPlayerPrepared = false;
    @GuardedBy("mMutex")
    private boolean mIsPlaybackLaunched = false;

    /**
     * @param stateMachineFactory makes the ad state machine over the session that the manager runs.
     */
    public AdEnabledPlaybackManager(@Nonnull final Function<PlaybackSession, AdEnabledPlaybackStateMachine> stateMachineFactory) {
        mStateMachineFactory = Preconditions.checkNotNull(stateMachineFactory, "stateMachineFactory");
    }

    /**
     * Builds and starts the state machine over the opened {@code playbackSession}; called before
     * the session's workflow runs.
     */
    public void initialize(@Nonnull final PlaybackSession playbackSession) {
        Preconditions.checkNotNull(playbackSession, "playbackSession");
        Preconditions.checkState(mStateMachine == null, "AdEnabledPlaybackManager already initialized");
        final AdEnabledPlaybackStateMachine stateMachine =
                Preconditions.checkNotNull(mStateMachineFactory.apply(playbackSession), "stateMachine");
        stateMachine.initialize();
        mStateMachine = stateMachine;
    }

    @Nonnull
    public AdEnabledPlaybackStateMachine getStateMachine() {
        return Preconditions.checkNotNull(mStateMachine, "AdEnabledPlaybackManager used before initialize");
    }

    @Nonnull
    public AdPlaybackStateMachineContext getContext() {
        return getStateMachine().getContext();
    }

    /**
     * Hands the session's ad plan to the state machine.
     */
    public void updateAdPlan(@Nonnull final AdPlan adPlan) {
        getStateMachine().updateAdPlan(Preconditions.checkNotNull(adPlan, "adPlan"));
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
        getStateMachine().doTrigger(new SimpleTrigger<>(AdEnabledPlayerTriggerType.PLAY_PRE_ROLLS));
    }

    /**
     * The state machine leaves its uninitialized state once both players are prepared; after launch
     * the prerolls have already taken it past that state.
     */
    @GuardedBy("mMutex")
    private void triggerPreparedIfReady() {
        if (mIsPrimaryPlayerPrepared && mIsAdPlayerPrepared && !mIsPlaybackLaunched) {
            getStateMachine().doTrigger(new SimpleTrigger<>(StandardPlayerTriggerType.PREPARED));
        }
    }
}
