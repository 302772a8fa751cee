package com.amazon.avod.media.events;

/**
 * The schedule of the media events a playback reports on a cycle, which
 * {@link AloysiusCyclicEventMasterController} switches on and off with playback.
 */
public class PeriodicMediaEventScheduler {
}
