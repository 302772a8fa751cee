/*
 * Plays one streamed title per instance. setPresentationParameters must come first; prepareAsync
 * then opens a PlaybackSession from the stored options, rendering settings, ad manager and
 * lifecycle handler. prepareAsync also registers this object on the session's event transport and
 * hands the session to the per-player PlayerLifecycleWorkflow. start() posts a single
 * PlaybackLaunchedEvent the first time and later resumes the engine. Position, seek and pause
 * calls go to the session's engine when one exists and otherwise return zero or do nothing. The
 * mutex guards the session, the presentation parameters and the launched and terminated flags.
 * Calls into the session and engine are made after the lock is released.
 */
package com.amazon.avod.media.playback.android;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.internal.listener.AudioTrackChangeListenerSet;
import com.amazon.avod.media.playback.internal.listener.LiveEventStateListenerSet;
import com.amazon.avod.media.playback.internal.listener.LiveTimeWindowEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackAdStateChangeListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackContentEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackPerformanceEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackQualityChangedEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackRightsValidatedListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackSessionBufferEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackStateEventListenerSet;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.PlayerStatistics;
import com.amazon.avod.playback.AudioTrackChangeListener;
import com.amazon.avod.playback.LiveEventStateListener;
import com.amazon.avod.playback.LiveTimeWindowEventListener;
import com.amazon.avod.playback.PlaybackAdStateChangeListener;
import com.amazon.avod.playback.PlaybackContentEventListener;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.PlaybackQualityChangedEventListener;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.PlaybackRightsValidatedListener;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.avod.playback.PlaybackTimeDataEventListener;
import com.amazon.avod.playback.config.PlayerLifecycleConfig;
import com.amazon.avod.playback.event.PlaybackLaunchedEvent;
import com.amazon.avod.playback.event.playback.FatalPlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.PlaybackCompletedEvent;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionFactory;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.playback.session.workflow.PlayerLifecycleWorkflow;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;

/**
 * The player of streamed titles: {@link #prepareAsync} opens a {@link PlaybackSession} and hands it
 * to its own {@link PlayerLifecycleWorkflow}, which prepares the content session, the engine and the
 * license and starts playback once the player is started. The session's events reach the listeners
 * added here; a restart asked for on the session's event transport is run by the workflow.
 */
public class AndroidVideoPlayer implements VideoPlayer {
    /**
     * Supplies the executor that restarts run on.
     */
    private final MediaSystemSharedContext mSharedContext;
    private final PlaybackSessionFactory mPlaybackSessionFactory;
    /**
     * One workflow per player, built from the injected config; the same instance is given to the
     * session factory and used for both preparing and restarting the session.
     */
    private final PlayerLifecycleWorkflow mPlayerLifecycleWorkflow;

    /**
     * The listener collections are final and not guarded by the mutex; each is passed its own
     * adds, removes and clears directly.
     */
    private final AudioTrackChangeListenerSet mAudioTrackChangeListeners = new AudioTrackChangeListenerSet();
    private final PlaybackRightsValidatedListenerSet mRightsValidatedListeners = new PlaybackRightsValidatedListenerSet();
    private final PlaybackEventListenerSet mPlaybackEventListeners = new PlaybackEventListenerSet();
    private final PlaybackStateEventListenerSet mStateEventListeners = new PlaybackStateEventListenerSet();
    /**
     * A CopyOnWriteArraySet, so adding or removing a listener while another thread iterates the
     * set does not throw.
     */
    private final Set<PlaybackTimeDataEventListener> mTimeDataEventListeners = new CopyOnWriteArraySet<>();
    private final LiveTimeWindowEventListenerSet mLiveTimeWindowListeners = new LiveTimeWindowEventListenerSet();
    private final LiveEventStateListenerSet mLiveEventStateListeners = new LiveEventStateListenerSet();
    private final PlaybackSessionBufferEventListenerSet mBufferEventListeners = new PlaybackSessionBufferEventListenerSet();
    private final PlaybackQualityChangedEventListenerSet mQualityChangedListeners = new PlaybackQualityChangedEventListenerSet();
    private final PlaybackPerformanceEventListenerSet mPerformanceEventListeners = new PlaybackPerformanceEventListenerSet();
    private final PlaybackAdStateChangeListenerSet mAdStateChangeListeners = new PlaybackAdStateChangeListenerSet();
    private final PlaybackContentEventListenerSet mContentEventListeners = new PlaybackContentEventListenerSet();

