/*
 * Binds a dialog header's title, dismiss button and action button. Clicks become DismissClicked or
 * ActionButtonClicked events, and State decides whether the action button is enabled.
 */
package tv.twitch.android.shared.ui.elements.dialog

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.ui.elements.R

class HeaderViewDelegate(
    view: View,
    title: StringResource,
    actionButtonLabel: StringResource
) : RxViewDelegate<HeaderViewDelegate.State, HeaderViewDelegate.Event>(view) {

    data class State(val isActionButtonEnabled: Boolean) : ViewDelegateState

    sealed class Event : ViewDelegateEvent {
        object DismissClicked : Event()
        object ActionButtonClicked : Event()
    }

    private val dismissButton = findView<View>(R.id.header_dismiss_button)
    private val headerTitle = findView<TextView>(R.id.header_title)
    private val actionButton = findView<TextView>(R.id.header_action_button)

    init {
        dismissButton.setOnClickListener {
            pushEvent(Event.DismissClicked)
        }
        // The title and label strings are resolved once here. render only changes the enabled
        // flag, so different text needs a new delegate.
        headerTitle.text = title.getString(context)
        actionButton.text = actionButtonLabel.getString(context)
        actionButton.setOnClickListener {
            pushEvent(Event.ActionButtonClicked)
        }
    }

    override fun render(state: State) {
        actionButton.isEnabled = state.isActionButtonEnabled
    }
}
