/*
 * Stores the content session and specification from a LoadAction in the shared context. It sets
 * the timeline to the specification's start time, starts the sample receiver reading from that
 * time, and reports and posts a loaded event. It then sleeps one tick per pass until a Start
 * action moves the machine to Buffering.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.LoadAction;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Takes the content session to play, starts reading its samples at the specification's start
 * time, and tells that the player is loaded; then waits to be started.
 */
public final class LoadingState extends PlaybackEngineState {
    LoadingState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Loading;
    }

    @Override
    public void onEnter(@Nullable final Action action) throws MediaException {
        // Throws IllegalArgumentException for any other action, null included, before anything in
        // the context is changed.
        Preconditions.checkArgument(action instanceof LoadAction, "LoadingState is entered by a LoadAction");
        final LoadAction loadAction = (LoadAction) action;
        final VideoSpecification specification = loadAction.getVideoSpecification();
        final ContentSession contentSession = loadAction.getContentSession();
        mPlaybackStateContext.setContent(specification, contentSession);

        final long startTimeInNanos = specification.getStartTime().getTotalNanoSeconds();
        DLog.logf("Loading content at %d ns", startTimeInNanos);
        // The timeline is set before anything is rendered, so getPlaybackTimeInNanoseconds returns
        // the start time while the renderer has no valid timestamp. For example, a start time of
        // 90 s gives 90,000,000,000 ns.
        mPlaybackStateDependencies.getPlaybackTimeline().setPositionInNanos(startTimeInNanos);
        mPlaybackStateDependencies.getSampleReceiver().start(contentSession, startTimeInNanos);

        final PlaybackLoadedEvent loadedEvent = new PlaybackLoadedEvent(new TimeSpan(startTimeInNanos), getConsumptionId());
        getPlaybackEventReporter().handlePlaybackLoadedEvent(loadedEvent);
        postEvent(loadedEvent);
    }
}
