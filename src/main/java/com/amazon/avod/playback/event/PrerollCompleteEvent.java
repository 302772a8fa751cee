package com.amazon.avod.playback.event;

/**
 * Posted once the pre-roll ads of a session have played (or been skipped) and the feature may start.
 */
public class PrerollCompleteEvent {
}
