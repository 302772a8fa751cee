/*
 * Reports, for each drawers state, whether its openChatWidget equals the widget fixed at
 * construction, so one instance tracks the visibility of one widget.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.messageinput.impl.drawers.ChatDrawersPresenter
import tv.twitch.android.shared.messageinput.pub.ChatWidget

internal class ChatDrawerVisibilityObserver(
    private val widget: ChatWidget
) : (ChatDrawersPresenter.State) -> Boolean {

    override fun invoke(state: ChatDrawersPresenter.State): Boolean = state.openChatWidget == widget
}
