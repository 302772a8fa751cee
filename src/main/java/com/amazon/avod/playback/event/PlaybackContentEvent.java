package com.amazon.avod.playback.event;

import com.amazon.avod.media.playback.VideoPlayer;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports which content starts playing on a player: the content id, the player and the kind of
 * content (the feature, an ad).
 */
public class PlaybackContentEvent {
    private final String mContentId;
    private final VideoPlayer mVideoPlayer;
    private final String mContentType;

    public PlaybackContentEvent(@Nonnull final String contentId, @Nonnull final VideoPlayer videoPlayer,
            @Nonnull final String contentType) {
        mContentId = Preconditions.checkNotNull(contentId, "contentId");
        mVideoPlayer = Preconditions.checkNotNull(videoPlayer, "videoPlayer");
        mContentType = Preconditions.checkNotNull(contentType, "contentType");
    }
}
