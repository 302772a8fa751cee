package tv.twitch.android.shared.messageinput.pub

/**
 * What the next chat message is sent as, when it is not a plain message (a reward, a shared
 * milestone, a question); the input's sender picks the operation for the mode.
 */
interface SendChatMessageInputMode
