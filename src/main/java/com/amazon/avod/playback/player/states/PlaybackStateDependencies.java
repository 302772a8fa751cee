/*
 * Bundles the collaborators used by all states of one playback state machine: the action queue,
 * renderer, event transport, timeline, sample receiver and reporters. It is built once, with every
 * collaborator checked for null. Each getter returns the same instance for the machine's life, so
 * all states share one queue, one renderer and one timeline. PlaybackEngineState wraps several
 * getters in helpers such as enqueueAction, postEvent and getRenderer.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.drm.DecryptionContextFactory;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporterInterface;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.playback.AVSyncDebugReporter;
import com.amazon.avod.playback.player.PlaybackActionQueue;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.player.RendererSampleReceiver;
import com.amazon.avod.playback.player.VideoPlaybackTimeline;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What every state of one playback state machine works with; it stays the same for the machine's
 * life.
 */
public class PlaybackStateDependencies {
    /**
     * Where states put actions that change the machine's state, as BufferingState does with a
     * PlayAction once the renderer can play.
     */
    private final PlaybackActionQueue mActionQueue;
    /**
     * The one renderer that all states pause, feed and configure. BufferingState sets its output
     * display on a start, and the seek-over handling flushes it.
     */
    private final VideoRenderer mRenderer;
    /**
     * Takes the events that states post, such as the loaded, pause and buffer start events, each
     * of which also goes to the playback reporter.
     */
    private final PlaybackEventTransport mEventTransport;
    /**
     * Holds the playback position in nanoseconds. It is set on load and on a seek over, updated
     * whenever the renderer's time is read, and read back when the renderer has no valid
     * timestamp.
     */
    private final VideoPlaybackTimeline mPlaybackTimeline;
    private final MediaProfiler mProfiler;
    private final NetworkConnectionManager mNetworkConnectionManager;
    /**
     * Builds the decryption context for a StartAction's DRM scheme, which BufferingState stores in
     * the shared context.
     */
    private final DecryptionContextFactory mDecryptionContextFactory;
    private final PlaybackConfig mConfig;
    private final RendererScheme mRendererScheme;
    /**
     * Receives the loaded, pause and buffer start events as calls, each made just before the same
     * event is posted on the event transport.
     */
    private final AloysiusPlaybackReporterInterface mAloysiusPlaybackReporter;
    private final AloysiusInteractionReporterInterface mAloysiusInteractionReporter;
    private final AloysiusPlayerHeuristicReporterInterface mAloysiusPlayerHeuristicReporter;
    private final RendererSchemeController mRendererSchemeController;
    private final AVSyncDebugReporter mAVSyncDebugReporter;
    /**
     * Reads the content session's samples and forwards them to the renderer and the subtitles
     * engine. It can raise a seek over for each stream, which the states hold until both streams
     * have one.
     */
    private final RendererSampleReceiver mSampleReceiver;

    /**
     * Every argument is checked with checkNotNull, so a missing collaborator fails here with a
     * NullPointerException naming it, and every getter can be marked Nonnull.
     */
    public PlaybackStateDependencies(@Nonnull final PlaybackActionQueue actionQueue,
            @Nonnull final VideoRenderer renderer,
            @Nonnull final PlaybackEventTransport eventTransport,
            @Nonnull final VideoPlaybackTimeline playbackTimeline,
            @Nonnull final MediaProfiler profiler,
            @Nonnull final NetworkConnectionManager networkConnectionManager,
            @Nonnull final DecryptionContextFactory decryptionContextFactory,
            @Nonnull final PlaybackConfig config,
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final AloysiusPlaybackReporterInterface aloysiusPlaybackReporter,
            @Nonnull final AloysiusInteractionReporterInterface aloysiusInteractionReporter,
            @Nonnull final AloysiusPlayerHeuristicReporterInterface aloysiusPlayerHeuristicReporter,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final AVSyncDebugReporter avSyncDebugReporter,
            @Nonnull final RendererSampleReceiver sampleReceiver) {
        mActionQueue = Preconditions.checkNotNull(actionQueue, "actionQueue");
        mRenderer = Preconditions.checkNotNull(renderer, "renderer");
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
        mPlaybackTimeline = Preconditions.checkNotNull(playbackTimeline, "playbackTimeline");
        mProfiler = Preconditions.checkNotNull(profiler, "profiler");
        mNetworkConnectionManager = Preconditions.checkNotNull(networkConnectionManager, "networkConnectionManager");
        mDecryptionContextFactory = Preconditions.checkNotNull(decryptionContextFactory, "decryptionContextFactory");
        mConfig = Preconditions.checkNotNull(config, "config");
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        mAloysiusPlaybackReporter = Preconditions.checkNotNull(aloysiusPlaybackReporter, "aloysiusPlaybackReporter");
        mAloysiusInteractionReporter = Preconditions.checkNotNull(aloysiusInteractionReporter, "aloysiusInteractionReporter");
        mAloysiusPlayerHeuristicReporter = Preconditions.checkNotNull(aloysiusPlayerHeuristicReporter, "aloysiusPlayerHeuristicReporter");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mAVSyncDebugReporter = Preconditions.checkNotNull(avSyncDebugReporter, "avSyncDebugReporter");
        mSampleReceiver = Preconditions.checkNotNull(sampleReceiver, "sampleReceiver");
    }

    @Nonnull
    public PlaybackActionQueue getActionQueue() {
        return mActionQueue;
    }

    @Nonnull
    public VideoRenderer getRenderer() {
        return mRenderer;
    }

    @Nonnull
    public PlaybackEventTransport getEventTransport() {
        return mEventTransport;
    }

    @Nonnull
    public VideoPlaybackTimeline getPlaybackTimeline() {
        return mPlaybackTimeline;
    }

    @Nonnull
    public MediaProfiler getProfiler() {
        return mProfiler;
    }

    @Nonnull
    public NetworkConnectionManager getNetworkConnectionManager() {
        return mNetworkConnectionManager;
    }

    @Nonnull
    public DecryptionContextFactory getDecryptionContextFactory() {
        return mDecryptionContextFactory;
    }

    /**
     * The tick interval from here is read as milliseconds and cast to int, and sleep skips any
     * value of zero or less.
     */
    @Nonnull
    public PlaybackConfig getConfig() {
        return mConfig;
    }

    @Nonnull
    public RendererScheme getRendererScheme() {
        return mRendererScheme;
    }

    @Nonnull
    public AloysiusPlaybackReporterInterface getAloysiusPlaybackReporter() {
        return mAloysiusPlaybackReporter;
    }

    @Nonnull
    public AloysiusInteractionReporterInterface getAloysiusInteractionReporter() {
        return mAloysiusInteractionReporter;
    }

    @Nonnull
    public AloysiusPlayerHeuristicReporterInterface getAloysiusPlayerHeuristicReporter() {
        return mAloysiusPlayerHeuristicReporter;
    }

    @Nonnull
    public RendererSchemeController getRendererSchemeController() {
        return mRendererSchemeController;
    }

    @Nonnull
    public RendererSampleReceiver getSampleReceiver() {
        return mSampleReceiver;
    }
}
