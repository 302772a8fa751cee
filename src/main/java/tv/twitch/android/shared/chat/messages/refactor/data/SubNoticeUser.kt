package tv.twitch.android.shared.chat.messages.refactor.data

import tv.twitch.android.shared.chat.messages.ChatMessageUser

/**
 * isAnonymous is computed once, at construction, from the subscriber's user id.
 */
data class SubNoticeUser(val subscriber: ChatMessageUser) {
    // Notices sent by this user id are treated as anonymous.
    val isAnonymous: Boolean = subscriber.userId == 274598607
}