    private final PlayerStatistics mPlayerStatistics = new PlayerStatistics() {
    };

    private final Object mMutex = new Object();
    /**
     * Null until prepareAsync succeeds, and never cleared afterwards, even by terminate, so a
     * terminated player still answers position and duration queries from its old session.
     */
    @GuardedBy("mMutex")
    private PlaybackSession mPlaybackSession;
    @GuardedBy("mMutex")
    private VideoOptions mVideoOptions = VideoOptions.newDefaultOptions();
    /**
     * Captured by prepareAsync when the session is opened; settings passed in later are stored
     * here but this class does not hand them to an already opened session.
     */
    @GuardedBy("mMutex")
    private VideoRenderingSettings mRenderingSettings = new VideoRenderingSettings();
    /**
     * Must be set before prepareAsync, which fails its state check while this is null.
     */
    @GuardedBy("mMutex")
    private VideoPlayerLifecyleEventHandler mLifecycleEventHandler;
    @GuardedBy("mMutex")
    private AdEnabledPlaybackManager mAdEnabledPlaybackManager;
    /**
     * Set once by launch() and never reset, which limits each player to a single
     * PlaybackLaunchedEvent.
     */
    @GuardedBy("mMutex")
    private boolean mIsLaunched = false;
    /**
     * Set once by terminate(); it makes repeated terminate calls return at once and stops any
     * later prepareAsync.
     */
    @GuardedBy("mMutex")
    private boolean mIsTerminated = false;

