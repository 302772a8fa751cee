package com.amazon.atvplaybackresource.types;

/**
 * How the viewer is entitled to the title of a playback resources response.
 */
public enum EntitlementType {
}
