/*
 * Converts overlay layout values into the units a GL overlay uses. It turns a relative size into a
 * scale factor against the asset's own pixels, and maps positions in the 0 to 1 range into
 * normalized device coordinates with y flipped. It also mirrors a rotation angle.
 */
package tv.twitch.android.shared.stories.video.flattening.helper

import android.graphics.PointF
import android.util.SizeF

class TextureOverlayHelper {
    companion object {

        /**
         * The scale follows the asset's longer side, and width when the asset is square. For
         * example, a 200x100 asset at relative width 0.5 in a 1080-wide video gives 0.5*1080/200 =
         * 2.7.
         */
        fun adjustScale(originalAssetSize: SizeF, relativeSize: SizeF, videoSize: SizeF): Float {
            return if (originalAssetSize.width >= originalAssetSize.height) {
                (relativeSize.width * videoSize.width) / originalAssetSize.width
            } else {
                (relativeSize.height * videoSize.height) / originalAssetSize.height
            }
        }

        fun adjustPosition(position: PointF): PointF {
            // For example, (0.25, 0.25) maps to (-0.5, 0.5).
            return PointF(
                adjustHorizontalPosition(position.x),
                adjustVerticalPosition(position.y)
            )
        }

        // Maps [0, 1] to normalized device coordinates [-1, 1]
        private fun adjustHorizontalPosition(x: Float): Float {
            val min = 0f
            val max = 1f
            return (x - min) * (1 - (-1)) / (max - min) + -1
        }

        // Maps [0, 1] to normalized device coordinates [1, -1], flipping the y axis
        private fun adjustVerticalPosition(y: Float): Float {
            val min = 0f
            val max = 1f
            return (y - min) * (-1 - 1) / (max - min) + 1
        }

        /**
         * The angle is mirrored by subtracting from 360: 90 becomes 270, and 0 becomes 360.
         */
        fun invertRotation(rotation: Float) = 360f - rotation
    }
}
