package com.amazon.avod.media.playback;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.support.PlayerStatistics;
import com.amazon.avod.media.playback.support.RendererCapabilities;
import com.amazon.avod.playback.AudioTrackChangeListener;
import com.amazon.avod.playback.LiveEventStateListener;
import com.amazon.avod.playback.LiveTimeWindowEventListener;
import com.amazon.avod.playback.PlaybackAdStateChangeListener;
import com.amazon.avod.playback.PlaybackContentEventListener;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.PlaybackQualityChangedEventListener;
import com.amazon.avod.playback.PlaybackRightsValidatedListener;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.avod.playback.PlaybackTimeDataEventListener;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.playback.sye.trickplay.NoOpTrickplayManager;
import com.amazon.avod.playback.sye.trickplay.TrickplayManager;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 *
 * This defines the contract with the application layer so that it knows how to discuss with us
 * about what we're playing.
 *
 * {@link VideoPlayer}s will be initialized with their rendering settings (AKA their nominal
 * target {@link VideoRenderingSettings}), this will allow changing of {@link Surface}s and {@link ViewGroup}s
 * whenever the application decides such is necessary.
 *
 * VideoPlayer uses UTC timestamps. These are timestamps included with the stream and are independent of
 * the capture-time of the video stream. */
public interface VideoPlayer {

    /**
     * Add audio track change listener
     */
    void addListener(AudioTrackChangeListener listener);

    /**
     * Add rights validation listener
     */
    void addListener(@Nonnull PlaybackRightsValidatedListener listener);

    /**
     * Add PlaybackEvent listener
     */
    void addListener(PlaybackEventListener listener);

    /**
     * Add PlaybackStateEvent listener
     */
    void addListener(PlaybackStateEventListener listener);

    /**
     * Add PlaybackTimeData listener
     */
    void addListener(PlaybackTimeDataEventListener listener);

    /**
     * Add LiveTimeWindow listener
     */
    void addListener(LiveTimeWindowEventListener listener);

    /**
     * Add LiveEventState listener
     */
    void addListener(@Nonnull LiveEventStateListener listener);

    /**
     * Add PlaybackSessionBuffer listener
     */
    void addListener(PlaybackSessionBufferEventListener listener);

    /**
     * Add PlaybackQualityChanged listener
     */
    void addListener(PlaybackQualityChangedEventListener listener);

    /**
     * Add PlaybackPerformance listener
     */
    void addListener(PlaybackPerformanceEventListener listener);

    /**
     * Add PlaybackAdStateChange listener
     */
    void addListener(@Nonnull PlaybackAdStateChangeListener listener);

    /**
     * Add PlaybackContent listener
     */
    void addListener(PlaybackContentEventListener listener);


    /**
     * Remove audio track change listener
     */
    void removeListener(AudioTrackChangeListener listener);

    /**
     * Remove rights validation listener
     */
    void removeListener(@Nonnull PlaybackRightsValidatedListener listener);

    /**
     * Remove PlaybackEvent listener
     */
    void removeListener(PlaybackEventListener listener);

    /**
     * Remove PlaybackStateEvent listener
     */
    void removeListener(PlaybackStateEventListener listener);

    /**
     * Remove PlaybackTimeData listener
     */
    void removeListener(PlaybackTimeDataEventListener listener);

    /**
     * Remove LiveTimeWindow listener
     */
    void removeListener(LiveTimeWindowEventListener listener);

    /**
     * Remove LiveEventState listener
     */
    void removeListener(@Nonnull LiveEventStateListener listener);

    /**
     * Remove PlaybackSessionBuffer listener
     */
    void removeListener(PlaybackSessionBufferEventListener listener);

    /**
     * Remove PlaybackQualityChanged listener
     */
    void removeListener(PlaybackQualityChangedEventListener listener);

    /**
     * Remove PlaybackPerformance listener
     */
    void removeListener(PlaybackPerformanceEventListener listener);

    /**
     * Remove PlaybackAdStateChange listener
     */
    void removeListener(@Nonnull PlaybackAdStateChangeListener listener);

    /**
     * Remove PlaybackContent listener
     */
    void removeListener(PlaybackContentEventListener listener);

    /**
     * Clear all listeners
     */
    void clearAllListeners();

