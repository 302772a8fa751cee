/*
 * Inflates the alert bubble layout and turns each rendered State into changes on its container and
 * text view. A Message state shows the bubble and styles it by the view model's subtype, while
 * Shown re-shows it with its previous content. Hidden hides both views and pushes the ViewHidden
 * event. NewContentGravity only repositions content inside the container.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.messages.StreamControlsAlertMessageViewModel
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.elements.GlideHelper

/**
 * View delegate for the alert and chat message bubbles shown during a game broadcast.
 */
class StreamAlertsViewDelegate(context: Context) :
    RxViewDelegate<StreamAlertsViewDelegate.State, ViewDelegateEvent>(
        View.inflate(
            context, R.layout.view_alert_message_bubble, null
        )
    ) {

    /**
     * ViewHidden is the only event this delegate pushes, and only render's Hidden branch pushes
     * it.
     */
    sealed class Event : ViewDelegateEvent {
        object ViewHidden : Event()
    }

    /**
     * Message and Shown both make the bubble visible, but only Message changes its text and style,
     * and NewContentGravity leaves visibility untouched.
     */
    sealed class State : ViewDelegateState {
        object Hidden : State()
        object Shown : State()
        data class Message(val messageViewModel: StreamControlsAlertMessageViewModel) : State()
        data class NewContentGravity(val gravity: Int) : State()
    }

    private val messageContainer: LinearLayout = findView(R.id.message_bubble_container)
    private val messageView: TextView = findView(R.id.bubble_message_text)

    override fun render(state: State) {
        when (state) {
            is State.NewContentGravity -> {
                // Gravity positions the bubble inside its container and can be applied while
                // hidden, so it carries over to the next shown state.
                messageContainer.gravity = state.gravity
            }
            is State.Message -> {
                messageContainer.visibility = View.VISIBLE
                messageView.visibility = View.VISIBLE
                updateMessageView(state.messageViewModel)
            }
            // Hiding sets both views to GONE so the container takes no layout space while nothing
            // is displayed.
            State.Hidden -> {
                messageContainer.visibility = View.GONE
                messageView.visibility = View.GONE
                // The event is pushed on every Hidden render, even when the bubble is already
                // hidden, so repeated Hidden states produce repeated events.
                pushEvent(StreamAlertsViewDelegate.Event.ViewHidden)
            }
            // Showing reuses whatever text, background and color the last Message set, without
            // restyling.
            State.Shown -> {
                messageContainer.visibility = View.VISIBLE
                messageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each recognised subtype picks a pill background and a text color, and then the shared last
     * line assigns the message text.
     */
    private fun updateMessageView(model: StreamControlsAlertMessageViewModel) {
        when (model) {
            is StreamControlsAlertMessageViewModel.ActivityFeedAlertViewModel -> {
                messageView.background =
                    ContextCompat.getDrawable(context, tv.twitch.android.core.resources.R.drawable.bg_purple_pill)
                messageView.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.white))
            }
            is StreamControlsAlertMessageViewModel.ChatMessageViewModel -> {
                // Only the two chat variants pass their spanned message to GlideHelper for image
                // loading, while alerts and warnings just get plain styling.
                GlideHelper.loadImagesFromSpanned(
                    context,
                    model.message,
                    messageView
                )
                messageView.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_semitransparent_pill)
                messageView.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.white))
            }
            is StreamControlsAlertMessageViewModel.HighlightedChatMessageViewModel -> {
                GlideHelper.loadImagesFromSpanned(
                    context,
                    model.message,
                    messageView
                )
                messageView.background =
                    ContextCompat.getDrawable(context, tv.twitch.android.core.resources.R.drawable.bg_purple_pill)
                messageView.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.white))
            }
            is StreamControlsAlertMessageViewModel.WarningViewModel -> {
                messageView.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_warning_pill)
                messageView.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_1))
            }
            is StreamControlsAlertMessageViewModel.OverriddenAlertViewModel -> {
                // A highlighted overridden alert gets the red pill, and otherwise it gets the same
                // semitransparent pill as plain chat, with the hinted_grey_14 text color either
                // way.
                val backgroundRes = if (model.isHighlighted) {
                    R.drawable.bg_red_pill
                } else {
                    R.drawable.bg_semitransparent_pill
                }
                messageView.background = ContextCompat.getDrawable(context, backgroundRes)
                messageView.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_14))
            }
        }

        // The text is set for every model, including any type not matched above, which keeps the
        // previous background and color.
        messageView.text = model.message
    }
}
