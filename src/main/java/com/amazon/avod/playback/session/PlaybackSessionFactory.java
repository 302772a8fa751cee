package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.session.workflow.PlayerLifecycleWorkflow;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the playback sessions of the media system: each one over the media system's content
 * session factory and a fresh set of session resources.
 */
@Singleton
public class PlaybackSessionFactory {
    private final ContentSessionFactory mContentSessionFactory;
    private final PlaybackSessionResourcesFactory mResourcesFactory;

    @Inject
    public PlaybackSessionFactory(@Nonnull final ContentSessionFactory contentSessionFactory,
            @Nonnull final PlaybackSessionResourcesFactory resourcesFactory) {
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mResourcesFactory = Preconditions.checkNotNull(resourcesFactory, "resourcesFactory");
    }

    /**
     * @param context what is known of the playback so far
     * @param performanceEventListener the player's listeners of low performance reports
     * @param lifecycleEventHandler the handler of the session's player lifecycle events
     * @param playerLifecycleWorkflow the workflow that prepares, restarts and terminates the session
     */
    @Nonnull
    public PlaybackSession newPlaybackSession(@Nonnull final PlaybackSessionContext context,
            @Nonnull final PlaybackPerformanceEventListener performanceEventListener,
            @Nonnull final VideoPlayerLifecyleEventHandler lifecycleEventHandler,
            @Nonnull final PlayerLifecycleWorkflow playerLifecycleWorkflow) {
        return new PlaybackSession(context, mResourcesFactory.newResources(context, lifecycleEventHandler), mContentSessionFactory,
                performanceEventListener, playerLifecycleWorkflow);
    }
}
