/*
 * Renders the audio ad overlay shown over the player. An Active state makes the overlay visible,
 * loads the companion image with Glide, and fills in the advertiser, pod position and remaining
 * time, while an Inactive state hides the overlay. Both states first call updateLayout, which sets
 * margins, padding, text sizes and visibility for the current player mode and orientation. Image
 * load outcomes and overlay taps go back to the presenter as view events through pushEvent.
 */
package tv.twitch.android.feature.foreground.audio.ads.foreground

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.foreground.audio.ads.R
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.audio.ads.AudioAdsPresenter
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ads.dsa.R as DsaR

/**
 * The layout is inflated with no parent, so its root receives no layout params from a container at
 * inflation time.
 */
class AudioAdsForegroundViewDelegate(context: Context) : RxViewDelegate<AudioAdsForegroundViewDelegate.ViewState, AudioAdsForegroundPresenter.Event.View>(
    LayoutInflater.from(context).inflate(R.layout.audio_ads_view, null, false)
) {

    private val overlayLayout: ConstraintLayout = findView(R.id.audio_ad_overlay_view)
    private val companionAdImage: ImageView = findView(R.id.companion_image)
    private val adMetadataText: TextView = findView(R.id.ad_metadata_text)
    /**
     * Public, unlike the other views; the text size and padding helpers also adjust it and its
     * dsa_ad_text child.
     */
    val audioAdsDSAContainer: ViewGroup = findView(R.id.audio_ads_dsa_container)
    private val adTimer: TextView = findView(R.id.ad_timer)
    private val advertiser: TextView = findView(R.id.advertiser)
    private val animation: LottieAnimationView = findView(R.id.audio_playing_animation_image)

    override fun render(state: ViewState) {
        when (state) {
            is ViewState.Active -> {
                // Set visible before updateLayout, which sets it back to GONE for player modes it
                // does not handle.
                overlayLayout.visibility = View.VISIBLE
                updateLayout(state.playerStatus)
                // When orientation has changed, skipMemoryCache is true, so Glide bypasses its
                // memory cache for this load.
                Glide.with(context)
                    .load(state.resourceUrl)
                    .skipMemoryCache(state.isOrientationChanged)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            pushEvent(AudioAdsForegroundPresenter.Event.View.ImageLoadFailed)
                            // Returning false lets Glide carry on with its normal failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // ImageShown is sent only if the overlay and image view are both
                            // visible when the image arrives, so a load finishing after the
                            // overlay was hidden sends nothing.
                            if (overlayLayout.visibility == View.VISIBLE && companionAdImage.visibility == View.VISIBLE) {
                                pushEvent(AudioAdsForegroundPresenter.Event.View.ImageShown)
                            }
                            return false
                        }
                    }).transform(
                        context.resources.getDimensionPixelSize(ResourcesR.dimen.button_corner_radius_large).toFloat().let { radius ->
                            GranularRoundedCorners(
                                radius,
                                0f,
                                0f,
                                radius
                            )
                        }
                    )
                    .into(companionAdImage)

                advertiser.text = state.advertiser
                // adPosition is zero-based, so the first ad of a three-ad pod is formatted with 1
                // and 3.
                adMetadataText.text = context.getString(StringsR.string.audio_ad_pod_message_1, state.adPosition.plus(1), state.adCount)
                // Wraps the already formatted time in parentheses, so 12 is shown as (12).
                adTimer.text = "(${state.remainingTimeSeconds})"
                // Each Active render sets a new click listener, replacing the previous one.
                overlayLayout.setOnClickListener {
                    pushEvent(AudioAdsForegroundPresenter.Event.View.ImageClicked)
                }
            }
            is ViewState.Inactive -> {
                updateLayout(state.playerStatus)
                // Hidden after updateLayout, because updateLayout sets the overlay VISIBLE for the
                // full-player and minimized modes.
                overlayLayout.visibility = View.GONE
            }
        }
    }

    private fun updateLayout(playerStatus: AudioAdsPresenter.PlayerStatus) {
        // Adjust the layout depending on foreground / background mode
        when (playerStatus.playerMode) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.AUDIO_AND_CHAT -> {
                val margin = context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin)
                val marginWide = context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_large)
                overlayLayout.visibility = View.VISIBLE
                updateOverlayMargin(margin)
                updateAdMetadataAndTimerTextSize(ResourcesR.dimen.font_xsmall)
                // Portrait uses the wide margin for top padding and landscape the default one; the
                // end value is the default margin in both.
                updateAdMetadataAndTimerMargin(if (playerStatus.isLandscape) margin else marginWide, margin)
                // Advertiser name and playing animation are shown only in landscape.
                updateAdvertiserAndAnimationVisibility(playerStatus.isLandscape)
            }
            // Compact player modes use half margins and the smallest font, and always hide the
            // advertiser and animation.
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.PICTURE_IN_PICTURE -> {
                val marginHalf = context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_half)
                overlayLayout.visibility = View.VISIBLE
                updateOverlayMargin(marginHalf)
                updateAdMetadataAndTimerTextSize(ResourcesR.dimen.font_xxxsmall)
                updateAdMetadataAndTimerMargin(marginHalf, marginHalf)
                updateAdvertiserAndAnimationVisibility(false)
            }
            else -> overlayLayout.visibility = View.GONE
        }
    }

    private fun updateOverlayMargin(margin: Int) {
        overlayLayout.applyMargins(margin, margin, 0, 0)
    }

    private fun updateAdMetadataAndTimerTextSize(fontSmall: Int) {
        // The DSA text view may not be present in the container, so it is resized only when found;
        // all three texts take the same dimension in pixel units.
        audioAdsDSAContainer.findViewById<TextView?>(DsaR.id.dsa_ad_text)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(fontSmall).toFloat())
        adMetadataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(fontSmall).toFloat())
        adTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(fontSmall).toFloat())
    }

    private fun updateAdMetadataAndTimerMargin(top: Int, end: Int) {
        // setPadding takes left, top, right, bottom, so the end argument becomes the DSA
        // container's left padding, while all three views get the same top and bottom padding.
        audioAdsDSAContainer.setPadding(end, top, 0, top)
        adMetadataText.setPadding(0, top, 0, top)
        adTimer.setPadding(0, top, 0, top)
    }

    private fun updateAdvertiserAndAnimationVisibility(isVisible: Boolean) {
        advertiser.visibilityForBoolean(isVisible)
        animation.visibilityForBoolean(isVisible)
    }

    sealed class ViewState : ViewDelegateState {
        abstract val playerStatus: AudioAdsPresenter.PlayerStatus

        /**
         * remainingTimeSeconds arrives as ready text, and isOrientationChanged only controls the
         * image cache behaviour.
         */
        data class Active(
            override val playerStatus: AudioAdsPresenter.PlayerStatus,
            val adCount: Int,
            val adPosition: Int,
            val advertiser: String,
            val resourceUrl: String,
            val remainingTimeSeconds: String,
            val isOrientationChanged: Boolean
        ) : ViewState()

        /**
         * Keeps the player status so the layout can still be adjusted while the overlay is being
         * hidden.
         */
        data class Inactive(
            override val playerStatus: AudioAdsPresenter.PlayerStatus
        ) : ViewState()
    }
}
