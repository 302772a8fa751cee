/*
 * Launches video playback for a session and finishes only after playback rights are validated
 * asynchronously. execute pauses downloads when the config asks for it, restricts background
 * downloads, makes an unfinished progressive-playback download active and links it to the content
 * session, lifts the buffered-content restriction, registers this task on the playback event
 * transport and then launches the engine. When a PlaybackStartEvent arrives, onPlaybackStartEvent
 * gathers the session, reporter and renderer values on the event thread and hands
 * validatePlaybackRights to the resources' executor. Validation reports success or failure and
 * unregisters the handler either way; executeAbort only unregisters it.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.userdownload.PauseToken;
import com.amazon.avod.userdownload.UserDownloadState;
import com.amazon.avod.userdownload.reporting.MakeActiveCause;
import com.amazon.avod.userdownload.reporting.PauseCause;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This task starts video playback.
 */
public class StartPlayback extends AsyncResponseBasedTask {
    /**
     * Shared resources and per-session context, read both on the event thread and on the executor
     * thread that runs validation.
     */
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    /**
     * A null resources or context argument fails at once with a NullPointerException naming that
     * argument.
     */
    public StartPlayback(final @Nonnull EventBus eventBus, final @Nonnull ExceptionCallback exceptionCallback,
                         final @Nonnull PlaybackSessionResources playbackSessionResources,
                         final @Nonnull PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final PVDownloadManagerPlayerShim pvDownloadManagerPlayerShim = mPlaybackSessionResources.getDownloadManager();

        // The pause token is stored on the session context; when the config does not ask for
        // pausing, no pause happens and no token is set here.
        if (mPlaybackSessionResources.getPlaybackConfig().shouldPauseDownloadWhileStreaming()) {
            final PauseToken downloadsPausedToken = pvDownloadManagerPlayerShim.pause(PauseCause.PLAYBACK_STARTED_PAUSE);
            mPlaybackSessionContext.setDownloadsPausedToken(downloadsPausedToken);
        }

        // Runs on every start, independent of the pause setting above.
        mPlaybackSessionResources.getDownloadService().restrictBackgroundDownloads(true);

        // A missing content session makes execute throw a NullPointerException with the message
        // "session" before anything is launched.
        final ContentSession contentSession = Preconditions.checkNotNull(mPlaybackSessionContext.getContentSession(), "session");
        // Only progressive playback involves a download; a session of any other type skips both
        // makeActive and the listener registration.
        if (contentSession.getContext().getSessionType() == ContentSessionType.PROGRESSIVE_PLAYBACK) {
            final PVDownloadPlayerShim userDownload = Preconditions.checkNotNull(mPlaybackSessionContext.getDownload(), "userDownload");
            // Only these five states trigger makeActive; a download in any other state still gets
            // its streaming listener registered below.
            if (userDownload.getState() == UserDownloadState.QUEUED
                    || userDownload.getState() == UserDownloadState.QUEUEING
                    || userDownload.getState() == UserDownloadState.DOWNLOADING
                    || userDownload.getState() == UserDownloadState.PAUSED
                    || userDownload.getState() == UserDownloadState.WAITING) {
                // Make the unfinished download active so progressive playback can proceed
                pvDownloadManagerPlayerShim.makeActive(userDownload, MakeActiveCause.PROGRESSIVE_PLAYBACK);
            }
            // Linking our ContentSession with our download's event listener
            pvDownloadManagerPlayerShim.registerStreamingDownloadEventListener(userDownload, contentSession);
        }

        // Clears the buffered-only restriction so the engine may play beyond content already
        // buffered.
        contentSession.setPlaybackRestrictedToBufferedContent(false);

        // Listen for the playback start event, on which playback rights are validated asynchronously
        mPlaybackSessionResources.getPlaybackEventTransport().registerEventBusHandler(this);

        // Launch comes after the handler registration, so a PlaybackStartEvent raised while
        // launching still reaches onPlaybackStartEvent; engine and output settings are
        // null-checked, while the offline key id, DRM scheme and renderer type are passed on
        // unchecked.
        Preconditions.checkNotNull(mPlaybackSessionContext.getPlaybackEngine(), "videoPlaybackEngine").launchPlayback(
                    Preconditions.checkNotNull(mPlaybackSessionContext.getOutputSettings(), "videoRenderingSettings"),
                    mPlaybackSessionContext.getOfflineKeyId(), mPlaybackSessionContext.getDrmScheme(), mPlaybackSessionContext.getRendererSchemeType(),
                    mPlaybackSessionContext.isDashSession());
    }

    /**
     * Guava EventBus subscriber; every value is read here on the delivering thread and captured as
     * a final, so the executor task works with the references taken at event time.
     */
    @Subscribe
    public void onPlaybackStartEvent(final PlaybackStartEvent event) {
        final ContentSession session = mPlaybackSessionContext.getContentSession();
        final Map<String, String> sessionContext  = mPlaybackSessionContext.getVideoOptions().getSessionContext();
        final VideoPresentationEventReporter eventReporter = mPlaybackSessionResources.getEventReporter();
        final PlaybackEventReporter playbackEventReporter = eventReporter.getPlaybackReporter();
        final String userWatchSessionId = eventReporter.getUserWatchSessionId();
        final Executor executor = mPlaybackSessionResources.getExecutor();
        final RendererSchemeType rendererSchemeType = mPlaybackSessionContext.getRendererSchemeType();
        // The renderer scheme is resolved from both the renderer type and the session's DRM
        // scheme.
        final RendererScheme rendererScheme =
                mPlaybackSessionResources.getRendererSchemeController().getRendererScheme(rendererSchemeType, mPlaybackSessionContext.getDrmScheme());
        // Validation is moved off the event thread so the event bus is not held up by it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                validatePlaybackRights(session, sessionContext, userWatchSessionId, playbackEventReporter, rendererSchemeType, rendererScheme);
            }
        });
    }

    /**
     * Abort only stops listening; a validation already submitted to the executor still runs and
     * may still report success or failure.
     */
    @Override
    public void executeAbort() {
        mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);
    }

    /**
     * validate either returns, which counts as success, or throws MediaException, which counts as
     * failure; any other exception propagates out of the executor task after the finally block has
     * run.
     */
    void validatePlaybackRights(final @Nonnull ContentSession session, final @Nonnull Map<String, String> sessionContext,
            final @Nonnull String userWatchSessionId, final @Nonnull PlaybackEventReporter eventReporter,
            final @Nullable RendererSchemeType rendererSchemeType, final @Nonnull RendererScheme rendererScheme) {
        try {
            mPlaybackSessionResources.getContentUrlPolicyManager().validate(session, sessionContext,
                    userWatchSessionId, eventReporter, rendererSchemeType, rendererScheme);
            notifyTaskSuccess();

        } catch (final MediaException mediaException) {
            DLog.exceptionf(mediaException, "Caught exception asynchronously validating playback rights for content %s!", mPlaybackSessionContext.getVideoSpec());
            notifyFailure(mediaException);
        } finally {
            // Unregistering in finally makes the handler one-shot, so a second PlaybackStartEvent
            // cannot start another validation.
            mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);
        }
    }
}
