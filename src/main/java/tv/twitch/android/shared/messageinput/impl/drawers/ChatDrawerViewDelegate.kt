/*
 * Hosts the chat drawer container and the bits picker inside it. The render method works only from
 * State. The container shows only while some widget is open and takes that widget's screen-height
 * percentage, and the bits picker shows only for the Bits widget. Configuration changes are passed
 * on to the bits picker.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.setHeightAsScreenHeightPercentage
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.bits.picker.BitsPickerViewDelegate
import tv.twitch.android.shared.messageinput.impl.databinding.ChatDrawerContainerBinding
import tv.twitch.android.shared.messageinput.pub.ChatWidget
import tv.twitch.android.shared.messageinput.pub.ChatWidgetSize

class ChatDrawerViewDelegate(
    context: Context,
    binding: ChatDrawerContainerBinding = ChatDrawerContainerBinding.inflate(LayoutInflater.from(context), null, false),
) : RxViewDelegate<ChatDrawerViewDelegate.State, ViewDelegateEvent>(binding.root) {

    internal val widgetContainer = binding.chatDrawerContainer.toContainer()

    /**
     * Moved into the drawer container when it is built; after that it is shown or hidden only
     * through setBitsPickerVisibility.
     */
    internal val bitsPickerViewDelegate = BitsPickerViewDelegate(this.context, binding.chatDrawerContainer).apply {
        removeFromParentAndAddTo(binding.chatDrawerContainer)
    }

    data class State(
        val openChatWidget: ChatWidget?,
        val chatWidgetSize: ChatWidgetSize,
    ) : ViewDelegateState

    override fun render(state: State) {
        widgetContainer.viewGroup.visibility =
            if (state.openChatWidget != null) View.VISIBLE
            else View.GONE

        // The height is set even while the container is hidden, so it already has the right size
        // when a widget opens.
        widgetContainer.viewGroup.setHeightAsScreenHeightPercentage(state.chatWidgetSize.sizePercent)

        // Any other widget, or none, hides the bits picker; the container can stay visible for
        // another widget.
        val isBitsPickerWidget = state.openChatWidget == ChatWidget.Bits
        setBitsPickerVisibility(if (isBitsPickerWidget) View.VISIBLE else View.GONE, state.chatWidgetSize)
    }

    override fun onConfigurationChanged() {
        bitsPickerViewDelegate.onConfigurationChanged()
    }

    /**
     * Only the visible case moves and resizes the view; hiding leaves it in place and just turns
     * visibility off.
     */
    private fun setBitsPickerVisibility(visibility: Int, widgetSize: ChatWidgetSize) {
        if (visibility == View.VISIBLE) {
            widgetContainer.viewGroup.let {
                // Moving the view on every show, not only at construction, means the container is
                // its parent each time it appears.
                bitsPickerViewDelegate.contentView.removeFromParentAndAddTo(it)
                bitsPickerViewDelegate.contentView.setHeightAsScreenHeightPercentage(widgetSize.sizePercent)
            }
        }
        bitsPickerViewDelegate.setVisible(visibility == View.VISIBLE)
    }

}