    /**
     * Prepare session based on VideoSpecification and current state
     * from subsequent listener invocation, only valid in INITIALIZED state.
     * In this state, EventListeners are safe to be added.  Notifications from this player after MediaError
     * are generally undefined (stubbornly refusing to stop but failing to do other useful work).  MediaError does
     * not imply that the player is CLOSED (for that, see the relevant PlaybackStateEventListener), but that further
     * work should not be done on the player (and likely CLOSED soon).
     */
    void prepareAsync(VideoSpecification videoSpecification, File playerRootDir) throws MediaException;

    /**
     * @return the {@link ContentSession} of this VideoPlayer if any.
     */
    ContentSession getContentSession();

    /**
     * @return the current playback position in absolute milliseconds from epoch.
     */
    long getCurrentPositionUTC();

    /**
     * @return the current playback position in milliseconds from the beginning.
     */
    long getCurrentPosition();

    /**
     * @return the current playback position in absolute milliseconds from the beginning, i.e. for live linear
     * this will be an increasing value starting from the time broadcast originated.  (not for public use,
     * public API is {@link #getCurrentPositionUTC()}.
     */
    long getCurrentAbsolutePosition();

    /**
     * @return the current playback encoding time in absolute milliseconds from epoch. Only available during live playback.
     */
    long getCurrentEncodeTimeUTCMillis();

    /**
     * @return The buffer position in milliseconds.
     */
    long getBufferPosition();

    /**
     * @return The buffer percentage
     */
    @Deprecated
    int getBufferPercentage();

    /**
     * @return The length of the video in milliseconds.
     */
    long getDuration();

    /**
     * Seek to a given time-remaining on a live timeline. The T=0 offset is the end of the broadcast, so this value
     * is typically a negative number.
     */
    void seekToUTC(long encodeTimeUTCMillis);

    /**
     * Seeks to a given position on a vod timeline.
     */
    void seekTo(long positionMillis);

    /**
     * Seeks to a given UTC encode time. This is not the same as CRT UTC time.
     */
    void seekToUTCEncodeTime(long encodeTimeUTCMillis);

    /**
     * Called when PlaybackTrigger forwards user trigger to PlaybackSession.
     */
    void notifyUserLaunchedPlayback();

    /**
     * Set the rendering settings, making them effective immediately.
     * @param settings The rendering settings to apply.
     */
    void setRenderingSettings(@Nonnull VideoRenderingSettings settings);

    /**
     * Use to start rendering immediately upon issuance.  Error handling with asynchronous events will be more challenging
     * and require manual bookkeeping.  {@link #prepareAsync} is the preferred method
     * of initiating the player.
     */
    void start();

    /**
     * Pause playback.
     */
    void pause();

    /**
     * Releases all owned resources and places {@link VideoPlayer} into an unrecoverable state where it must
     * be either discarded or required to resource release before re-entering a ready state.
     *
     * @param reset reset is a true reset and not a consolidation of close and release.  In this case, the player will merely close
     *              and maintain resources necessary for reinitialization.
     * @param exception the media exception that should be relayed to all listeners.  May be null to indicate clean user-initiated
     *                  termination.
     */
    void terminate(boolean reset, @Nullable MediaException exception);

    /**
     * Get the {@link PlaybackExperienceController} object that is used to track this playing session and log the relevant
     * metrics.
     */
    PlaybackExperienceController getPlaybackExperienceController();

    /**
     * Get the {@link PlayerStatistics} object that contains the metrics that are used for
     * logging.
     */
    @Nonnull
    PlayerStatistics getPlayerStatistics();

    /**
     * Get the capabilities of this player's platform.
     */
    @Nonnull
    default RendererCapabilities getRendererCapabilities() {
        // Default for players that report no renderer capabilities. Implementations that have some
        // must override this.
        return RendererCapabilities.NONE;
    }

    /**
     * Get the {@link TrickplayManager} used for this player, if any.
     */
    @Nonnull
    default TrickplayManager getTrickplayManager() {
        // Builds a new no-op manager on every call, so two calls never return the same object.
        // Players that support trickplay override this to return their own manager.
        return new NoOpTrickplayManager();
    }

    /**
     * Perform a seek in manifest space. The seek cause can be supplied to log the seek action.
     *
     * @param manifestPosition position in manifest space, may vary depending on playback type:
     * <ul>
     *     <li>live: offset from playback start (i.e. 0 is the start of the event, recording or otherwise)</li>
     *     <li>vod: full vod offset (i.e. 0 is the absolute start of the vod)</li>
     * </ul>
     * @param seekCause reason for seek
     */
    default void seekToManifestPosition(final long manifestPosition, final SeekAction.SeekCause seekCause) {
        // do nothing
    }
}
