package com.amazon.avod.content.dash.quality.heuristic;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * What a heuristics instance shares between the download controllers and quality selectors of its
 * streams: whether the player is playing (not playing until told otherwise).
 */
@ThreadSafe
public class HeuristicsSharedInfo {
    private volatile HeuristicsPlaybackState mPlaybackState = HeuristicsPlaybackState.NotPlaying;

    public void setPlaybackState(@Nonnull final HeuristicsPlaybackState playbackState) {
        mPlaybackState = Preconditions.checkNotNull(playbackState, "playbackState");
    }

    @Nonnull
    public HeuristicsPlaybackState getPlaybackState() {
        return mPlaybackState;
    }
}
