package tv.twitch.android.shared.resub.sender

import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode

/**
 * The message shares the resub notification whose token is tokenId.
 */
data class ShareResubChatMessageInputMode(val tokenId: String) : SendChatMessageInputMode
