package tv.twitch.android.shared.chat.pub.messages.ui

/**
 * A chat item that a moderator can delete, one by one or with all of its author's messages.
 */
interface DeletableChatAdapterItem : ChatAdapterItem {
    fun getUserId(): Int?
    fun getTimeStamp(): Long?
    fun markAsDeleted()
    fun updateDeletedMessage(newMessage: CharSequence)
}
