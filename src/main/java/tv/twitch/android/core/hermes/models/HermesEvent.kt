/*
 * Defines a closed set of events: incoming messages, outgoing commands, errors and a dispose
 * signal, so a `when` over HermesEvent can cover every case. A ProspectiveConnect carries the
 * subscriptions a connection attempt would set up, and a single Subscribe counts as such an
 * attempt holding only itself. Retry commands and OpenConnectionError wrap that attempt so it can
 * be sent again.
 */
package tv.twitch.android.core.hermes.models

import java.util.UUID
import tv.twitch.android.network.websocket.WebSocketErrorException

sealed class HermesEvent {
    sealed class Message : HermesEvent() {
        data class NotificationMessage(
            val subscription: Command.ProspectiveConnect.Subscribe,
            val metadata: WsdMetadata,
            val content: String,
        ) : Message()

        data class SubscriptionSuccessful(val topic: Topic) : Message()

        data class SessionClosed(
            val sessionInstanceId: SessionInstanceId,
            val code: Int,
            val reason: String,
        ) : Message()
    }

    sealed class Command : HermesEvent() {
        sealed class ProspectiveConnect : Command() {
            abstract val subscriptions: Set<Subscribe>

            data class Reconnect(
                val url: String,
                override val subscriptions: Set<Subscribe>,
            ) : ProspectiveConnect()

            data class Subscribe(
                val topic: Topic,
                val id: String = UUID.randomUUID().toString(),
            ) : ProspectiveConnect() {
                // Declared in the body rather than the constructor, so it is left out of the data
                // class's equals, hashCode and toString, which keeps a set that contains this
                // object from recursing into itself.
                override val subscriptions: Set<Subscribe> = setOf(this)
            }
        }

        data class Unsubscribe(val topic: Topic) : Command()
        data class RetryProspectiveConnect(val prospectiveConnect: ProspectiveConnect) : Command()
        data class DelayRetryProspectiveConnect(val prospectiveConnect: ProspectiveConnect) : Command()
    }

    /**
     * Each subclass fixes categoryName to its own class name and redeclares cause in its
     * constructor so that cause is part of its data-class equality; two of them narrow cause to
     * WebSocketErrorException.
     */
    sealed class HermesError(open val cause: Throwable, val categoryName: String) : HermesEvent() {
        data class DuplicateMessageError(
            override val cause: Throwable,
            val messageType: String,
        ) : HermesError(cause, "DuplicateMessageError")

        data class NotificationOfUnsubscribedTopicError(
            override val cause: Throwable,
            val topic: Topic,
        ) : HermesError(cause, "NotificationOfUnsubscribedTopicError")

        data class OpenConnectionError(
            override val cause: Throwable,
            val prospectiveConnect: Command.ProspectiveConnect,
        ) : HermesError(cause, "OpenConnectionError")

        data class ConnectionLostError(override val cause: WebSocketErrorException) :
            HermesError(cause, "ConnectionLostError")

        data class SubscriptionError(
            override val cause: Throwable,
            val topic: Topic,
        ) : HermesError(cause, "SubscriptionError")

        data class UnexpectedCloseError(override val cause: WebSocketErrorException) :
            HermesError(cause, "UnexpectedCloseError")
    }

    object Dispose : HermesEvent()
}
