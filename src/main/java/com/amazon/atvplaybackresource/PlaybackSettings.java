package com.amazon.atvplaybackresource;

/**
 * The PlaybackSettings resource of a playback resources response.
 */
public class PlaybackSettings {
}
