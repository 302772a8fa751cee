package com.amazon.avod.content;

/**
 * Where a content session's streams stand while they play.
 */
public interface ContentSessionState {
    /**
     * @return the index of the chunk the stream's reader has consumed up to.
     */
    int getConsumptionHead(int streamIndex);

    /**
     * @return the start of the window of the stream that can be played now (for live, behind the live edge),
     * from the manifest's start.
     */
    long getMediaTimeWindowStartNanos();

    /**
     * @return the end of the window of the stream that can be played now (for live, the live edge), from the
     * manifest's start.
     */
    long getMediaTimeWindowEndNanos();
}
