package com.amazon.video.sdk.player

import android.view.Surface
import android.view.ViewGroup

/**
 * Provider rendering configuration.
 */
interface RenderingConfig {
    /**
     * How this configuration will handle its player output
     *
     * @see SurfaceHandlingMode
     */
    val surfaceHandlingMode: SurfaceHandlingMode

    /**
     * The parent view group for provider managed surface views to be attached to.
     * This must be null if [surfaceHandlingMode] is [SurfaceHandlingMode.Omit]
     * or if no surface view is needed (i.e. you are only using [playbackSurface])
     */
    val parentView: ViewGroup?

    /**
     * Optional. If non null, this requests that the player use the given Surface as its content display.
     * Otherwise if null, a new Surface will be created in order for the player to render on.
     *
     * Either [parentView] or [playbackSurface] is required by the player.
     * If both are presents, please note that while [playbackSurface] will be the first priority,
     * it cannot be guaranteed to be successfully used, especially in cases where a secured buffer is enforced.
     */
    val playbackSurface: Surface?

    /**
     * Gets whether the player should recreate the video tracks when audioOnly mode is disabled.
     * This doesn't need to be enabled in normal usage.
     */
    val enableVideoTrackRecreation: Boolean

    /**
     * Gets the system UI flags to set, or [SYSTEM_UI_FLAGS_NO_OVERRIDE].
     */
    val systemUiFlags: Int

    /**
     * Values shared by every RenderingConfig implementation.
     */
    companion object {
        /**
         * Sentinel for systemUiFlags meaning no system UI flags are to be set. RenderingConfigData
         * uses it as its default, so callers that omit the flags get no override.
         */
        const val SYSTEM_UI_FLAGS_NO_OVERRIDE = -1
    }
}
