/*
 * Renders the resub-notification compose dialog from presenter State and turns user actions into
 * Event values that it pushes out. The close button is wired once at construction. The share
 * button, gift prefill, hint and keyboard are set on each Loaded render. A Dismissed render hides
 * the keyboard before pushing OnDismissed, and Init leaves the view untouched.
 */
package tv.twitch.android.shared.resub.compose

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.shared.resub.R
import tv.twitch.android.shared.resub.compose.ResubNotificationComposePresenter.State
import tv.twitch.android.core.strings.R as CoreStringsR

class ResubNotificationComposeViewDelegate(context: Context) :
    RxViewDelegate<State, ResubNotificationComposeViewDelegate.Event>(
        context,
        LayoutInflater.from(context).inflate(R.layout.resub_notification_compose, null)
    ) {

    /**
     * OnShareButtonClicked captures the notification and the typed message at click time, with
     * null standing for a blank message.
     */
    sealed class Event : ViewDelegateEvent {
        object OnCloseButtonClicked : Event()
        object OnDismissed : Event()
        data class OnShareButtonClicked(val resubNotification: ResubNotification, val customMessageText: String?) : Event()
    }

    private val closeButton = contentView.findViewById<ImageView>(R.id.close_button)
    private val shareButton = contentView.findViewById<TextView>(R.id.share_button)
    private val customMessageText = contentView.findViewById<EditText>(R.id.custom_message_text)

    init {
        closeButton.setOnClickListener { pushEvent(Event.OnCloseButtonClicked) }
    }

    override fun render(state: State) {
        when (state) {
            is State.Loaded -> {

                // The listener is reassigned on every Loaded render, so a click always uses the
                // most recently rendered state rather than the first one.
                shareButton.setOnClickListener {
                    pushEvent(Event.OnShareButtonClicked(state.resubNotification, getCustomMessage()))
                }

                // For gifts with a known gifter login, this replaces whatever the user has typed
                // each time Loaded is rendered. A null login leaves the field as it is.
                if (state.resubNotification.isGiftSubscription) {
                    state.resubNotification.gifterLogin?.let {
                        customMessageText.setText(context.getString(CoreStringsR.string.resub_notification_custom_message_gift, it))
                    }
                }
                customMessageText.hint = context.getString(CoreStringsR.string.resub_notification_compose_text_hint, state.channelDisplayName)
                with(customMessageText) {
                    requestFocus()
                    // Showing the keyboard is posted to the view's message queue, so it runs on a
                    // later loop turn after requestFocus has taken effect.
                    post {
                        InputMethodManagerWrapper.showKeyboard(this)
                    }
                }
            }
            is State.Dismissed -> {
                InputMethodManagerWrapper.hideKeyboardImmediate(customMessageText)
                pushEvent(Event.OnDismissed)
            }
            is State.Init -> {
                // do nothing
            }
        }
    }

    /**
     * Empty or whitespace-only text gives null. For example, "  " returns null, while " hi " is
     * returned unchanged, spaces included.
     */
    private fun getCustomMessage(): String? = customMessageText.text?.takeIf { it.isNotBlank() }?.toString()

    class Factory @Inject constructor(private val activity: FragmentActivity) {
        fun create() = ResubNotificationComposeViewDelegate(activity)
    }
}
