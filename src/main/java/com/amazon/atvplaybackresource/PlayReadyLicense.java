package com.amazon.atvplaybackresource;

/**
 * The PlayReadyLicense resource of a playback resources response.
 */
public class PlayReadyLicense {
}
