/*
 * Holds one immutable snapshot of the chat message input's presenter state. It carries the channel
 * and its chat state, the send mode, overall visibility, the forced-disable flags, bits selector
 * and chat tray visibility, ban status and which primary button action applies.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.shared.messageinput.impl.core.MessageInputState
import tv.twitch.android.shared.messageinput.pub.PrimaryButtonAction
import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode

/**
 * As a data class, a changed state is made with copy(), and two states with equal fields compare
 * equal.
 */
data class ChatMessageInputState(
    val channel: ChannelInfo?,
    val channelState: ChannelState,
    val sendChatMessageInputMode: SendChatMessageInputMode?,
    val isVisible: Boolean,
    val messageInputState: MessageInputState,
    val forceMessageInputDisabled: Boolean,
    val forceSendMessageDisabled: Boolean,
    val chatExperience: ChatWidthExperience,
    val isBitsSelectorVisible: Boolean,
    val primaryButtonAction: PrimaryButtonAction,
    val isChatTrayVisible: Boolean,
    val isBannedFromChat: Boolean,
) : PresenterState
