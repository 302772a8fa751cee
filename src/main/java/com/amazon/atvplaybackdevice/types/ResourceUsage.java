package com.amazon.atvplaybackdevice.types;

/**
 * What requested playback resources are for: to play now, or to be cached ahead of playback.
 */
public enum ResourceUsage {
    ImmediateConsumption,
    CacheResources
}
