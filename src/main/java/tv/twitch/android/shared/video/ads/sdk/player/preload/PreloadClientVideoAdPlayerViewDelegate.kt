/*
 * Wraps a size-constrained surface view and its container so an ad player can draw onto it, with
 * the overlay shown or hidden by view state. attachTwitchPlayer puts a surface-backed playback
 * view into the container and hands it to the player, and render then switches visibility and the
 * container's black backdrop.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.player.core.PlaybackView
import tv.twitch.android.shared.player.core.SurfacePlaybackView
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.video.ads.sdk.player.SizeConstrainedSurfaceView

/**
 * PreloadClientVideoAdPlayerViewDelegate
 *
 * A thin wrapper delegate that manages the display and visibility of the ad overlay surface.
 */
class PreloadClientVideoAdPlayerViewDelegate(
    private val container: ViewGroup,
    private val surfaceView: SizeConstrainedSurfaceView
) : RxViewDelegate<PreloadClientVideoAdPlayerViewDelegate.ViewState, ViewDelegateEvent>(surfaceView) {

    sealed class ViewState : ViewDelegateState {
        object Inactive: ViewState()
        /**
         * Either dimension may be null, and render then leaves the surface's desired size as it
         * was.
         */
        data class AdPlaying(val width: Int?, val height: Int?): ViewState()
    }

    fun getSurfaceView(): SizeConstrainedSurfaceView = surfaceView

    fun attachTwitchPlayer(twitchPlayer: TwitchPlayer) {
        val playbackView: PlaybackView = SurfacePlaybackView(surfaceView)
        // The view fills the container and is centered; each call adds another child view.
        container.addView(playbackView.getView(), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        ))
        twitchPlayer.attachPlaybackView(playbackView)
    }

    override fun render(state: ViewState) {
        when (state) {
            is ViewState.Inactive -> {
                // Clears the black backdrop that AdPlaying sets, so nothing stays painted behind a
                // hidden overlay.
                container.background = null
                hide()
            }
            is ViewState.AdPlaying -> {
                // The size is applied only when both values are present, e.g. AdPlaying(1280,
                // null) changes nothing.
                state.width?.let { width ->
                    state.height?.let { height ->
                        surfaceView.setDesiredWidthAndHeight(width, height)
                    }
                }
                container.setBackgroundColor(Color.BLACK)
                show()
            }
        }
    }
}
