/*
 * Renders a single request button whose look follows the state's RequestButtonState, and reports
 * taps as Click events through the Rx view delegate. Each visible state sets visibility, variant
 * and text fully, so the button never keeps a stale label from an earlier visible state. HIDDEN
 * only changes visibility.
 */
package tv.twitch.android.shared.gueststar

import android.view.View
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.Button

class GuestStarRequestButtonViewDelegate(
    view: View
) : RxViewDelegate<GuestStarRequestButtonViewDelegate.State, GuestStarRequestButtonViewDelegate.ViewEvent>(
    view
) {
    private val button = findView<Button>(R.id.request_button)

    init {
        // This listener is registered once at construction. Every tap emits the same Click event
        // whatever the current state, so the receiver must decide what the click means.
        button.setOnClickListener { pushEvent(ViewEvent.Click) }
    }

    override fun render(state: State) {
        when (state.requestButtonState) {
            RequestButtonState.REQUEST -> renderRequest(state)
            RequestButtonState.REQUESTED -> renderRequested()
            RequestButtonState.ACCEPT -> renderJoin()
            // Hiding leaves variant and text as last rendered; the next visible state overwrites
            // both.
            RequestButtonState.HIDDEN -> button.visibilityForBoolean(false)
        }
    }

    private fun renderRequested() {
        button.visibilityForBoolean(true)
        button.variant = Button.Variant.SECONDARY
        button.text = context.getString(tv.twitch.android.core.strings.R.string.guest_star_requested_button)
    }

    private fun renderRequest(state: State) {
        button.visibilityForBoolean(true)
        button.variant = Button.Variant.PRIMARY
        // Only the REQUEST state reads isEligibleDropper. Eligible users see the drop-ins call to
        // action; everyone else sees the plain request label.
        button.text = if (state.isEligibleDropper) context.getString(tv.twitch.android.core.strings.R.string.guest_star_metadata_bar_drop_ins_cta) else
            context.getString(tv.twitch.android.core.strings.R.string.guest_star_request_button)
    }

    private fun renderJoin() {
        button.visibilityForBoolean(true)
        button.variant = Button.Variant.SUCCESS
        button.text = context.getString(tv.twitch.android.core.strings.R.string.guest_star_join_cta)
    }

    enum class RequestButtonState {
        REQUEST,
        REQUESTED,
        HIDDEN,
        ACCEPT,
    }

    data class State(
        val requestButtonState: RequestButtonState,
        val isEligibleDropper: Boolean
    ) : ViewDelegateState

    sealed class ViewEvent : ViewDelegateEvent {
        object Click : ViewEvent()
    }
}
