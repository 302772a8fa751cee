package com.amazon.avod.playback.drm;

/**
 * The DRM systems a stream can be protected with. The constant's name is what the playback
 * resources service is sent; NONE marks a stream that carries no DRM.
 */
public enum DrmScheme {
    PLAYREADY,
    WIDEVINE,
    NONE
}
