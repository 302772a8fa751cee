package com.amazon.avod.media.playback;

/**
 * Handles the lifecycle events of a session's video player (prepared, started, completed, error,
 * terminated) as the presentation's event listener; the ad playback hands its events on to it.
 */
public interface VideoPlayerLifecyleEventHandler extends VideoPresentationEventListener {
}
