/*
 * Inflates a like/dislike button pair and renders Loaded states. Icons come from the item's
 * feedback type, and each button's visibility comes from the state. Each button click is pushed to
 * the presenter as a view event. Init and every other state leave the buttons untouched.
 */
package tv.twitch.android.feature.discovery.feed.signals

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.discovery.feed.R
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

class DiscoveryFeedExplicitSignalsViewDelegate(context: Context) :
    RxViewDelegate<DiscoveryFeedExplicitSignalsPresenter.State, DiscoveryFeedExplicitSignalsPresenter.Event.View>(inflate(context)) {

    private val positiveButton = findView<ImageButton>(R.id.positive_button)
    private val negativeButton = findView<ImageButton>(R.id.negative_button)

    override fun render(state: DiscoveryFeedExplicitSignalsPresenter.State) {
        // The inner when handles only Loaded, so any non-Init state other than Loaded is ignored
        // too.
        if (state !is DiscoveryFeedExplicitSignalsPresenter.State.Init) {
            when (state) {
                is DiscoveryFeedExplicitSignalsPresenter.State.Loaded -> {
                    setFeedbackIcons(state.feedItem.userFeedbackType)
                    setFeedbackIconVisibility(state.visibility)
                }
                else -> { /* No-op */
                }
            }
        }
    }

    private fun setFeedbackIconVisibility(visibility: ExplicitSignalsVisibility) {
        positiveButton.visibilityForBoolean(visibility.likeVisible)
        negativeButton.visibilityForBoolean(visibility.dislikeVisible)
    }

    /**
     * Holds the visibility of each button separately, so either button can be hidden alone.
     */
    class ExplicitSignalsVisibility(
        val likeVisible: Boolean,
        val dislikeVisible: Boolean,
    )

    private fun setFeedbackIcons(feedbackType: UserFeedbackType) {
        /**
         * At most one icon is active: POSITIVE lights like, NEGATIVE lights dislike, NEUTRAL
         * lights neither. The when is exhaustive over the enum, so a new feedback type must be
         * mapped here.
         */
        val (activePos, activeNeg) = when (feedbackType) {
            UserFeedbackType.POSITIVE -> R.drawable.ic_like_active to R.drawable.ic_dislike_inactive
            UserFeedbackType.NEGATIVE -> R.drawable.ic_like_inactive to R.drawable.ic_dislike_active
            UserFeedbackType.NEUTRAL -> R.drawable.ic_like_inactive to R.drawable.ic_dislike_inactive
        }
        positiveButton.setImageResource(activePos)
        negativeButton.setImageResource(activeNeg)
    }

    /**
     * Runs after the button lookups above, because Kotlin runs initializers in textual order.
     */
    init {
        // A click only reports the event; the icons change only when the presenter renders a new
        // state.
        positiveButton.setOnClickListener {
            pushEvent(DiscoveryFeedExplicitSignalsPresenter.Event.View.LikeButtonClicked)
        }
        negativeButton.setOnClickListener {
            pushEvent(DiscoveryFeedExplicitSignalsPresenter.Event.View.DislikeButtonClicked)
        }
    }

    companion object {
        /**
         * Lives in the companion because it is called in the superclass constructor argument,
         * before any instance exists. The layout is inflated with no parent.
         */
        private fun inflate(context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.discovery_feed_overlay_signal_buttons, null, false)
    }
}
