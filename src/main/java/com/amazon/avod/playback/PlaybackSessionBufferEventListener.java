package com.amazon.avod.playback;

import javax.annotation.Nullable;

/**
 * Told of the events of a playback that a PlaybackSessionBufferEventListenerSet hands on.
 */
public interface PlaybackSessionBufferEventListener {
    void onBufferStart(PlaybackBufferEventType type, PlaybackEventContext playbackEventContext, @Nullable BufferingAnalysis bufferingReason);

    void onBufferEnd(PlaybackBufferEventType type, PlaybackEventContext playbackEventContext);

    /**
     * @deprecated buffering progress is no longer reported by percent.
     */
    @Deprecated
    void onBufferProgress(float percent);
}
