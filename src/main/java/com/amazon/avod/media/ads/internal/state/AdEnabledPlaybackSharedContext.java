/*
 * Holds the data shared by the states of the ad playback state machine: the current ad plan, offer
 * type, session context, ads config, presentation event handler, shared executor, primary data
 * source and whether the user launched playback. The plan is held in an AtomicReference that
 * starts as EmptyAdPlan.INSTANCE. updatePlan replaces the plan and pushes it to each registered
 * listener, and a newly added listener is handed the current plan at once unless it is still the
 * empty one. The user-launch flag is forwarded to the primary player and to a single optional
 * listener guarded by its own lock. The primary data source is meant to be set before it is read;
 * a read before that is weakly checked and then falls back to STREAMING.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.AdTransitioner;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.ads.internal.EmptyAdPlan;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.util.Preconditions2;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Consolidates all data shared between the states of the {@link com.amazon.avod.media.ads.internal.AdPlaybackStateMachine}.
 */
@Deprecated
public class AdEnabledPlaybackSharedContext extends AdPlaybackStateMachineContext {
    /**
     * Starts at the EmptyAdPlan.INSTANCE sentinel, and addAdPlanUpdateListener compares the plan
     * against it by identity.
     */
    private final AtomicReference<AdPlan> mPlan = new AtomicReference<>(EmptyAdPlan.INSTANCE);
    private final ExecutorService mExecutorService;
    private final VideoPlayerLifecyleEventHandler mPresentationEventListener;
    private final Object mLockUserLaunchedPlaybackLock = new Object();
    private final VideoPlayer mPrimaryVideoPlayer;
    private final String mOfferType;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final AdsConfig mAdsConfig;
    /**
     * As a CopyOnWriteArraySet, a duplicate add returns false, and updatePlan iterates over a
     * snapshot, so listeners may add or remove themselves while being notified.
     */
    private final Collection<AdPlanUpdateListener> mAdPlanUpdateListeners = new CopyOnWriteArraySet<>();
    @Nullable
    private PlaybackDataSource mPlaybackDataSource = null;
    private boolean mUserLaunchedPlayback = false;
    private UserLaunchedPlaybackListener userLaunchedPlaybackListener;
    
    public AdEnabledPlaybackSharedContext(@Nonnull final VideoPlayerLifecyleEventHandler presentationEventListener,
            @Nonnull final AdUriProxy uriProxy,
            @Nonnull final AdTransitioner adTransitioner,
            @Nonnull final ExecutorService executorServiceForContext,
            @Nonnull final VideoPlayer primaryVideoPlayer,
            @Nonnull final DiagnosticsController diagnosticsController,
            @Nonnull final VideoSpecification videoSpecification,            
            @Nonnull final String offerType,
            @Nonnull final PlaybackSessionContext playbackSessionContext) {
        // Delegates with the AdsConfig.getInstance() config; the package-private constructor below
        // lets callers in this package pass their own config.
        this(presentationEventListener, uriProxy, adTransitioner, executorServiceForContext,
                primaryVideoPlayer, diagnosticsController, videoSpecification, offerType,
                AdsConfig.getInstance(),
                playbackSessionContext);
    }
    
    AdEnabledPlaybackSharedContext(@Nonnull final VideoPlayerLifecyleEventHandler presentationEventListener,
            @Nonnull final AdUriProxy uriProxy,
            @Nonnull final AdTransitioner adTransitioner,
            @Nonnull final ExecutorService executorServiceForContext,
            @Nonnull final VideoPlayer primaryVideoPlayer,
            @Nonnull final DiagnosticsController diagnosticsController,
            @Nonnull final VideoSpecification videoSpecification,            
            @Nonnull final String offerType,
            @Nonnull final AdsConfig adsConfig,
            @Nonnull final PlaybackSessionContext playbackSessionContext) {
        // Each shared context is given its own new AdBreakBufferContext.
        super(uriProxy, adTransitioner, primaryVideoPlayer, diagnosticsController,
                videoSpecification, new AdBreakBufferContext());
        mPresentationEventListener = Preconditions.checkNotNull(presentationEventListener, "presentationEventListener");
        mExecutorService = Preconditions.checkNotNull(executorServiceForContext, "executorService");
        mPrimaryVideoPlayer = Preconditions.checkNotNull(primaryVideoPlayer, "primaryVideoPlayer");
        mOfferType = Preconditions.checkNotNull(offerType, "offerType");
        mAdsConfig = Preconditions.checkNotNull(adsConfig, "adsConfig");
        mPlaybackSessionContext = playbackSessionContext;
    }

