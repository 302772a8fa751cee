/*
 * Draws the chatting scene overlay into a broadcast surface. Each render takes the output
 * resolution, the native size and the target surface from the state and passes them to the helper
 * method calls. The first step sizes the webcam-off icon for that resolution, and the second locks
 * the surface canvas, lets ViewToCanvasDrawer paint the whole content view into a rectangle
 * derived from the native size, and posts the canvas.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Surface
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.broadcast.databinding.ChattingOverlayViewBinding
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.broadcast.scene.SceneOverlayViewState
import tv.twitch.android.shared.ui.elements.util.ViewToCanvasDrawer
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Size

class ChattingSceneOverlayViewDelegate constructor(
    context: Context,
    private val viewToCanvasDrawer: ViewToCanvasDrawer,
    private val viewBinding: ChattingOverlayViewBinding = ChattingOverlayViewBinding.inflate(LayoutInflater.from(context), null, false)
) : RxViewDelegate<SceneOverlayViewState, ViewDelegateEvent>(viewBinding.root) {

    companion object {
        /**
         * Icon edge length in pixels before scaling; it is multiplied by the resolution's scale
         * factor and truncated to an int.
         */
        private const val BASE_ICON_SIZE_FHD = 128f
        private const val NEAR_EDGE_FRACTION = 0.050000012f
        private const val FAR_EDGE_FRACTION = 1.95f
    }

    override fun render(state: SceneOverlayViewState) {
        NullableUtils.ifNotNull(state.resolution, state.nativeResolution, state.surface) { resolution, nativeResolution, surface ->
            setUpOverlayForResolution(resolution)
            drawViewToCanvas(nativeResolution, surface)
        }
    }

    private fun setUpOverlayForResolution(resolution: VideoResolution) {
        // For example, a scale factor of 0.5 gives 128 × 0.5 = 64 px for both width and height.
        val imageSize = (BASE_ICON_SIZE_FHD * resolution.toScaleFactor()).toInt()
        viewBinding.webcamOffIcon.let {
            val layoutParams = it.layoutParams.apply {
                height = imageSize
                width = imageSize
            }
            // Assigning the params back, instead of only mutating them, makes the view request a
            // new layout.
            it.layoutParams = layoutParams
        }
    }

    private fun drawViewToCanvas(size: Size, surface: Surface) {
        // For a 1920×1080 native size the rectangle is (48, 27, 1872, 1053): 1920 × 0.05 / 2 ≈ 48
        // and 1920 × 1.95 / 2 = 1872, with the heights computed the same way.
        val divisor = 2f
        // The drawn area is centered and slightly cropped on every side
        val drawRect = Rect(
            (size.width * NEAR_EDGE_FRACTION / divisor).toInt(),
            (size.height * NEAR_EDGE_FRACTION / divisor).toInt(),
            (size.width * FAR_EDGE_FRACTION / divisor).toInt(),
            (size.height * FAR_EDGE_FRACTION / divisor).toInt(),
        )
        // A null dirty rect locks the entire surface, and the canvas is posted only after the
        // drawer returns.
        val canvas = surface.lockCanvas(null)
        viewToCanvasDrawer.drawViewToCanvas(contentView, canvas, drawRect)
        surface.unlockCanvasAndPost(canvas)
    }
}
