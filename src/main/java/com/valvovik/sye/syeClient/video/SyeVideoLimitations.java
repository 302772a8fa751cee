package com.valvovik.sye.syeClient.video;

/**
 * Limits on the video streams players may pick; no limit until one is set.
 */
public class SyeVideoLimitations implements ISyeVideoLimitations {
    private int mMaxHeight = Integer.MAX_VALUE;

    @Override
    public void setMaxHeight(final int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }
}
