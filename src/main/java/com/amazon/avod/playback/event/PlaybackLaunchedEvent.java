package com.amazon.avod.playback.event;

/**
 * Posted once the playback of a session has been launched, so that the tasks waiting for the start
 * signal may go on.
 */
public class PlaybackLaunchedEvent {
}
