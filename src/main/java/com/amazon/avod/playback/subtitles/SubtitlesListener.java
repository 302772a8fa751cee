package com.amazon.avod.playback.subtitles;

import java.nio.ByteBuffer;

/**
 * Given the subtitle data that arrives with the stream, one fragment at a time.
 */
public interface SubtitlesListener {
    /**
     * @param buffer the fragment's subtitle document.
     * @param fragmentStartTime the fragment's start on the stream's timeline.
     * @param fragmentEndTime the fragment's end on the stream's timeline.
     * @param audioVideoOffsetMillis how far the stream's timeline is from the player's.
     * @param manifestLanguageCode the language of the fragment, as the manifest names it.
     */
    void onRenderSubtitles(ByteBuffer buffer, long fragmentStartTime, long fragmentEndTime,
            long audioVideoOffsetMillis, String manifestLanguageCode);
}
