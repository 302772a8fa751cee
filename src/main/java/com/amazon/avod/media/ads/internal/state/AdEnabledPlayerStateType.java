package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.playback.state.PlayerStateType;

/**
 * The states of ad-enabled playback, beside the standard player states.
 */
public enum AdEnabledPlayerStateType implements PlayerStateType {
    ACTIVE,
    SHUTDOWN,
    CHECK_PREROLL,
    PRIMARY_CONTENT,
    MONITORING_PRIMARY_CONTENT,
    SEEK_PRIMARY_CONTENT,
    PAUSED,
    POST_PRIMARY_CONTENT,
    AD_BREAK,
    AD_BREAK_ERROR,
    AD_CLIP,
    PREPARING_CLIP,
    PLAY_CLIP,
    CLIP_ERROR,
    AD_PAUSE,
    TRANSITION
}
