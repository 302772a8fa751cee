package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Starts loading the ad breaks that play before the main content, once the ad plan is known and
 * the content session is prepared, so they are ready when playback starts. A session without an
 * ad manager has nothing to do here.
 */
public class PreloadPrerollBreaks extends SimpleTask {
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PreloadPrerollBreaks(@Nonnull final EventBus eventBus,
                                @Nonnull final ExceptionCallback exceptionCallback,
                                @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final AdEnabledPlaybackManager adEnabledPlaybackManager = mPlaybackSessionContext.getAdEnabledPlaybackManager();
        if (adEnabledPlaybackManager == null) {
            return;
        }
        adEnabledPlaybackManager.preloadPrerollBreaks();
    }
}
