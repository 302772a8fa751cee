/*
 * Acts as a sliding-window rate limiter. Each trackMessage call first drops timestamps older than
 * pacingWindowSeconds. It then accepts and records the call only if fewer than windowMessageLimit
 * timestamps remain. The mutex serializes access to the shared deque. With the defaults, 18
 * accepted calls within 30 seconds make the 19th return false until the oldest one expires.
 */
package tv.twitch.chat.library.internal

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tv.twitch.chat.library.debug.Logger

/**
 * Encapsulates logic for managing message pacing in a socket connection
 */
public class ChatMessagePacerImpl(
    private val logger: Logger = Logger.NoOp,
    private val timeProvider: DateTimeProvider = DateTimeProviderImpl(),
    private val pacingWindowSeconds: Int = 30,
    private val windowMessageLimit: Int = 18
) : ChatMessagePacer {

    private val messageTimestamps: ArrayDeque<Long> = ArrayDeque(windowMessageLimit)
    private val messageTimestampsLock = Mutex()

    /**
     * Tracks a message
     * @return Returns whether the message should be sent or not
     */
    override suspend fun trackMessage(): Boolean {
        messageTimestampsLock.withLock {
            return trackMessageInternal()
        }
    }

    private fun trackMessageInternal(): Boolean {
        val now = timeProvider.currentTimeMillis()

        // Only strictly older timestamps are removed, so one exactly a full window old still
        // counts.
        trimOldMessages(now - (pacingWindowSeconds * 1000))

        // Rejected calls are not recorded, so dropping a message never extends the wait.
        return if (messageTimestamps.size >= windowMessageLimit) {
            logger.e("Attempting to send too many messages, dropping (TTV_EC_CHAT_MESSAGE_SPAM_DISCARDED)")
            false
        } else {
            messageTimestamps.addLast(now)
            true
        }
    }

    private fun trimOldMessages(limitTime: Long) {
        while (messageTimestamps.isNotEmpty() && messageTimestamps.first() < limitTime) {
            messageTimestamps.removeFirst()
        }
    }
}
