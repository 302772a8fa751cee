/*
 * Builds and caches the state objects of one playback state machine. The public constructor puts
 * the given collaborators into one PlaybackStateDependencies, along with a new
 * RendererSampleReceiver over the same renderer, and pairs it with a fresh PlaybackStateContext.
 * Every state made afterwards gets those same two objects, so what one state records in the
 * context is seen by the states that follow it. getState makes each state on first request, at
 * most one per PlaybackState, under the factory's lock.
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
import com.amazon.avod.threading.Tickers;
import com.google.common.base.Preconditions;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Holds one instance of each state of a playback state machine; the states share its
 * dependencies and context.
 */
public class PlaybackStateFactory {
    private final PlaybackStateDependencies mDependencies;
    private final PlaybackStateContext mContext;
    /**
     * Keyed by PlaybackState and holding one instance per key, so a state entered a second time
     * reuses its object and any fields it kept, such as the pending seek-over exceptions of
     * PlaybackEngineState, instead of starting fresh.
     */
    private final Map<PlaybackState, PlaybackEngineState> mStates = new EnumMap<>(PlaybackState.class);

    public PlaybackStateFactory(@Nonnull final PlaybackActionQueue actionQueue,
            @Nonnull final VideoRenderer videoRenderer,
            @Nonnull final PlaybackEventTransport eventTransport,
            @Nonnull final VideoPlaybackTimeline playbackTimeline,
            @Nonnull final MediaProfiler playbackProfiler,
            @Nonnull final NetworkConnectionManager networkConnectionManager,
            @Nonnull final DecryptionContextFactory decryptionContextFactory,
            @Nonnull final PlaybackConfig config,
            @Nonnull final RendererScheme rendererScheme,
            @Nonnull final AloysiusPlaybackReporterInterface aloysiusPlaybackReporter,
            @Nonnull final AloysiusInteractionReporterInterface aloysiusInteractionReporter,
            @Nonnull final AloysiusPlayerHeuristicReporterInterface aloysiusPlayerHeuristicReporter,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final AVSyncDebugReporter avSyncDebugReporter) {
        // The sample receiver wraps the same videoRenderer that goes into the dependencies, so the
        // samples the states forward reach the renderer they flush and dispose.
        this(new PlaybackStateDependencies(actionQueue, videoRenderer, eventTransport, playbackTimeline, playbackProfiler,
                networkConnectionManager, decryptionContextFactory, config, rendererScheme, aloysiusPlaybackReporter,
                aloysiusInteractionReporter, aloysiusPlayerHeuristicReporter, rendererSchemeController, avSyncDebugReporter,
                new RendererSampleReceiver(videoRenderer)), new PlaybackStateContext());
    }

    /**
     * Lets a caller supply ready-made dependencies and context; Preconditions throws
     * NullPointerException for either if it is null.
     */
    PlaybackStateFactory(@Nonnull final PlaybackStateDependencies dependencies, @Nonnull final PlaybackStateContext context) {
        mDependencies = Preconditions.checkNotNull(dependencies, "dependencies");
        mContext = Preconditions.checkNotNull(context, "context");
    }

    /**
     * @return the machine's instance of the state, made on first use.
     */
    @Nonnull
    public synchronized PlaybackEngineState getState(@Nonnull final PlaybackState state) {
        // The method holds the factory's monitor, so the lookup and the put happen as one step:
        // two threads asking for the same state at once get the same instance, never two.
        PlaybackEngineState engineState = mStates.get(state);
        if (engineState == null) {
            engineState = newState(state);
            mStates.put(state, engineState);
        }
        return engineState;
    }

    /**
     * Returns the context shared by every state this factory makes, so code outside the machine
     * reads what the states wrote.
     */
    @Nonnull
    public PlaybackStateContext getPlaybackStateContext() {
        return mContext;
    }

    @Nonnull
    private PlaybackEngineState newState(@Nonnull final PlaybackState state) {
        // Playing is the only state built without a ticker; each other state gets
        // Tickers.androidTicker(). Each of the nine PlaybackState values has a case, so the
        // default throws only for an enum value with no case here. A null state passes the EnumMap
        // lookup as absent, then fails at this switch with a NullPointerException.
        switch (state) {
        case Uninitialized:
            return new UninitializedState(mDependencies, mContext, Tickers.androidTicker());
        case Initialized:
            return new InitializedState(mDependencies, mContext, Tickers.androidTicker());
        case Loading:
            return new LoadingState(mDependencies, mContext, Tickers.androidTicker());
        case Paused:
            return new PausedState(mDependencies, mContext, Tickers.androidTicker());
        case Playing:
            return new PlayingState(mDependencies, mContext);
        case Buffering:
            return new BufferingState(mDependencies, mContext, Tickers.androidTicker());
        case Seeking:
            return new SeekingState(mDependencies, mContext, Tickers.androidTicker());
        case Error:
            return new ErrorState(mDependencies, mContext, Tickers.androidTicker());
        case Shutdown:
            return new ShutdownState(mDependencies, mContext, Tickers.androidTicker());
        default:
            throw new IllegalArgumentException("Unknown playback state: " + state);
        }
    }
}
