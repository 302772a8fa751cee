package com.valvovik.sye.syeClient.view;

/**
 * How a player shows its video.
 */
public interface ISyeDisplaySettings {
    /**
     * How the video is scaled into its surface: to fit inside it, or to fill it and be cropped.
     */
    enum VideoGravity {
        ASPECT_FIT,
        ASPECT_FILL
    }
}
