package tv.twitch.android.shared.stories.video.flattening.effect.matrix

import android.opengl.Matrix
import androidx.media3.common.util.Size
import androidx.media3.effect.OverlaySettings

/**
 * Gives the matrix that maps a point of the output frame (normalized device coordinates) to the
 * point of an overlay placed by its [OverlaySettings], for a shader that samples the overlay:
 * the inverse of the overlay's placement (anchor in the frame, size relative to the frame, scale,
 * rotation about the overlay's own anchor).
 */
class SamplerOverlayMatrixProvider {
    private var backgroundSize: Size? = null

    fun configure(backgroundSize: Size) {
        this.backgroundSize = backgroundSize
    }

    fun getTransformationMatrix(overlaySize: Size, overlaySettings: OverlaySettings): FloatArray {
        val background = checkNotNull(backgroundSize) { "configure() was not called" }
        val placement = identity()
        // Anchor of the overlay in the output frame.
        Matrix.translateM(placement, 0, overlaySettings.backgroundFrameAnchor.first, overlaySettings.backgroundFrameAnchor.second, 0f)
        // The overlay's size relative to the frame, then its own scale.
        Matrix.scaleM(
            placement, 0,
            overlaySize.width.toFloat() / background.width,
            overlaySize.height.toFloat() / background.height,
            1f
        )
        Matrix.scaleM(placement, 0, overlaySettings.scale.first, overlaySettings.scale.second, 1f)
        // Rotation about the overlay's anchor, without stretching by its aspect ratio.
        val aspect = overlaySize.height.toFloat() / overlaySize.width
        Matrix.scaleM(placement, 0, aspect, 1f, 1f)
        Matrix.rotateM(placement, 0, overlaySettings.rotationDegrees, 0f, 0f, 1f)
        Matrix.scaleM(placement, 0, 1f / aspect, 1f, 1f)
        Matrix.translateM(placement, 0, -overlaySettings.overlayFrameAnchor.first, -overlaySettings.overlayFrameAnchor.second, 0f)
        val sampler = FloatArray(16)
        Matrix.invertM(sampler, 0, placement, 0)
        return sampler
    }

    private fun identity() = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}
