/*
 * Callback that receives a player's updated position in the stream's timeline.
 */
package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.timeshift.ISyeTimelineInfo;

public interface ITimelineListener {
    void onTimelineUpdate(ISyeTimelineInfo timeline);
}
