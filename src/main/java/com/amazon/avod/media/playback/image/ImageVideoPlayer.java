/*
 * Drives a still image through the player interface with an elapsed-time clock. The position is
 * mPositionMillis plus the time since mRunningSinceMillis. A completion runnable, posted on the
 * main looper for the remaining time, ends playback. prepareAsync must come before start, and the
 * state then moves through playing, paused or completed, to terminated. State changes under the
 * object's lock, and playback and state listeners are told only after that lock is released.
 */
package com.amazon.avod.media.playback.image;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.internal.listener.PlaybackEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackStateEventListenerSet;
import com.amazon.avod.media.playback.support.PlayerStatistics;
import com.amazon.avod.playback.AudioTrackChangeListener;
import com.amazon.avod.playback.LiveEventStateListener;
import com.amazon.avod.playback.LiveTimeWindowEventListener;
import com.amazon.avod.playback.PlaybackAdStateChangeListener;
import com.amazon.avod.playback.PlaybackContentEventListener;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.PlaybackQualityChangedEventListener;
import com.amazon.avod.playback.PlaybackRightsValidatedListener;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.avod.playback.PlaybackTimeDataEventListener;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;

/**
 * Plays a still image as a video: once started, the image stands for the specification's duration
 * on a clock of its own, which pauses, seeks and completes like a video's. An image has no tracks,
 * buffering, quality changes or live window, so listeners of those events are kept but never told.
 */
public class ImageVideoPlayer implements VideoPlayer {
    /**
     * One shared instance with no overrides, returned by every getPlayerStatistics call.
     */
    private static final PlayerStatistics NO_STATISTICS = new PlayerStatistics() {
    };

    private enum State {
        INITIALIZED,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        COMPLETED,
        TERMINATED
    }

    private final MediaSystemSharedContext mSharedContext;
    private final Handler mClockHandler = new Handler(Looper.getMainLooper());
    private final PlaybackEventListenerSet mPlaybackEventListeners = new PlaybackEventListenerSet();
    private final PlaybackStateEventListenerSet mStateEventListeners = new PlaybackStateEventListenerSet();
    /**
     * Holds every listener kind this player has no events for. The linked set keeps insertion
     * order and stores a listener added twice only once, so a single remove drops it.
     */
    private final Set<Object> mSilentListeners = Collections.synchronizedSet(Sets.newLinkedHashSet());
    /**
     * A single Runnable instance, so that stopClock's removeCallbacks cancels exactly the
     * completion that startClock posted.
     */
    private final Runnable mCompletion = this::complete;

    @GuardedBy("this")
    private State mState = State.INITIALIZED;
    /**
     * 0 when the specification has no duration. Then no completion is scheduled, and positions
     * have no upper bound.
     */
    @GuardedBy("this")
    private long mDurationMillis;
    // The position when the clock last stopped or moved, and since when it runs (-1 when stopped).
    @GuardedBy("this")
    private long mPositionMillis;
    @GuardedBy("this")
    private long mRunningSinceMillis = -1;

