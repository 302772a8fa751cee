/*
 * Fans out playback engine callbacks: each method of the five listener interfaces it implements
 * forwards its arguments unchanged to the matching listener holder. Playback, state, buffer and
 * quality events go to dedicated listener-set objects that do their own dispatch. Time-data events
 * go to a plain set that the proxy iterates itself. The proxy keeps no state of its own beyond
 * these references, which the caller owns and can fill or empty after construction.
 */
package com.amazon.avod.media.playback.internal;

import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.internal.listener.PlaybackEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackQualityChangedEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackSessionBufferEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackStateEventListenerSet;
import com.amazon.avod.playback.BufferingAnalysis;
import com.amazon.avod.playback.PlaybackBufferEventType;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.playback.PlaybackQualityChangedEventListener;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.avod.playback.PlaybackTimeDataEventListener;
import com.google.common.base.Preconditions;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The one listener that a player engine tells of its playback's events; it hands each event on to
 * the listeners of its kind that the player registered in the sets it owns.
 */
public class PlaybackListenerProxy implements PlaybackEventListener, PlaybackStateEventListener,
        PlaybackSessionBufferEventListener, PlaybackQualityChangedEventListener, PlaybackTimeDataEventListener {
    private final PlaybackEventListenerSet mPlaybackEventListeners;
    private final PlaybackStateEventListenerSet mStateEventListeners;
    private final PlaybackSessionBufferEventListenerSet mBufferEventListeners;
    private final PlaybackQualityChangedEventListenerSet mQualityChangedEventListeners;
    /**
     * Unlike the other four fields, this is a bare Set, so onTimeDataChange runs the dispatch loop
     * here instead of delegating it.
     */
    private final Set<PlaybackTimeDataEventListener> mTimeDataEventListeners;

    /**
     * @param timeDataEventListeners a set that is safe to iterate while other threads change it.
     */
    public PlaybackListenerProxy(@Nonnull final PlaybackEventListenerSet playbackEventListeners,
            @Nonnull final PlaybackStateEventListenerSet stateEventListeners,
            @Nonnull final PlaybackSessionBufferEventListenerSet bufferEventListeners,
            @Nonnull final PlaybackQualityChangedEventListenerSet qualityChangedEventListeners,
            @Nonnull final Set<PlaybackTimeDataEventListener> timeDataEventListeners) {
        mPlaybackEventListeners = Preconditions.checkNotNull(playbackEventListeners, "playbackEventListeners");
        mStateEventListeners = Preconditions.checkNotNull(stateEventListeners, "stateEventListeners");
        mBufferEventListeners = Preconditions.checkNotNull(bufferEventListeners, "bufferEventListeners");
        mQualityChangedEventListeners = Preconditions.checkNotNull(qualityChangedEventListeners, "qualityChangedEventListeners");
        // checkNotNull returns its argument, so each field refers to the caller's own holder;
        // listeners added to it later are reached by the next event.
        mTimeDataEventListeners = Preconditions.checkNotNull(timeDataEventListeners, "timeDataEventListeners");
    }

    @Override
    public void onCompletion() {
        // Each PlaybackEventListener callback maps one-to-one onto the same-named method of the
        // playback listener set, so one proxy call makes exactly one set call.
        mPlaybackEventListeners.onCompletion();
    }

    @Override
    public void onError(final MediaErrorCode errorCode) {
        mPlaybackEventListeners.onError(errorCode);
    }

    @Override
    public void onPrepared(final PlaybackDataSource presentation) {
        mPlaybackEventListeners.onPrepared(presentation);
    }

    @Override
    public void onStarted(@Nonnull final PlaybackDataSource presentation) {
        mPlaybackEventListeners.onStarted(presentation);
    }

    @Override
    public void onTerminated() {
        mPlaybackEventListeners.onTerminated();
    }

    @Override
    public void onStart(final PlaybackEventContext playbackEventContext) {
        // State events, including seek start with its start position, go to the state set with
        // their event context untouched.
        mStateEventListeners.onStart(playbackEventContext);
    }

    @Override
    public void onStop(final PlaybackEventContext playbackEventContext) {
        mStateEventListeners.onStop(playbackEventContext);
    }

    @Override
    public void onResume(final PlaybackEventContext playbackEventContext) {
        mStateEventListeners.onResume(playbackEventContext);
    }

    @Override
    public void onPause(final PlaybackEventContext playbackEventContext) {
        mStateEventListeners.onPause(playbackEventContext);
    }

    @Override
    public void onSeekStart(final TimeSpan startPosition, final PlaybackEventContext playbackEventContext) {
        mStateEventListeners.onSeekStart(startPosition, playbackEventContext);
    }

    @Override
    public void onSeekEnd(final PlaybackEventContext playbackEventContext) {
        mStateEventListeners.onSeekEnd(playbackEventContext);
    }

    @Override
    public void onRestartSuccess() {
        mStateEventListeners.onRestartSuccess();
    }

    @Override
    public void onBufferStart(final PlaybackBufferEventType type, final PlaybackEventContext playbackEventContext,
            @Nullable final BufferingAnalysis bufferingReason) {
        // The buffering analysis may be null and is passed on as is.
        mBufferEventListeners.onBufferStart(type, playbackEventContext, bufferingReason);
    }

    @Override
    public void onBufferEnd(final PlaybackBufferEventType type, final PlaybackEventContext playbackEventContext) {
        mBufferEventListeners.onBufferEnd(type, playbackEventContext);
    }

    @Override
    @Deprecated
    public void onBufferProgress(final float percent) {
        // Buffer progress is deprecated but still forwarded, so engines that report it still reach
        // the buffer listeners.
        mBufferEventListeners.onBufferProgress(percent);
    }

    @Override
    public void onVideoQualityChanged(final int oldVideoBitrateKbps, final VideoResolution oldResolution,
            final VideoResolution[] availableResolutions, final PlaybackEventContext playbackEventContext) {
        // Quality changes carry the previous bitrate in kilobits per second and the previous
        // resolution, plus the array of available resolutions, which is passed on by reference.
        mQualityChangedEventListeners.onVideoQualityChanged(oldVideoBitrateKbps, oldResolution, availableResolutions,
                playbackEventContext);
    }

    @Override
    public void onAudioQualityChanged(final int oldAudioBitrateKbps, final AudioFormat audioFormat,
            final PlaybackEventContext playbackEventContext) {
        mQualityChangedEventListeners.onAudioQualityChanged(oldAudioBitrateKbps, audioFormat, playbackEventContext);
    }

    @Override
    public void onDynamicRangeChange(final boolean inHDR) {
        mQualityChangedEventListeners.onDynamicRangeChange(inHDR);
    }

    @Override
    public void onTimeDataChange(final long bufferedDurationMillis) {
        // Iteration runs on the thread the engine calls from, which is why the set must tolerate
        // concurrent changes. An empty set makes this a no-op. An exception thrown by one listener
        // propagates to the engine and skips the listeners after it.
        for (final PlaybackTimeDataEventListener listener : mTimeDataEventListeners) {
            listener.onTimeDataChange(bufferedDurationMillis);
        }
    }
}
