package tv.twitch.android.shared.qna.pub

import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode

/**
 * The next chat message is a question for the Q&A session [sessionId].
 */
data class SendQnaSubmissionInputMode(val sessionId: String) : SendChatMessageInputMode
