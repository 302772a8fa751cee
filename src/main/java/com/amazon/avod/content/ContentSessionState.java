package com.amazon.avod.content;

/**
 * Where a content session's streams stand while they play.
 */
public interface ContentSessionState {
    /**
     * @return the index of the chunk the stream's reader has consumed up to.
     */
    int getConsumptionHead(int streamIndex);
}