    @Nonnull
    @Override
    public AdPlan getPlan() {
        return mPlan.get();
    }
    
    @Nonnull
    @Override
    public PlaybackSessionContext getPlaybackSessionContext() {
        return mPlaybackSessionContext;
    }
    
    @Nonnull
    @Override
    public String getOfferType() {
        return mOfferType;
    }
    
    @Nonnull
    @Override
    public PlaybackEventReporter getPrimaryEventReporter() {
        // Resolved through the state machine on every call rather than cached.
        return getStateMachine().getPrimaryPlayerEventReporter();
    }

    @Nonnull
    @Override
    public AdsConfig getAdsConfig() {
        return mAdsConfig;
    }
    
    @Nonnull
    @Override
    public VideoPlayerLifecyleEventHandler getPresentationEventListener() {
        return mPresentationEventListener;
    }

    @Override
    public boolean addAdPlanUpdateListener(final AdPlanUpdateListener listener) {
        // Only a listener that was actually added gets the catch-up call; adding one that is
        // already present returns false and notifies nothing.
        boolean listenerAdded = mAdPlanUpdateListeners.add(listener);
        if (listenerAdded) {
            if (getPlan() != EmptyAdPlan.INSTANCE) {
                listener.onPlanUpdated(getPlan());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAdPlanUpdateListener(final AdPlanUpdateListener listener) {
        return mAdPlanUpdateListeners.remove(listener);
    }

    @Override
    public void updatePlan(@Nonnull final AdPlan plan) {
        Preconditions.checkNotNull(plan, "AdPlan");
        // The new plan is stored before listeners are notified, so a listener that calls getPlan
        // during the callback already sees it.
        mPlan.set(plan);
        for (final AdPlanUpdateListener listener : mAdPlanUpdateListeners) {
            listener.onPlanUpdated(plan);
        }
    }

    @Override
    @Nonnull
    public PlaybackDataSource getPrimaryPresentationPlaybackStatus() {
        Preconditions2.checkStateWeakly((mPlaybackDataSource != null),
                "PlaybackInitializationInformation should have been set before accessing it");
        
        // If execution continues past the weak check, the STREAMING fallback is stored, so later
        // reads return it without tripping the check again.
        if (mPlaybackDataSource == null) {
            mPlaybackDataSource = PlaybackDataSource.STREAMING;
        }
        return mPlaybackDataSource;
    }
    
    /**
     * Sets the data source of the primary presentation.
     */
    @Override
    public void setPrimaryPresentationPlaybackStatus(@Nonnull final PlaybackDataSource playbackDataSource) {
        mPlaybackDataSource = Preconditions.checkNotNull(playbackDataSource, "playbackDataSource");
    }
    
    @Override
    public boolean hasUserLaunchedPlayback() {
        return mUserLaunchedPlayback;
    }

    @Override
    public void notifyUserLaunchedPlayback() {
        // The flag is set and the player notified outside the lock, while the listener runs inside
        // it, so a concurrent set or remove of the listener waits until the callback returns.
        mUserLaunchedPlayback = true;
        mPrimaryVideoPlayer.notifyUserLaunchedPlayback();
        synchronized(mLockUserLaunchedPlaybackLock) {
            if (null != userLaunchedPlaybackListener) {
                userLaunchedPlaybackListener.userLaunchedPlayback();
            }
        }
    }

    @Override
    public void setUserLaunchedPlaybackEventListener(final UserLaunchedPlaybackListener listener) {
        synchronized(mLockUserLaunchedPlaybackLock) {
            userLaunchedPlaybackListener = listener;
        }
    }

    @Override
    public void removeUserLaunchedPlaybackEventListener() {
        synchronized(mLockUserLaunchedPlaybackLock) {
            userLaunchedPlaybackListener = null;
        }
    }
    
    @Override
    public void updateTimeline() {
        // Nothing to update
    }
    
    @Nonnull
    @Override
    public ExecutorService getSharedExecutorService() {
        // Returns the same executor that was passed in at construction on every call.
        return mExecutorService;
    }
}
