/*
 * Forwards each ChannelState it receives to the presenter's onChatConnectionStateChanged, acting
 * as a plain function-typed observer.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.models.chat.ChannelState

internal class ChatConnectionStateObserver(
    private val presenter: ChatMessageInputViewPresenter
) : (ChannelState) -> Unit {
    override fun invoke(channelState: ChannelState) {
        presenter.onChatConnectionStateChanged(channelState)
    }
}
