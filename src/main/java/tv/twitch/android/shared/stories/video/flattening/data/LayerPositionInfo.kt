/*
 * Holds an overlay layer's position, size and rotation; only rotation is public, and default()
 * gives origin position, unit size and zero rotation.
 */
package tv.twitch.android.shared.stories.video.flattening.data

import android.graphics.PointF
import android.util.SizeF

/**
 * Container for video overlay parameters.
 */
data class LayerPositionInfo(
    private val position: PointF,
    private val size: SizeF,
    val rotation: Float
) {
    companion object {
        fun default() = LayerPositionInfo(
            position = PointF(0f, 0f),
            size = SizeF(1f, 1f),
            rotation = 0f
        )
    }
}
