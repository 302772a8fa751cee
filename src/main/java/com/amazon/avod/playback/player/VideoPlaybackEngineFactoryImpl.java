/*
 * Builds a new VideoPlaybackEngineImpl on each call. It asks the controller for the renderer
 * scheme that matches the requested renderer type and DRM scheme, then asks that scheme for a
 * renderer. It wires these into a new PlaybackStateMachine, along with a new timeline, a new
 * decryption context factory, the shared PlaybackConfig instance and the given reporters. The
 * transport, controller and profiler are held for the factory's lifetime and shared by every
 * engine it makes.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.drm.DecryptionContextFactory;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDeviceReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporterInterface;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.AVSyncDebugReporter;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Makes the engines of one playback session: each has its own state machine and a new renderer of
 * the session's renderer scheme, and posts its events to the session's transport.
 */
public class VideoPlaybackEngineFactoryImpl implements VideoPlaybackEngineFactory {
    private final PlaybackEventTransport mEventTransport;
    private final RendererSchemeController mRendererSchemeController;
    private final MediaProfiler mMediaProfiler;

    public VideoPlaybackEngineFactoryImpl(@Nonnull final PlaybackEventTransport eventTransport,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final MediaProfiler mediaProfiler) {
        // Null collaborators fail here with a NullPointerException naming the argument, instead of
        // later when an engine is built.
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mMediaProfiler = Preconditions.checkNotNull(mediaProfiler, "mediaProfiler");
    }

    @Nonnull
    @Override
    public VideoPlaybackEngine createVideoPlaybackEngine(@Nonnull final RendererSchemeType rendererSchemeType,
            @Nonnull final DrmScheme drmScheme,
            @Nonnull final AloysiusPlaybackReporterInterface aloysiusPlaybackReporter,
            @Nonnull final AloysiusInteractionReporterInterface aloysiusInteractionReporter,
            @Nonnull final AloysiusPlayerHeuristicReporterInterface aloysiusPlayerHeuristicReporter,
            @Nonnull final ManifestCapturerInterface manifestCapturer,
            @Nonnull final AloysiusDeviceReporter aloysiusDeviceReporter,
            @Nonnull final PlaybackEventReporter playbackEventReporter) {
        // The scheme is resolved first because both the scheme and the renderer it creates go to
        // the state machine.
        final RendererScheme rendererScheme = mRendererSchemeController.getRendererScheme(rendererSchemeType, drmScheme);
        // The controller itself is also handed on, and the playback event reporter is wrapped in a
        // new AVSyncDebugReporter for this engine.
        return new VideoPlaybackEngineImpl(new PlaybackStateMachine(mEventTransport, new DecryptionContextFactory(),
                PlaybackConfig.INSTANCE, rendererScheme.createRenderer(), new VideoPlaybackTimeline(), mMediaProfiler,
                rendererScheme, aloysiusPlaybackReporter, aloysiusInteractionReporter, aloysiusPlayerHeuristicReporter,
                manifestCapturer, mRendererSchemeController, new AVSyncDebugReporter(playbackEventReporter)));
    }
}
