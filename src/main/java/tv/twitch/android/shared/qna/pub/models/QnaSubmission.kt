/*
 * One submitted question, reusing the chat message author and content types.
 */
package tv.twitch.android.shared.qna.pub.models

import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent

data class QnaSubmission(
        val id: String,
        val author: ChatMessageAuthor,
        val messageContent: ChatMessageContent
)
