package com.amazon.video.sdk.player

/** How the player gets the surface it renders to. */
enum class SurfaceHandlingMode {
    /** The player creates its own view inside the given parent view. */
    CREATE,
    /** The player renders to the surface it is given. */
    ATTACH,
    /** No video is rendered. */
    AUDIO_ONLY
}
