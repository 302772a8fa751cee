package com.valvovik.sye.syeClient.timeshift;

import com.valvovik.sye.syeClient.generated.enums.PlaybackType;

/**
 * Where a player is in the stream's timeline, in UTC milliseconds.
 */
public interface ISyeTimelineInfo {
    PlaybackType getPlaybackType();

    long getCurrentPosUtcMillis();

    long getLivePosUtcMillis();

    boolean getShowTimeline();

    double getThumbnailFillrate();
}
