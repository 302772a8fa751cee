package com.amazon.avod.playback;

/**
 * When a live event started and how long it runs.
 */
public class LiveEventInfo {
    private final long mEventStartTimeMillis;
    private final long mEventDurationMillis;

    public LiveEventInfo(long eventStartTimeMillis, long eventDurationMillis) {
        mEventStartTimeMillis = eventStartTimeMillis;
        mEventDurationMillis = eventDurationMillis;
    }
}
