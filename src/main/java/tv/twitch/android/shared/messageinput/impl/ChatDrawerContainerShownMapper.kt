/*
 * Maps a drawers state to whether the widget container should show, by passing its openChatWidget
 * to shouldShowWidgetContainer.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.messageinput.impl.drawers.ChatDrawersPresenter

internal object ChatDrawerContainerShownMapper : (ChatDrawersPresenter.State) -> Boolean {

    override fun invoke(it: ChatDrawersPresenter.State): Boolean = shouldShowWidgetContainer(it.openChatWidget)
}
