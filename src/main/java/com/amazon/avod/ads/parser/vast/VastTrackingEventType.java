package com.amazon.avod.ads.parser.vast;

/**
 * The events a VAST Tracking element may report, named as in the VAST "event" attribute.
 */
public enum VastTrackingEventType {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    resume,
    rewind,
    skip,
    fullscreen,
    exitFullscreen,
    close,
    progress
}
