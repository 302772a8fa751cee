package com.valvovik.sye.syeClient.video;

/**
 * The video stream being played.
 */
public interface ISyeVideoStreamInfo {
    int getBitrate();

    int getWidth();

    int getHeight();
}
