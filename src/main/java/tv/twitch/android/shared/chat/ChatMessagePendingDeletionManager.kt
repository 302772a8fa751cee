/*
 * Marks live chat messages as deleted when their id or their author has a pending deletion
 * request. Message id requests are consumed by their first match, so later batches pass that
 * message through unchanged. User id requests stay in force for 3000 ms after registration,
 * measured with the injected clock. Expired user entries are purged at the start of each
 * flagDeletedMessages call, and a request only affects batches flagged after it is registered.
 */
package tv.twitch.android.shared.chat

import javax.inject.Inject
import tv.twitch.android.util.CurrentTimeMillisProvider
import tv.twitch.chat.library.model.ChatLiveMessage

/**
 * Tracks deletion requests by message id and user id. Only flags messages as deleted.
 *
 * Message id requests are checked before user id requests.
 */
class ChatMessagePendingDeletionManager @Inject constructor (private val currentTimeMillisProvider: CurrentTimeMillisProvider) {

    private val pendingUserIdsToExpiration = mutableMapOf<Int, Long>()
    private val pendingMessageIds = mutableSetOf<String>()

    fun flagDeletedMessages(messageList: List<ChatLiveMessage>): List<ChatLiveMessage> {
        clearExpiredUserIds()

        return messageList.map {
            // The id check always runs first and removes a matching id; when it matches, the user
            // check is skipped.
            if (checkAndClearMessageId(it.messageId) || checkUserId(it)) { it.deleted() } else it
        }
    }

    fun registerPendingMessageIdForDeletion(messageId: String) {
        pendingMessageIds.add(messageId)
    }

    fun registerUserIdForMessageDeletion(userId: Int) {
        // Registering the same user again resets the window to 3000 ms from now. It does not add
        // to the time left.
        pendingUserIdsToExpiration[userId] = currentTimeMillis() + 3000
    }

    private fun checkAndClearMessageId(messageId: String?): Boolean {
        return if (messageId == null) false else pendingMessageIds.remove(messageId)
    }

    private fun checkUserId(message: ChatLiveMessage): Boolean {
        return pendingUserIdsToExpiration.containsKey(message.messageInfo.userInfo.userId)
    }

    private fun clearExpiredUserIds() {
        val iterator = pendingUserIdsToExpiration.iterator()
        while (iterator.hasNext()) {
            // Only expirations strictly earlier than now are removed, so an entry expiring at
            // exactly now still flags messages in this batch.
            if (iterator.next().value < currentTimeMillis()) iterator.remove()
        }
    }

    private fun currentTimeMillis() = currentTimeMillisProvider.currentTimeMillis()

    companion object
}

/**
 * Builds a new message with flags.deleted set to true by copying the flags, then the message info,
 * then the message itself.
 */
private fun ChatLiveMessage.deleted(): ChatLiveMessage {
    val updatedFlags = messageInfo.flags.copy(deleted = true)
    val updatedMessageInfo = messageInfo.copy(flags = updatedFlags)
    return this.copy(messageInfo = updatedMessageInfo)
}
