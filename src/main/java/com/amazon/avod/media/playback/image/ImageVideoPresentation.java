/*
 * Wraps one image player as a video presentation. It registers itself with the player as a
 * playback event listener and reports player errors to the playback reporter at once, on the
 * calling thread. It relays completion, error, prepared, started and terminated events to the
 * optional presentation listener by posting them to the main-thread handler. Rendering settings
 * given to the presentation go to both the player and the diagnostics controller. With no
 * listener, only error reporting happens.
 */
package com.amazon.avod.media.playback.image;

import android.os.Handler;

import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.playback.PlaybackEventListener;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The presentation of a still image: its player's events go on to the presentation's listener on
 * the main thread, and its errors to the presentation's event reporter.
 */
class ImageVideoPresentation implements VideoPresentation, PlaybackEventListener {
    private final VideoSpecification mSpecification;
    private final ImageVideoPlayer mPlayer;
    private final DiagnosticsController mDiagnosticsController;
    private final VideoPresentationEventReporter mEventReporter;
    private final Handler mMainThreadHandler;
    /**
     * May be null; each relay method checks it first and then drops the event, so nothing is
     * posted to the handler.
     */
    @Nullable
    private final VideoPresentationEventListener mListener;

    ImageVideoPresentation(@Nonnull final VideoSpecification specification, @Nonnull final ImageVideoPlayer player,
            @Nonnull final DiagnosticsController diagnosticsController,
            @Nonnull final VideoPresentationEventReporter eventReporter, @Nonnull final Handler mainThreadHandler,
            @Nullable final VideoPresentationEventListener listener) {
        mSpecification = Preconditions.checkNotNull(specification, "specification");
        mPlayer = Preconditions.checkNotNull(player, "player");
        mDiagnosticsController = Preconditions.checkNotNull(diagnosticsController, "diagnosticsController");
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
        mMainThreadHandler = Preconditions.checkNotNull(mainThreadHandler, "mainThreadHandler");
        mListener = listener;
        // Registration comes last, after every field is assigned, so any callback the player makes
        // already finds the fields set; the cast fixes the argument's static type as
        // PlaybackEventListener for the addListener call.
        mPlayer.addListener((PlaybackEventListener) this);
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
        mPlayer.setRenderingSettings(renderingSettings);
        mDiagnosticsController.setRenderingSettings(renderingSettings);
    }

    @Nonnull
    @Override
    public DiagnosticsController getDiagnosticsController() {
        return mDiagnosticsController;
    }

    @Override
    public void onCompletion() {
        if (mListener != null) {
            // Posting defers the callback to the main looper, so listeners run on the main thread
            // after this method has returned, in the order the events were posted.
            mMainThreadHandler.post(() -> mListener.onCompletion(this));
        }
    }

    @Override
    public void onError(final MediaErrorCode errorCode) {
        // Reporting runs synchronously on the thread the player calls from, before the listener is
        // told, and happens even when there is no listener; the failing title is named by the
        // specification's title id.
        mEventReporter.getPlaybackReporter().reportError(errorCode.toReportableString(), "Image playback failed", null,
                mSpecification.getTitleId(), true);
        if (mListener != null) {
            mMainThreadHandler.post(() -> mListener.onError(this, errorCode));
        }
    }

    @Override
    public void onPrepared(final PlaybackDataSource dataSource) {
        if (mListener != null) {
            mMainThreadHandler.post(() -> mListener.onPrepared(this, dataSource));
        }
    }

    @Override
    public void onStarted(@Nonnull final PlaybackDataSource dataSource) {
        if (mListener != null) {
            mMainThreadHandler.post(() -> mListener.onStarted(this, dataSource));
        }
    }

    @Override
    public void onTerminated() {
        if (mListener != null) {
            // The termination callback gets no presentation argument, unlike the other relayed
            // callbacks.
            mMainThreadHandler.post(mListener::onTerminated);
        }
    }
}
