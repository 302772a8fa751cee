/*
 * Lays out the BRB overlay view for a video resolution and draws it onto a Surface's canvas.
 * render always sets the profile image URL. It resizes the view and draws it only when the
 * resolution, native resolution and surface are all non-null, so a render with a null surface
 * updates just the image. Padding, text and icon sizes are base values times the resolution's
 * scale factor, and the view is drawn into a centred rectangle covering half of each dimension.
 */
package tv.twitch.android.shared.broadcast.scene

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.broadcast.databinding.BeRightBackOverlayViewBinding
import tv.twitch.android.shared.ui.elements.util.ViewToCanvasDrawer
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Size

class BeRightBackSceneOverlayViewDelegate(
    context: Context,
    private val viewToCanvasDrawer: ViewToCanvasDrawer,
    private val viewBinding: BeRightBackOverlayViewBinding = BeRightBackOverlayViewBinding.inflate(LayoutInflater.from(context), null, false)
) : RxViewDelegate<SceneOverlayViewState, ViewDelegateEvent>(viewBinding.root) {

    companion object {
        private const val BASE_TEXT_SIZE = 42f
        private const val BASE_ICON_SIZE_DP = 48f
        private const val BASE_MARGIN_DP = 24f

        private const val VIEW_TO_CANVAS_MARGIN_FACTOR = 0.25f
        /**
         * Works out to (1 - 0.5) / 2 = 0.25, so the draw rectangle spans from 25% to 75% of the
         * width and height.
         */
        private const val VIEW_TO_CANVAS_INVERSE_MARGIN_FACTOR = (1 - 2 * VIEW_TO_CANVAS_MARGIN_FACTOR) / 2
    }

    override fun render(state: SceneOverlayViewState) {
        viewBinding.profileIcon.setImageURL(state.logoUrl)

        NullableUtils.ifNotNull(state.resolution, state.nativeResolution, state.surface) { resolution, nativeResolution, surface ->
            setUpOverlayForResolution(resolution)
            drawViewToCanvas(nativeResolution, surface)
        }
    }

    private fun setUpOverlayForResolution(resolution: VideoResolution) {
        val scaleFactor = resolution.toScaleFactor()

        // These values are applied directly as pixels. For example, a scale factor of 2 gives 48
        // px padding on each side, 84 px text and a 96 px icon.
        val screenMargin = (BASE_MARGIN_DP * scaleFactor).toInt()
        viewBinding.root.setPadding(screenMargin, screenMargin, screenMargin, screenMargin)
        viewBinding.beRightBackText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            BASE_TEXT_SIZE * scaleFactor
        )

        val iconSize = (BASE_ICON_SIZE_DP * scaleFactor).toInt()
        // Assigning layoutParams back, rather than only changing the object, makes the view
        // request a new layout, so the new size takes effect.
        viewBinding.profileIcon.layoutParams = viewBinding.profileIcon.layoutParams.apply {
            height = iconSize
            width = iconSize
        }
    }

    private fun drawViewToCanvas(nativeResolution: Size, surface: Surface) {
        // Example: a 1920x1080 native size gives the rectangle (480, 270, 1440, 810).
        val viewLeft = (VIEW_TO_CANVAS_INVERSE_MARGIN_FACTOR * nativeResolution.width).toInt()
        val viewTop = (VIEW_TO_CANVAS_INVERSE_MARGIN_FACTOR * nativeResolution.height).toInt()
        val viewRight = ((1 - VIEW_TO_CANVAS_INVERSE_MARGIN_FACTOR) * nativeResolution.width).toInt()
        val viewBottom = ((1 - VIEW_TO_CANVAS_INVERSE_MARGIN_FACTOR) * nativeResolution.height).toInt()

        val rect = Rect(
            viewLeft,
            viewTop,
            viewRight,
            viewBottom
        )
        // A null dirty rect locks the whole surface. The canvas has to be unlocked and posted
        // afterwards to show the frame and let the surface be locked again.
        val canvas = surface.lockCanvas(null)
        viewToCanvasDrawer.drawViewToCanvas(contentView, canvas, rect)
        surface.unlockCanvasAndPost(canvas)
    }
}
