/*
 * Draws the presenter's callout state into an inflated callout layout and turns taps and countdown
 * ends into view events. render shows the container only for the Visible state, where
 * renderCallout fills the title, icon, countdown bar and CTA button from the UI model. Empty stops
 * the countdown, and Hidden changes nothing beyond hiding the container. Each click listener and
 * countdown callback captures the model passed to that render, so every event carries the callout
 * that was on screen. The countdown animator is kept in a field so the next render or Empty state
 * can detach and cancel it before anything new starts.
 */
package tv.twitch.android.shared.callouts

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class PrivateCalloutsViewDelegate(
    private val activity: FragmentActivity,
    container: ViewGroup?,
    private val privateCalloutsAnimations: PrivateCalloutsAnimation
) : RxViewDelegate<PrivateCalloutsPresenter.State, PrivateCalloutsViewDelegate.ViewEvent>(
    activity,
    LayoutInflater.from(activity).inflate(R.layout.callouts_layout, container, false)
) {
    /**
     * Animator for the current countdown, or null when the shown callout has none; it is replaced
     * on each Visible render after the old one is cancelled.
     */
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Root of the callout; render hides it for every state other than Visible.
     */
    private val container = contentView.findViewById<ConstraintLayout>(R.id.callout_layout)
    private val dismissButton = contentView.findViewById<ImageView>(R.id.dismiss_callout_icon)
    private val title = contentView.findViewById<TextView>(R.id.title_text)
    private val icon = contentView.findViewById<NetworkImageWidget>(R.id.pc_icon)
    private val ctaButton = contentView.findViewById<TextView>(R.id.cta_button)
    private val progressBar = contentView.findViewById<ProgressBar>(R.id.pc_progress_bar)

    /**
     * Events pushed to the presenter, each holding the model of the callout shown when it fired.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        data class Dismiss(val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
        data class ShareCTA(val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
        data class OpenSettings(private val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
        data class ClaimMoment(val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
        data class AcceptGuestStarInvite(val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
        data class DropIn(private val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
        data class CountdownComplete(val calloutsModel: PrivateCalloutsCommonModel) : ViewEvent()
    }

    override fun render(state: PrivateCalloutsPresenter.State) {
        // Visibility is set before the when, so Empty and Hidden both hide the callout, but only
        // Empty stops a running countdown.
        container.visibilityForBoolean(state is PrivateCalloutsPresenter.State.Visible)
        when (state) {
            is PrivateCalloutsPresenter.State.Visible -> {
                renderCallout(
                    calloutUiModel = state.calloutUiModel,
                    calloutModel = state.calloutModel,
                    startTime = state.startTime
                )
            }

            is PrivateCalloutsPresenter.State.Empty -> {
                // Stops the countdown animator and the animation helper's timer while the callout
                // is hidden.
                resetAnimations()
            }

            is PrivateCalloutsPresenter.State.Hidden -> Unit
        }
    }

    private fun renderCallout(
        calloutUiModel: PrivateCalloutUiModel,
        calloutModel: PrivateCalloutsCommonModel,
        startTime: Long
    ) {
        title.text = calloutUiModel.title.getString(activity)
        renderCalloutIcon(calloutUiModel.icon)
        // The previous countdown is cancelled before a new one starts; otherwise a re-render would
        // leave the old animator and timer running beside the new ones.
        resetAnimations()
        progressBar.visibilityForBoolean(calloutUiModel.isCountdownEnabled)
        // With the countdown disabled, the bar is hidden and the field is set to null, so later
        // resets find no animator.
        progressAnimator = if (calloutUiModel.isCountdownEnabled) {
            privateCalloutsAnimations.startCalloutDurationAnimation(
                progressBar,
                startTime,
                calloutModel
            ) {
                // Called by the animation helper when the countdown finishes, reporting the model
                // captured at this render.
                pushEvent(ViewEvent.CountdownComplete(calloutModel))
            }
        } else {
            null
        }
        // Setting a listener replaces the previous one, so a tap on dismiss always reports the
        // model from the latest render.
        dismissButton.setOnClickListener { pushEvent(ViewEvent.Dismiss(calloutModel)) }

        // Each type that shows the button sets its text and a listener that pushes the matching
        // event, while CLICK and any other type hide it. A null ctaButtonText leaves the button
        // with empty text.
        when (calloutUiModel.ctaButtonActionType) {
            PrivateCalloutsActionType.MODAL -> {
                ctaButton.visibility = View.VISIBLE
                ctaButton.text = calloutUiModel.ctaButtonText?.getString(activity)
                ctaButton.setOnClickListener {
                    pushEvent(ViewEvent.ShareCTA(calloutModel))
                }
            }

            PrivateCalloutsActionType.CLICK -> {
                // Any earlier listener stays attached, but a gone view takes no taps.
                ctaButton.visibility = View.GONE
            }

            PrivateCalloutsActionType.OPEN_ANIMATED_EMOTES_SETTINGS -> {
                ctaButton.visibility = View.VISIBLE
                ctaButton.text = calloutUiModel.ctaButtonText?.getString(activity)
                ctaButton.setOnClickListener {
                    pushEvent(ViewEvent.OpenSettings(calloutModel))
                }
            }

            PrivateCalloutsActionType.CLAIM_MOMENT -> {
                ctaButton.visibility = View.VISIBLE
                ctaButton.text = calloutUiModel.ctaButtonText?.getString(activity)
                ctaButton.setOnClickListener {
                    pushEvent(ViewEvent.ClaimMoment(calloutModel))
                }
            }

            PrivateCalloutsActionType.GUEST_STAR_ACCEPT_INVITE -> {
                ctaButton.visibility = View.VISIBLE
                ctaButton.text = calloutUiModel.ctaButtonText?.getString(activity)
                ctaButton.setOnClickListener {
                    pushEvent(ViewEvent.AcceptGuestStarInvite(calloutModel))
                }
            }

            PrivateCalloutsActionType.DROP_IN -> {
                ctaButton.visibility = View.VISIBLE
                ctaButton.text = calloutUiModel.ctaButtonText?.getString(activity)
                ctaButton.setOnClickListener {
                    pushEvent(ViewEvent.DropIn(calloutModel))
                }
            }

            else -> {
                ctaButton.visibility = View.GONE
            }
        }
    }

    private fun renderCalloutIcon(calloutIconUiModel: PrivateCalloutIconUiModel) {
        // Padding is cleared first because the view is reused across callouts, and only the
        // resource branch sets it again.
        icon.setPadding(0, 0, 0, 0)
        when (calloutIconUiModel) {
            is PrivateCalloutIconUiModel.UrlIconUiModel -> {
                // An empty URL hides the icon rather than loading nothing into it.
                if (calloutIconUiModel.imageUrl.isNotEmpty()) {
                    icon.setImageURL(calloutIconUiModel.imageUrl)
                    icon.visibility = View.VISIBLE
                } else {
                    icon.visibility = View.GONE
                }
            }

            is PrivateCalloutIconUiModel.AnimatedGifIconUiModel -> {
                // The background is cleared only when the model asks for it to be hidden;
                // otherwise the current background is left unchanged.
                if (!calloutIconUiModel.iconBackgroundVisible) {
                    icon.background = null
                }
                GlideHelper.loadAnimatedResource(
                    context,
                    calloutIconUiModel.iconResourceId,
                    icon,
                    calloutIconUiModel.repeatsCount
                )
                icon.visibility = View.VISIBLE
            }

            is PrivateCalloutIconUiModel.ResourceIconUiModel -> {
                if (!calloutIconUiModel.iconBackgroundVisible) {
                    icon.background = null
                }
                // The one dimension is applied to all four sides; with no padding given, the
                // icon has none.
                calloutIconUiModel.iconPadding?.let { padding ->
                    icon.setPadding(
                        context.resources.getDimensionPixelOffset(padding),
                        context.resources.getDimensionPixelOffset(padding),
                        context.resources.getDimensionPixelOffset(padding),
                        context.resources.getDimensionPixelOffset(padding)
                    )
                }

                // A local drawable resource is set directly, unlike the URL and animated branches,
                // which go through the image loaders.
                icon.setImageResource(calloutIconUiModel.iconResourceId)
                icon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stops both parts of the countdown; with no stored animator only the timer is cancelled.
     */
    private fun resetAnimations() {
        // Listeners are removed before cancel because cancelling an animator notifies its
        // listeners of cancel and end, which could otherwise trigger countdown-end handling.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        privateCalloutsAnimations.cancelTimer()
    }
}
