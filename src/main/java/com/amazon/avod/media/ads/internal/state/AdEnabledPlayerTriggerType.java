package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;

/**
 * The triggers of ad-enabled playback, beside the standard player triggers.
 */
public enum AdEnabledPlayerTriggerType implements PlayerTriggerType {
    PLAY_PRE_ROLLS,
    BEGIN_AD_BREAK,
    PLAY_AD,
    PREPARE_AD,
    WAIT_FOR_PREPARE,
    NEXT_AD_CLIP_SERVER_INSERTED,
    NO_MORE_ADS,
    NO_MORE_ADS_SKIP_TRANSITION,
    SKIP_CURRENT_AD_BREAK,
    AD_CLIP_ERROR,
    MONITOR_PRIMARY_CONTENT,
    AD_PLAN_READY
}
