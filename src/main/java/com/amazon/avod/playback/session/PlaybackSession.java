package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.session.workflow.PlayerLifecycleWorkflow;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One playback of a title: what is known of it (its context), the services it runs on, the
 * factory its content session comes from, the listener its low performance reports go to (the
 * player's listeners), and the workflow that prepares, restarts and terminates it.
 */
public class PlaybackSession {
    private final PlaybackSessionContext mContext;
    private final PlaybackSessionResources mResources;
    private final ContentSessionFactory mContentSessionFactory;
    private final PlaybackPerformanceEventListener mPerformanceEventListener;
    private final PlayerLifecycleWorkflow mPlayerLifecycleWorkflow;

    public PlaybackSession(@Nonnull final PlaybackSessionContext context,
                           @Nonnull final PlaybackSessionResources resources,
                           @Nonnull final ContentSessionFactory contentSessionFactory,
                           @Nonnull final PlaybackPerformanceEventListener performanceEventListener,
                           @Nonnull final PlayerLifecycleWorkflow playerLifecycleWorkflow) {
        mContext = Preconditions.checkNotNull(context, "context");
        mResources = Preconditions.checkNotNull(resources, "resources");
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mPerformanceEventListener = Preconditions.checkNotNull(performanceEventListener, "performanceEventListener");
        mPlayerLifecycleWorkflow = Preconditions.checkNotNull(playerLifecycleWorkflow, "playerLifecycleWorkflow");
    }

    @Nonnull
    public PlaybackSessionContext getContext() {
        return mContext;
    }

    @Nonnull
    public PlaybackSessionResources getResources() {
        return mResources;
    }

    @Nonnull
    public ContentSessionFactory getContentSessionFactory() {
        return mContentSessionFactory;
    }

    @Nonnull
    public PlaybackPerformanceEventListener getPerformanceEventListener() {
        return mPerformanceEventListener;
    }

    /** The engine, once the workflow has made it. */
    @Nullable
    public VideoPlaybackEngine getPlaybackEngine() {
        return mContext.getPlaybackEngine();
    }

    /** The content session, once the workflow has made it. */
    @Nullable
    public ContentSession getContentSession() {
        return mContext.getContentSession();
    }

    /**
     * Ends this session through its workflow.
     * @param forceTerminate passed on to the shutdown task
     * @param cause the error that ended the session, if any
     */
    public void terminate(final boolean forceTerminate, @Nullable final MediaException cause) {
        mPlayerLifecycleWorkflow.terminate(this, forceTerminate, cause);
    }
}
