package tv.twitch.android.models.player

import tv.twitch.android.models.clips.VideoOrientation

/**
 * A video's size in pixels, as the player reports it.
 */
data class VideoAspectRatio(val width: Int, val height: Int) {
    /**
     * Taller than wide is vertical; a square video counts as horizontal.
     */
    val videoOrientation: VideoOrientation
        get() = if (height > width) VideoOrientation.Vertical else VideoOrientation.Horizontal
}
