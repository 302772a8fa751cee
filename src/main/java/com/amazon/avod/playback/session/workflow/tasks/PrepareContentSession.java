/*
 * Builds the content session for a playback session and stores it on the session's context, unless
 * one is already there. It reads the video spec, session type, audio/video URLs, download and DRM
 * scheme that earlier steps put on the context. It passes these, with an optional URL set id and
 * the manifest capturer, to the session's factory. It then hooks the new session's event
 * dispatcher to the content management bus before putting the session on the context.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the session's content session, of the type and from the URLs the earlier tasks chose (on
 * a restart, from the URL set the restart names), posting its events to the session's content
 * management bus. A content session already on the context (a live session reused from the live
 * cache) is kept.
 */
public class PrepareContentSession extends SimpleTask {
    private final PlaybackSession mPlaybackSession;
    /**
     * Null when the four-argument constructor is used; otherwise handed to the factory to pick the
     * URL set.
     */
    @Nullable private final String mContentUrlSetId;
    private final ManifestCapturerInterface mManifestCapturer;

    public PrepareContentSession(@Nonnull final PlaybackSession playbackSession,
                                 @Nonnull final EventBus eventBus,
                                 @Nonnull final ExceptionCallback exceptionCallback,
                                 @Nonnull final ManifestCapturerInterface manifestCapturer) {
        this(playbackSession, eventBus, exceptionCallback, null, manifestCapturer);
    }

    public PrepareContentSession(@Nonnull final PlaybackSession playbackSession,
                                 @Nonnull final EventBus eventBus,
                                 @Nonnull final ExceptionCallback exceptionCallback,
                                 @Nullable final String contentUrlSetId,
                                 @Nonnull final ManifestCapturerInterface manifestCapturer) {
        super(eventBus, exceptionCallback);
        mPlaybackSession = Preconditions.checkNotNull(playbackSession, "playbackSession");
        mContentUrlSetId = contentUrlSetId;
        mManifestCapturer = Preconditions.checkNotNull(manifestCapturer, "manifestCapturer");
    }

    @Override
    protected void execute() throws MediaException {
        final PlaybackSessionContext context = mPlaybackSession.getContext();
        final PlaybackSessionResources resources = mPlaybackSession.getResources();
        // An existing content session is kept and no new one is built, so running this task again
        // never replaces it.
        if (context.getContentSession() != null) {
            DLog.logf("PlayerLifecycleWorkflow - content session already prepared");
            return;
        }
        // The video spec and session type are required and throw a NullPointerException when
        // absent; the URLs, download, URL set id and DRM scheme are passed on as they are, null
        // included.
        final ContentSession contentSession = mPlaybackSession.getContentSessionFactory().newContentSession(
                Preconditions.checkNotNull(context.getVideoSpec(), "videoSpecification"),
                Preconditions.checkNotNull(context.getContentSessionType(), "contentSessionType"),
                context.getAudioVideoUrls(),
                mContentUrlSetId,
                context.getDownload(),
                mManifestCapturer,
                context.getDrmScheme(),
                resources.getEventReporter().getPlaybackReporter());
        // The bus is registered before the session is stored, so the session is already wired to
        // the content management bus by the time other code can find it on the context.
        contentSession.getEventDispatcher().registerEventBus(resources.getContentManagementEventBus());
        context.setContentSession(contentSession);
    }
}
