/*
 * Renders the acknowledgement onboarding screen and turns its two clicks, confirmation and the
 * community guidelines footnote, into events pushed to whoever observes this delegate. Each State
 * swaps the whole constraint set between two layout resources depending on orientation. It also
 * shows either the scroll view or the loading indicator depending on whether the session is
 * active. It fills the body text with the broadcaster name and enables confirmation only for an
 * active session. It also exposes a bottom sheet wrapper over its content view and a snackbar
 * renderer for callers.
 */
package tv.twitch.android.feature.gueststar.onboarding

import android.view.Gravity
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class GuestStarAckOnboardingViewDelegate constructor(view: View) : RxViewDelegate<GuestStarAckOnboardingViewDelegate.State, GuestStarAckOnboardingViewDelegate.Event>(view) {
    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(context)

    private val ackParentLayout: ConstraintLayout =
        view.findViewById(R.id.guest_star_ack_onboarding_layout)

    /**
     * Only the constraints are copied from the landscape layout; the views themselves stay those
     * inflated from the container layout, and applyTo later repositions them.
     */
    private val landscapeContraints: ConstraintSet =
            ConstraintSet().apply {
                clone(context, R.layout.guest_star_ack_onboarding_fragment_land)
            }

    /**
     * Portrait counterpart of the set above, taken from the portrait layout resource, so switching
     * orientation in render needs no reinflation.
     */
    private val portraitConstraints: ConstraintSet =
            ConstraintSet().apply {
                clone(context, R.layout.guest_star_ack_onboarding_fragment)
            }

    private val acknowledgementsContainer: ScrollView = view.findViewById(R.id.guest_star_ack_scroll_view)
    private val loadingIndicator = view.findViewById<View>(R.id.guest_star_loading_indicator)
    private val bodyText: TextView = view.findViewById(R.id.guest_star_ack_onboarding_body)
    private val communityGuidelinesText: TextView = view.findViewById(R.id.guest_star_ack_onboarding_comm_guidelines)
    private val confirmationButton: Button = view.findViewById(R.id.guest_star_ack_onboarding_confirmation)
    private val snackbarViewDelegate: DefaultSnackBarViewDelegate = DefaultSnackBarViewDelegate(context, contentView, confirmationButton)

    /**
     * Built over this delegate's content view and left internal so other classes in the module can
     * reach it.
     */
    internal val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(contentView)

    init {
        // Only the "community_guidelines" annotated span of the footnote is tinted with the link
        // color; the rest of the string keeps the default text color.
        communityGuidelinesText.text = annotationSpanHelper.createAnnotatedSpannable(
            R.string.guest_star_ack_onboarding_footnote,
            mapOf(
                "community_guidelines" to AnnotationSpanArgType.ForegroundColor(
                    ContextCompat.getColor(view.context, R.color.text_link)
                )
            )
        )

        // The listener is on the whole footnote view, so a tap anywhere on it, not just on the
        // tinted span, pushes the event.
        communityGuidelinesText.setOnClickListener {
            pushEvent(Event.CommunityGuidelinesClicked)
        }

        confirmationButton.setOnClickListener {
            pushEvent(Event.ConfirmationClicked)
        }
    }

    fun showSnackbar(state: DefaultSnackBarViewDelegate.State) {
        snackbarViewDelegate.render(state)
    }

    override fun render(state: State) {
        // Applied on every render, so a State whose orientation flag changes re-lays out the
        // existing views in place.
        setConstraintsForExp(state.isPortraitMode)
        // The scroll view and the loading indicator are always opposite: active shows the
        // acknowledgements, inactive shows only the spinner.
        acknowledgementsContainer.visibility = if (state.isSessionActive) View.VISIBLE else View.GONE
        loadingIndicator.visibility = if (state.isSessionActive) View.GONE else View.VISIBLE

        // Both name fields are nullable and are passed straight to the formatter, which picks the
        // text that appears in the body.
        val broadcasterName = DisplayNameFormatter.internationalizedDisplayName(context, state.broadcasterDisplayName, state.broadcasterName)
        // The same formatted name fills both placeholders of the body string.
        bodyText.text = context.getString(R.string.guest_star_ack_onboarding_body, broadcasterName, broadcasterName)
        // Confirmation stays disabled while the loading indicator is showing, so
        // ConfirmationClicked can only be pushed for an active session.
        confirmationButton.isEnabled = state.isSessionActive
    }

    private fun setConstraintsForExp(isPortraitMode: Boolean) {
        if (isPortraitMode) {
            // Portrait left-aligns the footnote; landscape below centres it, alongside the
            // matching constraint set.
            communityGuidelinesText.gravity = Gravity.START
            portraitConstraints.applyTo(ackParentLayout)
        } else {
            communityGuidelinesText.gravity = Gravity.CENTER
            landscapeContraints.applyTo(ackParentLayout)
        }
    }

    sealed class Event : ViewDelegateEvent {
        object ConfirmationClicked : Event()
        object CommunityGuidelinesClicked : Event()
    }

    data class State(
            val isSessionActive: Boolean,
            val isPortraitMode: Boolean,
            val broadcasterDisplayName: String?,
            val broadcasterName: String?
    ) : ViewDelegateState
}
