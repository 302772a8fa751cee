/*
 * Ties one title's specification, player and diagnostics controller together, and acts as its own
 * lifecycle handler. The constructor registers a listener on the player that turns each playback
 * event into the matching handler call, with this presentation as the source. The handlers pass
 * those calls on to the listener set. Rendering settings go to both the player and the
 * diagnostics. Termination tells the listeners first and then disposes the diagnostics.
 */
package com.amazon.avod.media.playback.android;

import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.internal.listener.VideoPresentationEventListenerSet;
import com.amazon.avod.playback.PlaybackEventListener;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The presentation that the {@link AndroidVideoPresentationFactory} and the ad-enabled presentation
 * factory hand out: its title, its player, and the diagnostics shown over it. It handles its player's lifecycle events by telling
 * the presentation's listener of them, and hands its player's playback events on to that listener
 * as events of this presentation.
 */
public class AndroidVideoPresentation implements VideoPresentation, VideoPlayerLifecyleEventHandler {
    private final VideoSpecification mSpecification;
    private final VideoPlayer mPlayer;
    private final DiagnosticsController mDiagnosticsController;
    /**
     * Starts empty and, in the code here, holds at most the listener given to the constructor.
     */
    private final VideoPresentationEventListenerSet mListeners = new VideoPresentationEventListenerSet();

    public AndroidVideoPresentation(@Nonnull final VideoSpecification specification, @Nonnull final VideoPlayer player,
            @Nonnull final DiagnosticsController diagnosticsController,
            @Nullable final VideoPresentationEventListener listener) {
        mSpecification = Preconditions.checkNotNull(specification, "specification");
        mPlayer = Preconditions.checkNotNull(player, "player");
        mDiagnosticsController = Preconditions.checkNotNull(diagnosticsController, "diagnosticsController");
        // A null listener is not added, so the forwarded events then reach no one.
        if (listener != null) {
            mListeners.addListener(listener);
        }
        // Bridges the player's callbacks, which name no presentation, to this presentation's
        // handler methods. Without this bridge, no player event would reach mListeners.
        mPlayer.addListener(new PlaybackEventListener() {
            @Override
            public void onCompletion() {
                // Passes this presentation itself, so listeners see the presentation rather than
                // the player as the source of the event.
                AndroidVideoPresentation.this.onCompletion(AndroidVideoPresentation.this);
            }

            @Override
            public void onError(final MediaErrorCode errorCode) {
                AndroidVideoPresentation.this.onError(AndroidVideoPresentation.this, errorCode);
            }

            @Override
            public void onPrepared(final PlaybackDataSource dataSource) {
                AndroidVideoPresentation.this.onPrepared(AndroidVideoPresentation.this, dataSource);
            }

            @Override
            public void onStarted(@Nonnull final PlaybackDataSource dataSource) {
                AndroidVideoPresentation.this.onStarted(AndroidVideoPresentation.this, dataSource);
            }

            @Override
            public void onTerminated() {
                AndroidVideoPresentation.this.onTerminated();
            }
        });
    }

    @Nonnull
    @Override
    public VideoSpecification getSpecification() {
        return mSpecification;
    }

    @Nonnull
    @Override
    public VideoPlayer getPlayer() {
        return mPlayer;
    }

    @Override
    public void setRenderingSettings(@Nonnull final VideoRenderingSettings renderingSettings) {
        // Checked before either call, so neither the player nor the diagnostics controller is
        // handed null.
        Preconditions.checkNotNull(renderingSettings, "renderingSettings");
        mPlayer.setRenderingSettings(renderingSettings);
        mDiagnosticsController.setRenderingSettings(renderingSettings);
    }

    @Nonnull
    @Override
    public DiagnosticsController getDiagnosticsController() {
        return mDiagnosticsController;
    }

    @Override
    public void onCompletion(final VideoPresentation presentation) {
        // Also callable directly as a VideoPlayerLifecyleEventHandler; the presentation passed in
        // is forwarded unchanged, not replaced by this one.
        mListeners.onCompletion(presentation);
    }

    @Override
    public void onError(final VideoPresentation presentation, final MediaErrorCode errorCode) {
        mListeners.onError(presentation, errorCode);
    }

    @Override
    public void onPrepared(final VideoPresentation presentation, final PlaybackDataSource dataSource) {
        mListeners.onPrepared(presentation, dataSource);
    }

    @Override
    public void onStarted(@Nonnull final VideoPresentation presentation, @Nonnull final PlaybackDataSource dataSource) {
        mListeners.onStarted(presentation, dataSource);
    }

    @Override
    public void onTerminated() {
        // Listeners are told before the diagnostics are disposed, so a listener that reads the
        // controller during onTerminated still finds its overlay state.
        mListeners.onTerminated();
        mDiagnosticsController.dispose();
    }
}
