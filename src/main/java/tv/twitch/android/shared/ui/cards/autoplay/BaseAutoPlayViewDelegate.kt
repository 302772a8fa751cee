/*
 * Inflates the card layout into the container and exposes its player pane, thumbnail and live
 * indicator, creating the player view delegate inside the pane only on first access. The live
 * indicator pulses while loading and is hidden otherwise. The thumbnail is shown at once at full
 * opacity or hidden with a 400 ms fade, and updateAutoPlayState pairs these calls for each state.
 */
package tv.twitch.android.shared.ui.cards.autoplay

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.preview.blur.ObscuredNetworkImageWidget
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Holds a player container together with a thumbnail and a live indicator shown while the player is idle or loading.
 */
class BaseAutoPlayViewDelegate(context: Context, root: View, transitionHelper: TransitionHelper) : BaseViewDelegate(context, root) {
    companion object {
        fun createAndAddToContainer(context: Context, container: ViewGroup, transitionHelper: TransitionHelper): BaseAutoPlayViewDelegate {
            val contentView = LayoutInflater.from(context).inflate(R.layout.base_autoplay_view, container, false)
            // Index 0 places the card behind any children the container already has.
            container.addView(contentView, 0)
            return BaseAutoPlayViewDelegate(context, contentView, transitionHelper)
        }
    }

    val playerContainer: FrameLayout = root.findViewById(R.id.player_pane)
    val thumbnail: ObscuredNetworkImageWidget = root.findViewById(R.id.stream_thumbnail)
    private val liveIndicator: View = root.findViewById(R.id.live_indicator)

    /**
     * Lazy, so the player view is inflated into playerContainer the first time a presenter asks
     * for it.
     */
    val playerViewDelegate by lazy { DefaultPlayerViewDelegate.createAndAddToContainer(context, playerContainer, transitionHelper) }

    fun startStreamLoadingAnimation() {
        // Clearing first keeps a restart from stacking a second animation on the indicator.
        clearLiveIndicatorAnimations()
        liveIndicator.visibility = View.VISIBLE
        // Fades 0 to 1 over 450 ms, then REVERSE plays 1 to 0, so one full pulse takes 900 ms and
        // repeats until cleared.
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 450
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        liveIndicator.startAnimation(anim)
    }

    fun clearLiveIndicatorAnimations() {
        liveIndicator.clearAnimation()
        // GONE also frees the indicator's layout space while idle or playing.
        liveIndicator.visibility = View.GONE
    }

    fun setThumbnailImage(url: String, shouldBlur: Boolean = false, blurExplanation: String = "") {
        // Thumbnails use the ephemeral cache refresh frequency, so a cached image can be replaced
        // as the preview changes.
        thumbnail.setImageURL(
                url = url,
                useCache = true,
                cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL,
                isBlurred = shouldBlur, blurExplanation = blurExplanation
        )
    }

    fun showThumbnail() {
        thumbnail.clearAnimation()
        // Cancelling a running fade triggers its cancel listener, which sets INVISIBLE; the lines
        // after it must come later so the thumbnail ends up visible.
        thumbnail.animate().cancel()
        thumbnail.visibility = View.VISIBLE
        // Resets alpha because an earlier fade may have left it at 0.
        thumbnail.alpha = 1F
    }

    fun hideThumbnail(animate: Boolean) {
        if (animate) {
            thumbnail.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // INVISIBLE keeps the thumbnail's layout space while the player shows
                            // beneath it.
                            thumbnail.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            thumbnail.visibility = View.INVISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
        } else {
            // Only visibility changes here, so alpha is unchanged until showThumbnail restores it.
            thumbnail.visibility = View.INVISIBLE
        }
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        // The listener covers the whole card root, not just the player or thumbnail.
        contentView.setOnClickListener(clickListener)
    }

    /**
     * LOADING keeps the thumbnail visible under the pulsing indicator; only PLAYING fades it out.
     */
    fun updateAutoPlayState(autoPlayState: AutoPlayState) {
        when (autoPlayState) {
            AutoPlayState.IDLE -> {
                clearLiveIndicatorAnimations()
                showThumbnail()
            }
            AutoPlayState.LOADING -> {
                startStreamLoadingAnimation()
                showThumbnail()
            }
            AutoPlayState.PLAYING -> {
                clearLiveIndicatorAnimations()
                hideThumbnail(true)
            }
        }
    }
}
