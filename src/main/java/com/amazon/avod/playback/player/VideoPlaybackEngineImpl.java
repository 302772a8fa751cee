/*
 * Adapts VideoPlaybackEngine to a PlaybackStateMachine. initialize and shutdown call the machine
 * directly, and the profiler and subtitles setters write straight into the machine's state
 * context. Every other command becomes an action on the machine's queue, so the call returns
 * before the worker acts on it. The position is read from the machine's current playback state.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.player.actions.LoadAction;
import com.amazon.avod.playback.player.actions.PauseAction;
import com.amazon.avod.playback.player.actions.PlayAction;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.playback.player.actions.StartAction;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The playback engine over a {@link PlaybackStateMachine}: each call becomes an action of the
 * machine, which its worker carries out in order.
 */
class VideoPlaybackEngineImpl implements VideoPlaybackEngine {
    private final PlaybackStateMachine mStateMachine;

    VideoPlaybackEngineImpl(@Nonnull final PlaybackStateMachine stateMachine) {
        mStateMachine = Preconditions.checkNotNull(stateMachine, "stateMachine");
    }

    @Override
    public long getCurrentPositionInNanos() {
        return mStateMachine.getPlaybackState().getPlaybackTimeInNanoseconds();
    }

    @Override
    public void initialize(@Nonnull final AudioFormat audioFormat) {
        // This starts processing on the caller's thread rather than through the action queue.
        mStateMachine.startProcessing(audioFormat);
    }

    @Override
    public void setLifecycleProfiler(@Nonnull final LifecycleProfiler lifecycleProfiler) {
        mStateMachine.getStateFactory().getPlaybackStateContext().setLifecycleProfiler(lifecycleProfiler);
    }

    @Override
    public void setSubtitlesEngine(@Nonnull final SubtitlesEngine subtitlesEngine) {
        // Set on the shared context directly, so it does not wait behind queued actions.
        mStateMachine.getStateFactory().getPlaybackStateContext().setSubtitlesEngine(subtitlesEngine);
    }

    @Override
    public void prepareContent(@Nonnull final VideoSpecification videoSpecification,
            @Nonnull final ContentSession contentSession) {
        mStateMachine.enqueueAction(new LoadAction(videoSpecification, contentSession));
    }

    @Override
    public void launchPlayback(@Nonnull final VideoRenderingSettings outputSettings, @Nullable final String offlineKeyId,
            @Nonnull final DrmScheme drmScheme, @Nonnull final RendererSchemeType rendererSchemeType,
            final boolean isDashSession) {
        // All launch arguments pass into StartAction unchanged, and the offline key may be null.
        mStateMachine.enqueueAction(new StartAction(outputSettings, offlineKeyId, drmScheme, rendererSchemeType, isDashSession));
    }

    @Override
    public void pause() {
        mStateMachine.enqueueAction(new PauseAction());
    }

    @Override
    public void play() {
        // The outgoing state is the state at the moment of this call, not at the moment the worker
        // handles the action.
        mStateMachine.enqueueAction(new PlayAction(mStateMachine.getPlaybackState().getState()));
    }

    @Override
    public void seekTo(final long positionInNanos) {
        // The position is wrapped as a TimeSpan of nanoseconds and tagged as a user seek.
        mStateMachine.enqueueAction(new SeekAction(new TimeSpan(positionInNanos),
                mStateMachine.getPlaybackState().getState(), SeekAction.SeekCause.USER));
    }

    @Override
    public void shutdown() {
        mStateMachine.shutdown(false);
    }
}
