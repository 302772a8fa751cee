package com.valvovik.sye.syeClient.video;

/**
 * Limits on the video streams players may pick.
 */
public interface ISyeVideoLimitations {
    void setMaxHeight(int maxHeight);
}
