/*
 * Computes a mini-player's pixel size from dimension resources and an aspect ratio; width is
 * derived first and height follows from it.
 */
package tv.twitch.android.feature.theatre.common

import android.content.Context
import tv.twitch.android.core.resources.R

class MiniPlayerSize(
    private val context: Context,
    private val aspectRatio: Float
) {
    /**
     * Takes the larger of the minimum width and the scaled thumbnail height, e.g. a 90 px height
     * at ratio 1.78 gives 160.
     */
    val width: Int
        get() = Math.max(
            context.resources.getDimensionPixelSize(
                R.dimen.overlay_thumbnail_min_width
            ),
            (context.resources.getDimensionPixelSize(
                R.dimen.overlay_thumbnail_height
            ) * aspectRatio).toInt()
        )

    val height: Int
        get() = (width / aspectRatio).toInt()

    companion object {
        fun create(context: Context, aspectRatio: Float): MiniPlayerSize {
            return MiniPlayerSize(context, aspectRatio)
        }
    }
}
