// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

/**
 * Playback counters: frames dropped and decoded (none here: nothing is decoded), and the bitrate of
 * the rendition playing.
 */
public final class Statistics {
    private final int droppedFrames;
    private final int decodedFrames;
    private final int videoBitRate;

    public Statistics(int droppedFrames, int decodedFrames, int videoBitRate) {
        this.droppedFrames = droppedFrames;
        this.decodedFrames = decodedFrames;
        this.videoBitRate = videoBitRate;
    }

    public int getDroppedFrames() {
        return droppedFrames;
    }

    public int getDecodedFrames() {
        return decodedFrames;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }
}
