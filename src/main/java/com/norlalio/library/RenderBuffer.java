package com.norlalio.library;

import java.nio.ByteBuffer;

/**
 * One upscaled frame waiting to be drawn: its Y, U and V planes and how to draw them.
 */
class RenderBuffer {
    int renderHeight;
    int renderWidth;
    int renderStride;
    String runtime;
    boolean renderHasCrop;
    float[] filterCoEfficient;
    float strength;
    double scaleFactor;
    ByteBuffer[] YUVBuffers;
    private int applyFilter;

    void setApplyFilter(int applyFilter) {
        this.applyFilter = applyFilter;
    }

    int getApplyFilter() {
        return applyFilter;
    }

    /**
     * Drops the planes once the frame has been replaced on screen.
     */
    void clear() {
        YUVBuffers = null;
        filterCoEfficient = null;
    }
}
