/*
 * Builds, for each request, a presentation whose player chain and ad state machine are wired
 * together. The method gets a main player and an ad-enabled wrapper from their providers, links
 * the two, and returns a presentation around the wrapper. It then gives the main player a manager
 * that holds a function. When that function is applied to a playback session, it builds the ad
 * context and state machine from the injected collaborators and this call's objects. After
 * construction the fields are only read.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.ads.internal.AdEnabledVideoPlayer;
import com.amazon.avod.media.ads.internal.AdTransitioner;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.ads.internal.adplaybackstatemachine.AdEnabledPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.adplaybackstatemachine.ServerInsertedAdEnabledPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackSharedContext;
import com.amazon.avod.media.diagnostics.DiagnosticsOverlayToggler;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.android.AndroidVideoPlayer;
import com.amazon.avod.media.playback.android.AndroidVideoPlayerDiagnosticsController;
import com.amazon.avod.media.playback.android.AndroidVideoPresentation;
import com.amazon.avod.playback.smoothstream.ServerInsertedManifestTimelineManager;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The media system's factory of the presentations of streamed titles: each plays through an
 * {@link AdEnabledVideoPlayer} around its main {@link AndroidVideoPlayer}, whose session carries an
 * {@link AdEnabledPlaybackManager}. The manager's state machine is built over the session once the
 * main player opens it; the session's workflow gives it the title's ad plan (the empty plan for a
 * title without ads).
 */
public class AdEnabledVideoPresentationFactory implements VideoPresentationFactory {
    /**
     * Each provider is asked once per newVideoPresentation call, and what it yields is tied to
     * that one presentation.
     */
    private final Provider<AndroidVideoPlayer> mPrimaryPlayerProvider;
    private final Provider<AndroidVideoPlayerDiagnosticsController> mDiagnosticsControllerProvider;
    private final Provider<AdEnabledVideoPlayer> mAdEnabledVideoPlayerProvider;
    /**
     * These collaborators are shared by every state machine this factory builds, across all
     * presentations.
     */
    private final VolumeManager mVolumeManager;
    private final AdvertisingIdCollector mAdvertisingIdCollector;
    private final ExecutorService mExecutorService;
    private final AdUriProxy mAdUriProxy;

    /**
     * Every argument is null-checked, so a missing binding fails here, with an exception naming
     * the parameter, rather than later during playback.
     */
    @Inject
    public AdEnabledVideoPresentationFactory(@Nonnull final Provider<AndroidVideoPlayer> primaryPlayerProvider,
            @Nonnull final Provider<AndroidVideoPlayerDiagnosticsController> diagnosticsControllerProvider,
            @Nonnull final Provider<AdEnabledVideoPlayer> adEnabledVideoPlayerProvider,
            @Nonnull final VolumeManager volumeManager,
            @Nonnull final AdvertisingIdCollector advertisingIdCollector,
            @Nonnull final ExecutorService executorService,
            @Nonnull final AdUriProxy adUriProxy) {
        mPrimaryPlayerProvider = Preconditions.checkNotNull(primaryPlayerProvider, "primaryPlayerProvider");
        mDiagnosticsControllerProvider = Preconditions.checkNotNull(diagnosticsControllerProvider, "diagnosticsControllerProvider");
        mAdEnabledVideoPlayerProvider = Preconditions.checkNotNull(adEnabledVideoPlayerProvider, "adEnabledVideoPlayerProvider");
        mVolumeManager = Preconditions.checkNotNull(volumeManager, "volumeManager");
        mAdvertisingIdCollector = Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
        mAdUriProxy = Preconditions.checkNotNull(adUriProxy, "adUriProxy");
    }

    @Nonnull
    @Override
    public VideoPresentation newVideoPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final VideoPresentationEventListener listener)
            throws MediaException {
        // listener is not checked and may be null; it goes straight to the presentation.
        Preconditions.checkNotNull(specification, "specification");
        Preconditions.checkNotNull(options, "options");
        final AndroidVideoPlayer primaryPlayer = mPrimaryPlayerProvider.get();
        final AdEnabledVideoPlayer adEnabledVideoPlayer = mAdEnabledVideoPlayerProvider.get();
        // The two are linked before the presentation is built, so the presentation receives a
        // wrapper that already has its main player.
        adEnabledVideoPlayer.setPrimaryPlayer(primaryPlayer);
        final AndroidVideoPresentation presentation = new AndroidVideoPresentation(specification, adEnabledVideoPlayer,
                mDiagnosticsControllerProvider.get(), listener);
        // The function puts off building the state machine until a PlaybackSession exists. It
        // captures primaryPlayer, presentation, adEnabledVideoPlayer, specification and options
        // from this call, so each presentation's machine is bound to that presentation's own
        // players.
        final AdEnabledPlaybackManager adEnabledPlaybackManager =
                new AdEnabledPlaybackManager(new Function<PlaybackSession, AdEnabledPlaybackStateMachine>() {
                    @Override
                    public AdEnabledPlaybackStateMachine apply(final PlaybackSession playbackSession) {
                        final PlaybackSessionResources resources = playbackSession.getResources();
                        // A null offer type becomes the empty string, so an options object without
                        // an offer type puts "" into the context.
                        final AdEnabledPlaybackSharedContext context = new AdEnabledPlaybackSharedContext(
                                resources.getVideoPlayerLifecyleEventHandler(), mAdUriProxy, new AdTransitioner(),
                                mExecutorService, primaryPlayer, presentation.getDiagnosticsController(), specification,
                                Strings.nullToEmpty(options.getOfferType()), playbackSession.getContext());
                        // Each time the function is applied it builds new selector, toggler and
                        // timeline manager instances, while the injected collaborators are shared.
                        final ServerInsertedAdEnabledPlaybackStateMachine stateMachine =
                                new ServerInsertedAdEnabledPlaybackStateMachine(mAdvertisingIdCollector, context,
                                        new AdBreakSelector(), mVolumeManager, AdsConfig.getInstance(),
                                        new DiagnosticsOverlayToggler(), playbackSession, adEnabledVideoPlayer,
                                        new ServerInsertedManifestTimelineManager());
                        // The wrapper is initialized with the same machine the function returns.
                        // Applying the function again calls initialize again with a new machine.
                        adEnabledVideoPlayer.initialize(resources.getEventReporter().getPlaybackReporter(), stateMachine);
                        return stateMachine;
                    }
                });
        // Handing the manager to the main player comes last. The returned presentation is fully
        // wired, but no state machine exists until the function is applied.
        primaryPlayer.setPresentationParameters(options, presentation, adEnabledPlaybackManager);
        return presentation;
    }
}
