package com.amazon.avod.media.playback;

/**
 * How the player gets the surface it renders video onto.
 */
public enum SurfaceHandlingMode {
    /** The player creates its own surface view in the container. */
    CREATE,
    /** The player renders onto a surface the caller gives it. */
    ATTACH,
    /** Nothing is rendered: audio only. */
    AUDIO_ONLY
}
