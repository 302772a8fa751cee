package com.amazon.avod.media.ads;

import com.amazon.avod.media.playback.VideoPlayer;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted on the ad event bus when an ad clip's player becomes the one that plays.
 */
public class AdClipVideoPlayerSetEvent {
    private final VideoPlayer mVideoPlayer;

    public AdClipVideoPlayerSetEvent(@Nonnull final VideoPlayer videoPlayer) {
        mVideoPlayer = Preconditions.checkNotNull(videoPlayer, "videoPlayer");
    }
}
