package com.amazon.avod.media.ads.internal.state;

/**
 * Told when the user launches the playback of an ad-enabled presentation.
 */
public interface UserLaunchedPlaybackListener {
    void userLaunchedPlayback();
}
