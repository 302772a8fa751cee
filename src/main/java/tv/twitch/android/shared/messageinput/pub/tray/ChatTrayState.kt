/*
 * Tray state shared by presenter and view delegate: either hidden, with two flags that both
 * default to false, or showing a given configuration.
 */
package tv.twitch.android.shared.messageinput.pub.tray

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class ChatTrayState : PresenterState, ViewDelegateState {
    data class Hidden(
        val dismissedFromRewards: Boolean = false,
        val shouldClearAndCollapseMessageInput: Boolean = false
    ) : ChatTrayState()

    data class Showing(val config: ChatTrayConfiguration) : ChatTrayState()
}
