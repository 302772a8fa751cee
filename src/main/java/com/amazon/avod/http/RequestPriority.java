package com.amazon.avod.http;

/**
 * How urgent a service request is to the player.
 */
public enum RequestPriority {
    /**
     * Playback waits on the request.
     */
    CRITICAL
}
