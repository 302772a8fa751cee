package com.amazon.avod.qos.metadata;

/**
 * The names quality-of-service events are reported under.
 */
public enum QOSEventName {
    Information,
    PlaybackSession,
    PresentationType,
    Error,
    StreamSwitch
}
