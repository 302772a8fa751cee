package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Tells the session's ad playback that the player of its preroll ads is prepared, once the preroll
 * breaks are preloaded. A session without an ad manager has nothing to do here.
 */
public class AdPlayerTriggeredOnPrepared extends SimpleTask {
    private final PlaybackSessionContext mPlaybackSessionContext;

    public AdPlayerTriggeredOnPrepared(@Nonnull final EventBus eventBus,
                                       @Nonnull final ExceptionCallback exceptionCallback,
                                       @Nonnull final PlaybackSessionResources playbackSessionResources,
                                       @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final AdEnabledPlaybackManager adEnabledPlaybackManager = mPlaybackSessionContext.getAdEnabledPlaybackManager();
        if (adEnabledPlaybackManager == null) {
            return;
        }
        adEnabledPlaybackManager.notifyAdPlayerPrepared();
    }
}
