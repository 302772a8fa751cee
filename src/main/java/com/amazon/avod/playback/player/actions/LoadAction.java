/*
 * Holds the video specification and content session that a Load action needs. Both are checked
 * non-null when the action is made, so its handler can read them without checking.
 */
package com.amazon.avod.playback.player.actions;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Loads the content of a session, so the engine can play it once it is started.
 */
public class LoadAction extends Action {
    private final VideoSpecification mVideoSpecification;
    private final ContentSession mContentSession;

    public LoadAction(@Nonnull final VideoSpecification videoSpecification, @Nonnull final ContentSession contentSession) {
        // Nulls fail here, before the action can reach the machine's queue.
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mContentSession = Preconditions.checkNotNull(contentSession, "contentSession");
    }

    @Nonnull
    public VideoSpecification getVideoSpecification() {
        return mVideoSpecification;
    }

    @Nonnull
    public ContentSession getContentSession() {
        return mContentSession;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Load;
    }
}