    @Inject
    public ImageVideoPlayer(@Nonnull final MediaSystemSharedContext sharedContext) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
    }

    @Override
    public void addListener(final AudioTrackChangeListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(@Nonnull final PlaybackRightsValidatedListener listener) {
        mSilentListeners.add(listener);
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
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(final LiveTimeWindowEventListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(@Nonnull final LiveEventStateListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(final PlaybackSessionBufferEventListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(final PlaybackQualityChangedEventListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(final PlaybackPerformanceEventListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(@Nonnull final PlaybackAdStateChangeListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void addListener(final PlaybackContentEventListener listener) {
        mSilentListeners.add(listener);
    }

    @Override
    public void removeListener(final AudioTrackChangeListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(@Nonnull final PlaybackRightsValidatedListener listener) {
        mSilentListeners.remove(listener);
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
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(final LiveTimeWindowEventListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(@Nonnull final LiveEventStateListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(final PlaybackSessionBufferEventListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(final PlaybackQualityChangedEventListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(final PlaybackPerformanceEventListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(@Nonnull final PlaybackAdStateChangeListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void removeListener(final PlaybackContentEventListener listener) {
        mSilentListeners.remove(listener);
    }

    @Override
    public void clearAllListeners() {
        mPlaybackEventListeners.clear();
        mStateEventListeners.clear();
        mSilentListeners.clear();
    }

    /**
     * Takes the image's duration from the specification (none: the image stands until terminated)
     * and tells the listeners it is prepared, from the media system's executor.
     */
    @Override
    public synchronized void prepareAsync(final VideoSpecification videoSpecification, final File playerRootDir)
            throws MediaException {
        Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        // Only a fresh or reset player may prepare; any other state throws IllegalStateException.
        Preconditions.checkState(mState == State.INITIALIZED, "prepareAsync in state %s", mState);
        final TimeSpan duration = videoSpecification.getDuration();
        mDurationMillis = duration == null ? 0 : duration.getTotalMilliseconds();
        // Clamped after the duration is set on the line above. On a 10000 ms image, a start time
        // of 15000 ms begins at 10000, and a negative start time begins at 0.
        mPositionMillis = clampToDuration(videoSpecification.getStartTime().getTotalMilliseconds());
        mState = State.PREPARING;
        DLog.logf("ImageVideoPlayer: preparing %s for %d ms", videoSpecification.getTitleId(), mDurationMillis);
        // Preparation finishes on the executor, so the caller returns before onPrepared fires.
        mSharedContext.getExecutorService().execute(() -> {
            synchronized (ImageVideoPlayer.this) {
                // A terminate that lands before this task runs has moved the state off PREPARING.
                // The task then ends without announcing preparation.
                if (mState != State.PREPARING) {
                    return;
                }
                mState = State.PREPARED;
            }
            // Told outside the lock, with the data source reported as streaming.
            mPlaybackEventListeners.onPrepared(PlaybackDataSource.STREAMING);
        });
    }

    @Override
    public ContentSession getContentSession() {
        // An image is not streamed: it has no content session.
        return null;
    }

    @Override
    public long getCurrentPositionUTC() {
        return getCurrentPosition();
    }

    @Override
    public synchronized long getCurrentPosition() {
        // When the clock is stopped, the stored position is exact.
        if (mRunningSinceMillis < 0) {
            return mPositionMillis;
        }
        // Example: stored 4000 ms, clock started at realtime 1000 and now 3500 gives 6500, capped
        // at the duration.
        return clampToDuration(mPositionMillis + SystemClock.elapsedRealtime() - mRunningSinceMillis);
    }

    @Override
    public long getCurrentAbsolutePosition() {
        return getCurrentPosition();
    }

    @Override
    public long getCurrentEncodeTimeUTCMillis() {
        return getCurrentPosition();
    }

    /**
     * The whole image is at hand once prepared.
     */
    @Override
    public synchronized long getBufferPosition() {
        // The full duration, or 0 when none was given.
        return mDurationMillis;
    }

    @Override
    @Deprecated
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public synchronized long getDuration() {
        return mDurationMillis;
    }

    @Override
    public void seekToUTC(final long encodeTimeUTCMillis) {
        seekTo(encodeTimeUTCMillis);
    }

    @Override
    public void seekTo(final long positionMillis) {
        final long startPosition;
        synchronized (this) {
            // Read before stopClock, so the seek-start event carries the position the seek moved
            // away from.
            startPosition = getCurrentPosition();
            final boolean running = mRunningSinceMillis >= 0;
            // Stopping first freezes the position and cancels the pending completion, whose delay
            // would be wrong after the move.
            stopClock();
            mPositionMillis = clampToDuration(positionMillis);
            // A completed image becomes paused, so start can run it again from the new position.
            if (mState == State.COMPLETED) {
                mState = State.PAUSED;
            }
            // Only a running clock is restarted, which reposts completion for the remaining time;
            // a paused image stays paused.
            if (running) {
                startClock();
            }
        }
        // Both events fire back to back after the lock is released, since the move is immediate.
        // onSeekEnd's context carries the new position.
        mStateEventListeners.onSeekStart(TimeSpan.fromMilliseconds(startPosition), newEventContext());
        mStateEventListeners.onSeekEnd(newEventContext());
    }

    @Override
    public void seekToUTCEncodeTime(final long encodeTimeUTCMillis) {
        seekTo(encodeTimeUTCMillis);
    }

    @Override
    public void notifyUserLaunchedPlayback() {
        // The image starts when start() is called; a user's launch changes nothing.
    }

    @Override
    public void setRenderingSettings(@Nonnull final VideoRenderingSettings settings) {
        // The image is shown by the views over the surface; the player draws no frames into it.
    }

    /**
     * Starts the clock from a prepared or paused image; the first start tells the listeners the
     * playback started, later ones that it resumed.
     */
    @Override
    public void start() {
        final boolean isFirstStart;
        synchronized (this) {
            // Any other state throws, including PLAYING and COMPLETED. A completed image must be
            // sought before it can start again.
            Preconditions.checkState(mState == State.PREPARED || mState == State.PAUSED, "start in state %s", mState);
            // Only leaving PREPARED counts as the first start; after a pause the same call reports
            // a resume.
            isFirstStart = mState == State.PREPARED;
            mState = State.PLAYING;
            startClock();
        }
        if (isFirstStart) {
            mPlaybackEventListeners.onStarted(PlaybackDataSource.STREAMING);
            mStateEventListeners.onStart(newEventContext());
        } else {
            mStateEventListeners.onResume(newEventContext());
        }
    }

    @Override
    public void pause() {
        synchronized (this) {
            // Pausing a player that is not playing does nothing and sends no event.
            if (mState != State.PLAYING) {
                return;
            }
            stopClock();
            mState = State.PAUSED;
        }
        mStateEventListeners.onPause(newEventContext());
    }

    @Override
    public void terminate(final boolean reset, @Nullable final MediaException exception) {
        final boolean wasStarted;
        synchronized (this) {
            if (mState == State.TERMINATED) {
                return;
            }
            // Only these states can follow a start, so only they had sent onStart and get a
            // matching onStop.
            wasStarted = mState == State.PLAYING || mState == State.PAUSED || mState == State.COMPLETED;
            stopClock();
            // Set before listeners are told, so a second terminate during those callbacks returns
            // at once.
            mState = State.TERMINATED;
        }
        if (exception != null) {
            // The error is reported before onStop and onTerminated.
            mPlaybackEventListeners.onError(exception.getErrorCode().getExternalCode());
        }
        if (wasStarted) {
            mStateEventListeners.onStop(newEventContext());
        }
        synchronized (this) {
            // With reset, the player returns to INITIALIZED and can be prepared again. The
            // position goes back to 0 either way.
            mState = reset ? State.INITIALIZED : State.TERMINATED;
            mPositionMillis = 0;
        }
        mPlaybackEventListeners.onTerminated();
    }

    @Override
    public PlaybackExperienceController getPlaybackExperienceController() {
        // An image has no tracks, qualities or subtitles to control.
        return null;
    }

    @Nonnull
    @Override
    public PlayerStatistics getPlayerStatistics() {
        return NO_STATISTICS;
    }

    private void complete() {
        synchronized (this) {
            // The posted completion can race with pause, seek or terminate on other threads. Any
            // state but PLAYING drops it.
            if (mState != State.PLAYING) {
                return;
            }
            // Pins the position at the end and stops the clock without removeCallbacks, since this
            // runnable is the one that fired.
            mPositionMillis = mDurationMillis;
            mRunningSinceMillis = -1;
            mState = State.COMPLETED;
        }
        mPlaybackEventListeners.onCompletion();
    }

    @GuardedBy("this")
    private void startClock() {
        // elapsedRealtime keeps counting through deep sleep and ignores changes to the wall clock.
        mRunningSinceMillis = SystemClock.elapsedRealtime();
        // Without a duration nothing is posted, and the image plays until paused or terminated.
        // Example: a 10000 ms image at 4000 ms completes 6000 ms later.
        if (mDurationMillis > 0) {
            mClockHandler.postDelayed(mCompletion, mDurationMillis - mPositionMillis);
        }
    }

    @GuardedBy("this")
    private void stopClock() {
        // The position must be read before mRunningSinceMillis is cleared, or the time run since
        // the last start would be lost.
        mPositionMillis = getCurrentPosition();
        mRunningSinceMillis = -1;
        mClockHandler.removeCallbacks(mCompletion);
    }

    private long clampToDuration(final long positionMillis) {
        // Negative positions become 0, and the upper cap applies only when a duration is known.
        // With a 10000 ms duration, 12000 becomes 10000; with no duration it stays 12000.
        final long position = Math.max(0, positionMillis);
        return mDurationMillis > 0 ? Math.min(position, mDurationMillis) : position;
    }

    @Nonnull
    private PlaybackEventContext newEventContext() {
        // The context carries the image clock's position, since the UTC and media positions are
        // the same value here.
        return new PlaybackEventContext(getCurrentPositionUTC());
    }
}