    /**
     * Each argument is checked for null, and the workflow is built here from the config rather
     * than injected.
     */
    @Inject
    public AndroidVideoPlayer(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final PlaybackSessionFactory playbackSessionFactory,
            @Nonnull final PlayerLifecycleConfig playerLifecycleConfig) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mPlaybackSessionFactory = Preconditions.checkNotNull(playbackSessionFactory, "playbackSessionFactory");
        mPlayerLifecycleWorkflow = new PlayerLifecycleWorkflow(Preconditions.checkNotNull(playerLifecycleConfig, "playerLifecycleConfig"));
    }

    /**
     * The options the presentation was asked for, the handler of its lifecycle events and the
     * manager of its ad playback; they go into the session that {@link #prepareAsync} opens, whose
     * workflow needs the manager.
     */
    public void setPresentationParameters(@Nonnull final VideoOptions videoOptions,
            @Nonnull final VideoPlayerLifecyleEventHandler lifecycleEventHandler,
            @Nullable final AdEnabledPlaybackManager adEnabledPlaybackManager) {
        // All three values are replaced together under the lock, so prepareAsync never sees the
        // options of one call with the handler of another.
        synchronized (mMutex) {
            mVideoOptions = Preconditions.checkNotNull(videoOptions, "videoOptions");
            mLifecycleEventHandler = Preconditions.checkNotNull(lifecycleEventHandler, "lifecycleEventHandler");
            mAdEnabledPlaybackManager = adEnabledPlaybackManager;
        }
    }

    @Override
    public void addListener(final AudioTrackChangeListener listener) {
        mAudioTrackChangeListeners.addListener(listener);
    }

    @Override
    public void addListener(@Nonnull final PlaybackRightsValidatedListener listener) {
        mRightsValidatedListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackEventListener listener) {
        mPlaybackEventListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackStateEventListener listener) {
        mStateEventListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackTimeDataEventListener listener) {
        // Unlike the other listener collections, this plain set is guarded against null
        // explicitly.
        mTimeDataEventListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    @Override
    public void addListener(final LiveTimeWindowEventListener listener) {
        mLiveTimeWindowListeners.addListener(listener);
    }

    @Override
    public void addListener(@Nonnull final LiveEventStateListener listener) {
        mLiveEventStateListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackSessionBufferEventListener listener) {
        mBufferEventListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackQualityChangedEventListener listener) {
        mQualityChangedListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackPerformanceEventListener listener) {
        mPerformanceEventListeners.addListener(listener);
    }

    @Override
    public void addListener(@Nonnull final PlaybackAdStateChangeListener listener) {
        mAdStateChangeListeners.addListener(listener);
    }

    @Override
    public void addListener(final PlaybackContentEventListener listener) {
        mContentEventListeners.addListener(listener);
    }

    @Override
    public void removeListener(final AudioTrackChangeListener listener) {
        mAudioTrackChangeListeners.removeListener(listener);
    }

    @Override
    public void removeListener(@Nonnull final PlaybackRightsValidatedListener listener) {
        mRightsValidatedListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackEventListener listener) {
        mPlaybackEventListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackStateEventListener listener) {
        mStateEventListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackTimeDataEventListener listener) {
        mTimeDataEventListeners.remove(listener);
    }

    @Override
    public void removeListener(final LiveTimeWindowEventListener listener) {
        mLiveTimeWindowListeners.removeListener(listener);
    }

    @Override
    public void removeListener(@Nonnull final LiveEventStateListener listener) {
        mLiveEventStateListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackSessionBufferEventListener listener) {
        mBufferEventListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackQualityChangedEventListener listener) {
        mQualityChangedListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackPerformanceEventListener listener) {
        mPerformanceEventListeners.removeListener(listener);
    }

    @Override
    public void removeListener(@Nonnull final PlaybackAdStateChangeListener listener) {
        mAdStateChangeListeners.removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackContentEventListener listener) {
        mContentEventListeners.removeListener(listener);
    }

    @Override
    public void clearAllListeners() {
        // Empties all twelve listener collections; the lifecycle handler and the session's own
        // event registration are left in place.
        mAudioTrackChangeListeners.clear();
        mRightsValidatedListeners.clear();
        mPlaybackEventListeners.clear();
        mStateEventListeners.clear();
        mTimeDataEventListeners.clear();
        mLiveTimeWindowListeners.clear();
        mLiveEventStateListeners.clear();
        mBufferEventListeners.clear();
        mQualityChangedListeners.clear();
        mPerformanceEventListeners.clear();
        mAdStateChangeListeners.clear();
        mContentEventListeners.clear();
    }

    /**
     * Opens the session of {@code videoSpecification} and starts its workflow. A player plays one
     * session: a second call, or a call after {@link #terminate}, fails.
     */
    @Override
    public void prepareAsync(final VideoSpecification videoSpecification, final File playerRootDir) throws MediaException {
        Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        final PlaybackSession playbackSession;
        synchronized (mMutex) {
            // The three checks and the assignment share one lock hold, so two racing calls cannot
            // both open a session: the second sees mPlaybackSession set and fails.
            Preconditions.checkState(!mIsTerminated, "player is terminated");
            Preconditions.checkState(mPlaybackSession == null, "player is already prepared");
            Preconditions.checkState(mLifecycleEventHandler != null, "player has no presentation");
            playbackSession = mPlaybackSessionFactory.newPlaybackSession(videoSpecification, mVideoOptions,
                    mRenderingSettings, mAdEnabledPlaybackManager, mPerformanceEventListeners, mLifecycleEventHandler,
                    mPlayerLifecycleWorkflow);
            mPlaybackSession = playbackSession;
        }
        DLog.logf("AndroidVideoPlayer - prepareAsync for %s", videoSpecification.getTitleId());
        // The same flag picks the reporters that the workflow's engine and shutdown tasks use.
        final PlaybackSessionResources resources = playbackSession.getResources();
        // Picks between the unified and the main reporters of the session's resources.
        final PlaybackMediaEventReporters mediaEventReporters = AloysiusConfig.getInstance().shouldUnifyMediaEventReporters()
                ? resources.getMediaEventReporters() : resources.getMediaEventReportersMain();
        mediaEventReporters.initialize(this, videoSpecification, false);
        // Registered before the workflow is asked to prepare, so the completion, error and restart
        // handlers below are in place for events posted while the session is being prepared.
        resources.getPlaybackEventTransport().registerEventBusHandler(this);
        // The manager is read from the session's context, not from the field given to the factory.
        final AdEnabledPlaybackManager adEnabledPlaybackManager = playbackSession.getContext().getAdEnabledPlaybackManager();
        if (adEnabledPlaybackManager != null) {
            adEnabledPlaybackManager.initialize(playbackSession);
        }
        // Runs last, after the reporters, event registration and ad manager are set up.
        mPlayerLifecycleWorkflow.preparePlaybackSession(playbackSession);
    }

    @Override
    public ContentSession getContentSession() {
        final PlaybackSession playbackSession = getPlaybackSession();
        // Null before prepareAsync.
        return playbackSession == null ? null : playbackSession.getContentSession();
    }

    /**
     * The session's engine reports positions on the session's own timeline only, so the UTC, absolute,
     * encode-time and buffer positions below are that position.
     */
    @Override
    public long getCurrentPositionUTC() {
        return getCurrentPosition();
    }

    @Override
    public long getCurrentPosition() {
        final VideoPlaybackEngine engine = getPlaybackEngine();
        // Converts the engine's nanoseconds to milliseconds, e.g. 1,500,000,000 ns gives 1500 ms;
        // it is 0 before the session or its engine exists.
        return engine == null ? 0 : TimeUnit.NANOSECONDS.toMillis(engine.getCurrentPositionInNanos());
    }

    @Override
    public long getCurrentAbsolutePosition() {
        return getCurrentPosition();
    }

    @Override
    public long getCurrentEncodeTimeUTCMillis() {
        return getCurrentPosition();
    }

    @Override
    public long getBufferPosition() {
        return getCurrentPosition();
    }

    @Deprecated
    @Override
    public int getBufferPercentage() {
        final long duration = getDuration();
        // Buffer position as a share of the duration, e.g. 30000 ms of 120000 ms gives 25; a zero
        // or negative duration gives 0 instead of dividing by it.
        return duration <= 0 ? 0 : (int) (getBufferPosition() * 100 / duration);
    }

    @Override
    public long getDuration() {
        final ContentSession contentSession = getContentSession();
        // The length of the content session's time window, e.g. a window from 10000 ms to 70000 ms
        // gives 60000 ms; 0 before prepareAsync.
        return contentSession == null ? 0
                : contentSession.getTimeWindowEndMillis() - contentSession.getTimeWindowStartMillis();
    }

    @Override
    public void seekToUTC(final long encodeTimeUTCMillis) {
        seekTo(encodeTimeUTCMillis);
    }

    /**
     * Seeks the session's engine; before the engine is made there is nothing to seek.
     */
    @Override
    public void seekTo(final long positionMillis) {
        final VideoPlaybackEngine engine = getPlaybackEngine();
        if (engine != null) {
            // Milliseconds become engine nanoseconds, e.g. 2500 ms is sent as 2,500,000,000 ns.
            engine.seekTo(TimeUnit.MILLISECONDS.toNanos(positionMillis));
        }
    }

    @Override
    public void seekToUTCEncodeTime(final long encodeTimeUTCMillis) {
        seekTo(encodeTimeUTCMillis);
    }

    @Override
    public void notifyUserLaunchedPlayback() {
        // Goes through the same once-only launch as start().
        launch();
    }

    @Override
    public void setRenderingSettings(@Nonnull final VideoRenderingSettings settings) {
        synchronized (mMutex) {
            mRenderingSettings = Preconditions.checkNotNull(settings, "settings");
        }
    }

    /**
     * Gives the session its start signal; the workflow starts playback once the session is ready. A
     * start before {@link #prepareAsync} has no session to signal and is dropped.
     */
    @Override
    public void start() {
        final VideoPlaybackEngine engine;
        synchronized (mMutex) {
            // The engine is played directly only once launch has happened; before that, or while
            // the engine does not exist yet, launch() is tried instead and returns early if
            // already launched.
            engine = mIsLaunched ? getPlaybackEngine() : null;
        }
        if (engine != null) {
            engine.play();
        } else {
            launch();
        }
    }

    @Override
    public void pause() {
        final VideoPlaybackEngine engine = getPlaybackEngine();
        if (engine != null) {
            engine.pause();
        }
    }

    @Override
    public void terminate(final boolean reset, @Nullable final MediaException exception) {
        final PlaybackSession playbackSession;
        // The flag is tested and set under the lock, so only one caller goes on to tear the
        // session down.
        synchronized (mMutex) {
            if (mIsTerminated) {
                return;
            }
            mIsTerminated = true;
            playbackSession = mPlaybackSession;
        }
        if (playbackSession != null) {
            // The session is terminated before this object is unregistered from its transport.
            playbackSession.terminate(reset, exception);
            playbackSession.getResources().getPlaybackEventTransport().unregisterEventBusHandler(this);
        }
        // Listeners are told of termination even when no session was ever opened.
        mPlaybackEventListeners.onTerminated();
    }

    /**
     * @return null: the session's engine offers no experience controller.
     */
    @Override
    public PlaybackExperienceController getPlaybackExperienceController() {
        return null;
    }

    @Nonnull
    @Override
    public PlayerStatistics getPlayerStatistics() {
        return mPlayerStatistics;
    }

    @Subscribe
    public void onPlaybackCompleted(@Nonnull final PlaybackCompletedEvent event) {
        // Reached through the session's event transport registered in prepareAsync.
        mPlaybackEventListeners.onCompletion();
    }

    @Subscribe
    public void onFatalPlaybackError(@Nonnull final FatalPlaybackErrorEvent event) {
        // Listeners receive the external code of the exception's error code, not the exception
        // itself.
        mPlaybackEventListeners.onError(event.getPlaybackException().getErrorCode().getExternalCode());
    }

    /**
     * A restart is posted from one of the workflow's own tasks, so it runs on the shared executor
     * rather than on the posting task's thread.
     */
    @Subscribe
    public void onPlaybackRestart(@Nonnull final PlaybackRestartEvent event) {
        // Nothing is restarted when no session was opened.
        final PlaybackSession playbackSession = getPlaybackSession();
        if (playbackSession != null) {
            mSharedContext.getExecutorService().execute(
                    () -> mPlayerLifecycleWorkflow.restartPlaybackSession(playbackSession, event));
        }
    }

    private void launch() {
        final PlaybackSession playbackSession;
        synchronized (mMutex) {
            // A second call, or a call before prepareAsync, posts nothing.
            if (mIsLaunched || mPlaybackSession == null) {
                return;
            }
            mIsLaunched = true;
            playbackSession = mPlaybackSession;
        }
        // Posted outside the lock, so handlers of the event cannot wait on this player's mutex.
        playbackSession.getResources().getPlaybackEventTransport().postEvent(new PlaybackLaunchedEvent());
    }

    @Nullable
    private VideoPlaybackEngine getPlaybackEngine() {
        final PlaybackSession playbackSession = getPlaybackSession();
        return playbackSession == null ? null : playbackSession.getPlaybackEngine();
    }

    @Nullable
    private PlaybackSession getPlaybackSession() {
        // Reads the session under the lock so every caller sees the value set by prepareAsync on
        // another thread.
        synchronized (mMutex) {
            return mPlaybackSession;
        }
    }
}
