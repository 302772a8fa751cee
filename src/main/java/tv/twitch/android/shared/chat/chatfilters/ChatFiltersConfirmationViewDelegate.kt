/*
 * A view for the chat-filter confirmation sheet with a header, a confirm button and a dismiss
 * button. It sets the header and confirm texts from string resources, and turns the two button
 * taps into `OnConfirmClicked` and `OnDismissClicked` events for the presenter. It holds no state,
 * so `render` has nothing to draw.
 */
package tv.twitch.android.shared.chat.chatfilters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.ui.elements.R as UiElementsR
import tv.twitch.android.shared.ui.menus.R as UiMenusR

class ChatFiltersConfirmationViewDelegate
    /**
     * Takes an already inflated view; the public constructor below is the one that does the
     * inflating.
     */
    private constructor(context: Context, contentView: View) :
    RxViewDelegate<ViewDelegateState, ChatFiltersConfirmationViewDelegate.Event>(
        context,
        contentView
    ) {

    sealed class Event : ViewDelegateEvent {
        object OnConfirmClicked : Event()
        object OnDismissClicked : Event()
    }

    // Inflates with `attachToRoot` set to false, so a non-null container only supplies layout
    // parameters and the caller adds the view.
    constructor(context: Context, container: ViewGroup?) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.filtered_text_bottom_sheet, container, false)
    )

    // The button and header ids come from the shared UI element and menu modules rather than this
    // module's R class.
    private val dismissButton: ImageView =
        contentView.findViewById(UiElementsR.id.dismiss_button)

    private val header: TextView =
        contentView.findViewById(UiElementsR.id.header_title)

    private val confirmButton: TextView =
        contentView.findViewById(UiMenusR.id.submit_button)

    // These texts are assigned once, at construction, from string resources.
    init {
        header.text = context.getString(CoreStringsR.string.chat_filters_confirmation_title)
        confirmButton.text = context.getString(CoreStringsR.string.chat_filters_confirmation_button)

        confirmButton.setOnClickListener {
            pushEvent(Event.OnConfirmClicked)
        }

        dismissButton.setOnClickListener {
            pushEvent(Event.OnDismissClicked)
        }
    }

    // Left empty because the state type carries no data for this view.
    override fun render(state: ViewDelegateState) {
    }
}
