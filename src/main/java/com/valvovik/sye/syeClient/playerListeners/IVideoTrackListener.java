/*
 * Callback that receives the video stream a player has changed to.
 */
package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo;

public interface IVideoTrackListener {
    void onVideoStreamChange(ISyeVideoStreamInfo videoStreamInfo);
}
