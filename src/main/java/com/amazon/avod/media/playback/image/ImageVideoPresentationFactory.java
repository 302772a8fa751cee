/*
 * Builds image presentations. Each call checks that the specification's MIME type begins with the
 * image prefix. It then wires a player and a diagnostics controller taken from their providers,
 * the shared event reporter and one main-thread handler into a new presentation. Non-image
 * specifications fail with a PlaybackException.
 */
package com.amazon.avod.media.playback.image;

import android.content.Context;
import android.os.Handler;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.playback.PlaybackException;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes the presentations of still images (specifications whose MIME type is an image type), each
 * with a new image player; declines every other specification.
 */
public class ImageVideoPresentationFactory implements VideoPresentationFactory {
    private static final String IMAGE_MIME_TYPE_PREFIX = "image/";

    private final Provider<ImageVideoPlayer> mPlayerProvider;
    private final VideoPresentationEventReporter mEventReporter;
    private final Provider<ImageVideoPlayerDiagnosticsController> mDiagnosticsControllerProvider;
    private final Handler mMainThreadHandler;

    @Inject
    public ImageVideoPresentationFactory(@Nonnull final Provider<ImageVideoPlayer> playerProvider,
            @Nonnull final VideoPresentationEventReporter eventReporter,
            @Nonnull final Provider<ImageVideoPlayerDiagnosticsController> diagnosticsControllerProvider,
            @Nonnull final Context context) {
        mPlayerProvider = Preconditions.checkNotNull(playerProvider, "playerProvider");
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
        mDiagnosticsControllerProvider = Preconditions.checkNotNull(diagnosticsControllerProvider,
                "diagnosticsControllerProvider");
        // One handler on the application's main looper is made here and shared by every
        // presentation this factory builds, so all their listener callbacks are posted to the same
        // main-thread queue.
        mMainThreadHandler = new Handler(Preconditions.checkNotNull(context, "context").getMainLooper());
    }

    @Nonnull
    @Override
    public VideoPresentation newVideoPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final VideoPresentationEventListener listener)
            throws MediaException {
        Preconditions.checkNotNull(specification, "specification");
        final String mimeType = specification.getMimeType();
        // The prefix check is literal and case-sensitive: "image/png" passes, while "video/mp4"
        // and "IMAGE/PNG" fail. A null type also fails, and String.format turns it into the
        // message "null is not an image".
        if (mimeType == null || !mimeType.startsWith(IMAGE_MIME_TYPE_PREFIX)) {
            throw new PlaybackException(String.format("%s is not an image", mimeType));
        }
        // Each provider is called once per presentation, so whether players and diagnostics
        // controllers are shared between presentations depends on how the providers are bound.
        return new ImageVideoPresentation(specification, mPlayerProvider.get(), mDiagnosticsControllerProvider.get(),
                mEventReporter, mMainThreadHandler, listener);
    }
}
