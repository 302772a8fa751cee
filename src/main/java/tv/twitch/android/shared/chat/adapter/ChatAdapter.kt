/*
 * Declares the operations a chat list adapter offers: adding rows at the bottom or top, and
 * marking, revealing, rewriting or locating rows by message id. It builds on IScrolledBackAdapter,
 * and ChannelChatAdapter implements it with capacity trimming.
 */
package tv.twitch.android.shared.chat.adapter

import tv.twitch.android.core.adapters.IScrolledBackAdapter
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem

interface ChatAdapter : IScrolledBackAdapter {
    fun addMessage(message: ChatAdapterItem)
    fun addMessages(messages: List<ChatAdapterItem>)
    fun addMessagesToTop(messages: List<ChatAdapterItem>)
    fun clearMessage(messageId: String)
    fun clearMessages()
    /**
     * A timeStampLimit of -1 means all of the user's rows in ChannelChatAdapter.
     */
    fun clearMessagesFromUser(userId: Int, timeStampLimit: Int)
    /**
     * ChannelChatAdapter returns -1 when no row has the id.
     */
    fun getPositionForChatMessageId(messageId: String): Int
    fun replaceLastSystemMessage(
        message: ChatAdapterItem,
        allItems: Boolean = false
    )

    fun revealCensoredMessage(messageId: String)
    /**
     * Pausing stops ChannelChatAdapter from dropping old rows on add.
     */
    fun setForceCapacityTrimmingPaused(forceCapacityTrimmingPaused: Boolean)
    fun setModAccess(hasModAccess: Boolean)
    fun tearDown()
    fun updateDeletedMessage(messageId: String, newMessage: CharSequence)
    fun updatePrivateCalloutMessage(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent)
}
