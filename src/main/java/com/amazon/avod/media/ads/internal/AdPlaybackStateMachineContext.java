/*
 * Holds what the states of one ad playback state machine share. The fixed collaborators come in
 * through the constructor and never change. The machine and the current break and clip are
 * volatile fields set later, so a write on one thread is seen by reads on another. Subclasses
 * supply the plan, its listeners, the session details and the executor through the abstract
 * methods. The machine must be set before any state asks for it, or getStateMachine throws.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.AdBreakBufferContext;
import com.amazon.avod.media.ads.internal.state.AdPlanUpdateListener;
import com.amazon.avod.media.ads.internal.state.UserLaunchedPlaybackListener;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the states of an {@link AdPlaybackStateMachine} share: the primary player and its
 * presentation's specification, the ad plan, and the break and clip playing now.
 */
public abstract class AdPlaybackStateMachineContext {
    private final AdTransitioner mAdTransitioner;
    private final VideoPlayer mPrimaryPlayer;
    private final DiagnosticsController mPrimaryDiagnosticsController;
    private final VideoSpecification mVideoSpecification;
    private final AdBreakBufferContext mAdBreakBufferContext;
    /**
     * Null until setStateMachine runs, which AdEnabledPlaybackStateMachine's constructor does as
     * its last step.
     */
    private volatile AdPlaybackStateMachine mStateMachine;
    /**
     * Volatile, unlike the final collaborators above, because states set and clear it as playback
     * moves in and out of breaks; the clip field below works the same way.
     */
    private volatile AdBreak mCurrentAdBreak;
    private volatile AdManagerBasedAdClip mCurrentAdClip;

    protected AdPlaybackStateMachineContext(@Nonnull final AdUriProxy uriProxy,
            @Nonnull final AdTransitioner adTransitioner,
            @Nonnull final VideoPlayer primaryPlayer,
            @Nonnull final DiagnosticsController primaryDiagnosticsController,
            @Nonnull final VideoSpecification videoSpecification,
            @Nonnull final AdBreakBufferContext adBreakBufferContext) {
        // The proxy is only checked for null and is not stored, so the context keeps no reference
        // to it.
        Preconditions.checkNotNull(uriProxy, "uriProxy");
        mAdTransitioner = Preconditions.checkNotNull(adTransitioner, "adTransitioner");
        mPrimaryPlayer = Preconditions.checkNotNull(primaryPlayer, "primaryPlayer");
        mPrimaryDiagnosticsController = Preconditions.checkNotNull(primaryDiagnosticsController, "primaryDiagnosticsController");
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mAdBreakBufferContext = Preconditions.checkNotNull(adBreakBufferContext, "adBreakBufferContext");
    }

    /**
     * Ties the context to the state machine whose states share it; done once, when the machine is made.
     */
    public void setStateMachine(@Nonnull final AdPlaybackStateMachine stateMachine) {
        // A later call replaces the earlier machine. A null argument throws NullPointerException
        // and leaves the stored value as it was.
        mStateMachine = Preconditions.checkNotNull(stateMachine, "stateMachine");
    }

    @Nonnull
    public AdPlaybackStateMachine getStateMachine() {
        // Throws NullPointerException with this message when called before setStateMachine has
        // run, so a missing machine fails at once instead of surfacing later as a null.
        return Preconditions.checkNotNull(mStateMachine, "The state machine has not been set on its context");
    }

    @Nonnull
    public AdTransitioner getAdTransitioner() {
        return mAdTransitioner;
    }

    @Nonnull
    public VideoPlayer getPrimaryPlayer() {
        return mPrimaryPlayer;
    }

    @Nonnull
    public DiagnosticsController getPrimaryDiagnosticsController() {
        return mPrimaryDiagnosticsController;
    }

    @Nonnull
    public VideoSpecification getVideoSpecification() {
        return mVideoSpecification;
    }

    @Nonnull
    public AdBreakBufferContext getAdBreakBufferContext() {
        return mAdBreakBufferContext;
    }

    /**
     * @return the break playing now, or null outside breaks.
     */
    @Nullable
    public AdBreak getCurrentAdBreak() {
        return mCurrentAdBreak;
    }

    /**
     * Passing null marks that playback has left the break, so getCurrentAdBreak returns null to
     * the states from then on.
     */
    public void setCurrentAdBreak(@Nullable final AdBreak adBreak) {
        mCurrentAdBreak = adBreak;
    }

    /**
     * @return the clip playing now, or null outside clips.
     */
    @Nullable
    public AdManagerBasedAdClip getCurrentAdClip() {
        return mCurrentAdClip;
    }

    /**
     * Passing null marks that no clip is playing; as with the break, no check ties the clip to the
     * current break or plan.
     */
    public void setCurrentAdClip(@Nullable final AdManagerBasedAdClip adClip) {
        mCurrentAdClip = adClip;
    }

    @Nonnull
    public abstract AdPlan getPlan();

    public abstract void updatePlan(@Nonnull AdPlan plan);

    /**
     * Adds a listener of plan updates and, when a plan is known already, tells it at once.
     *
     * @return false when the listener was added before.
     */
    public abstract boolean addAdPlanUpdateListener(AdPlanUpdateListener listener);

    public abstract boolean removeAdPlanUpdateListener(AdPlanUpdateListener listener);

    /**
     * Tells the plan's listeners that the presentation's timeline changed.
     */
    public abstract void updateTimeline();

    @Nonnull
    public abstract PlaybackSessionContext getPlaybackSessionContext();

    @Nonnull
    public abstract String getOfferType();

    @Nonnull
    public abstract PlaybackEventReporter getPrimaryEventReporter();

    @Nonnull
    public abstract AdsConfig getAdsConfig();

    @Nonnull
    public abstract VideoPlayerLifecyleEventHandler getPresentationEventListener();

    @Nonnull
    public abstract PlaybackDataSource getPrimaryPresentationPlaybackStatus();

    /**
     * AdEnabledPlaybackStateMachine.onPrepared calls this with the prepared presentation's data
     * source before it fires PREPARED, so states entered on that trigger can read it back through
     * getPrimaryPresentationPlaybackStatus.
     */
    public abstract void setPrimaryPresentationPlaybackStatus(@Nonnull PlaybackDataSource playbackDataSource);

    /**
     * This flag and the notify and listener methods below form one flag-and-callback pair whose
     * storage belongs to the subclass. Only one listener slot is exposed, since removal takes no
     * argument.
     */
    public abstract boolean hasUserLaunchedPlayback();

    public abstract void notifyUserLaunchedPlayback();

    public abstract void setUserLaunchedPlaybackEventListener(UserLaunchedPlaybackListener listener);

    public abstract void removeUserLaunchedPlaybackEventListener();

    /**
     * @return the executor the ad playback's background work runs on.
     */
    @Nonnull
    public abstract ExecutorService getSharedExecutorService();
}
