package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Tells the session's ad playback that the main content's player is prepared (its engine has
 * loaded the content and its license is held), so the ad state machine may leave its preparing
 * state. A session without an ad manager has nothing to do here.
 */
public class MainPlayerTriggeredOnPrepared extends SimpleTask {
    private final PlaybackSessionContext mPlaybackSessionContext;

    public MainPlayerTriggeredOnPrepared(@Nonnull final EventBus eventBus,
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
        adEnabledPlaybackManager.notifyPrimaryPlayerPrepared();
    }
}
