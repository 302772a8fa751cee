package com.amazon.video.sdk.stream;

import java.util.List;

/**
 * The subtitle tracks of the content, the one selected and whether it is shown.
 */
public interface TimedTextStreamGroup {
    StreamType getType();

    TimedTextStream getActiveStream();

    List<TimedTextStream> getStreams();

    boolean isShowingCaptions();

    void showCaptions(boolean show);
}
