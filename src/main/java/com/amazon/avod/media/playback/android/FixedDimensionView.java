package com.amazon.avod.media.playback.android;

/**
 * A video view whose size the player sets.
 */
public interface FixedDimensionView {
    void setFixedDimensions(int width, int height);

    void setFitToScreen(boolean shouldFitToScreen);
}
