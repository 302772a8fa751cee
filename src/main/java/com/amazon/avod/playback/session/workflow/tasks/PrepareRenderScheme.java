/*
 * Runs as a simple workflow task. It asks the session's renderer scheme controller for the scheme
 * that matches the context's renderer scheme type and DRM scheme, then checks that scheme's
 * availability. If the scheme is unavailable, the task throws a PlaybackException, which
 * SimpleTask reports as a failure and passes to the exception callback. If it is available, the
 * task only logs it and succeeds.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.util.DLog;
import com.google.common.eventbus.EventBus;

import java.util.Locale;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Resolves the renderer scheme the session plays with, and fails the session where this device
 * cannot render with it.
 */
public class PrepareRenderScheme extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PrepareRenderScheme(@Nonnull final EventBus eventBus,
                               @Nonnull final ExceptionCallback exceptionCallback,
                               @Nonnull final PlaybackSessionResources playbackSessionResources,
                               @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        // The scheme type and the DRM scheme are both read from the context when the task runs,
        // not when it is constructed.
        final RendererScheme rendererScheme = mPlaybackSessionResources.getRendererSchemeController()
                .getRendererScheme(mPlaybackSessionContext.getRendererSchemeType(), mPlaybackSessionContext.getDrmScheme());
        if (!rendererScheme.getAvailabilityStatus().isAvailable()) {
            // The message carries the scheme type and its availability status, so the log shows
            // why the scheme was refused. Locale.US keeps the formatting the same whatever the
            // device locale is.
            throw new PlaybackException(PlaybackException.PlaybackError.RENDERER_INITIALIZE_FAILED,
                    String.format(Locale.US, "Renderer scheme %s is not available: %s",
                            rendererScheme.getSchemeType(), rendererScheme.getAvailabilityStatus()));
        }
        DLog.logf("PlayerLifecycleWorkflow - rendering with %s", rendererScheme.getSchemeType());
    }
}
