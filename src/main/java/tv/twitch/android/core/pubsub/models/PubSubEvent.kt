/*
 * Defines the closed set of events the pub/sub layer passes around. These are a dispose signal,
 * commands that ask to subscribe, unsubscribe, retry or clean up a closed protocol, messages tied
 * to the Subscribe that caused them, and errors that carry a Throwable cause. Every class writes
 * its own equals, hashCode and toString over its constructor values, so events compare by content
 * rather than identity. Because the hierarchy is sealed, a when over PubSubEvent or one of its
 * branches can be exhaustive. Messages and three of the five errors hold a Subscribe, so their
 * equality depends on the equality rules of Subscribe.
 */
package tv.twitch.android.core.pubsub.models

import java.util.UUID
import tv.twitch.android.network.websocket.WebSocketErrorException

sealed class PubSubEvent {
    /**
     * Stateless singleton, so it needs no equals override: there is only one instance to compare.
     */
    object Dispose : PubSubEvent()

    sealed class Command : PubSubEvent() {
        class Subscribe(
            val topic: Topic,
            val userId: Int,
            val listener: GenericSubscriberListener
        ) : Command() {
            /**
             * Each instance gets a fresh random UUID, but it is left out of equals, hashCode and
             * toString. So two Subscribe commands with the same topic, userId and listener are
             * equal and hash alike even though their ids differ. Code that must tell such requests
             * apart has to compare id explicitly.
             */
            val id: String = UUID.randomUUID().toString()

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // This checks the exact runtime class rather than using is, so only another
                // Subscribe can match.
                if (javaClass != other?.javaClass) return false

                other as Subscribe

                if (topic != other.topic) return false
                if (userId != other.userId) return false
                // The listener is compared with its own equals, so whether two listeners count as
                // the same is decided by GenericSubscriberListener.
                if (listener != other.listener) return false

                return true
            }

            override fun hashCode(): Int {
                var result = topic.hashCode()
                // Standard 31-multiplier combine, where Int overflow simply wraps. For example, a
                // topic hash of 7 and a userId of 5 give 31*7+5 = 222, and then 31*222 plus the
                // listener hash.
                result = 31 * result + userId
                result = 31 * result + listener.hashCode()
                return result
            }

            override fun toString(): String {
                return "Subscribe(topic=$topic, userId=$userId, listener=$listener)"
            }
        }

        class Unsubscribe(
            val topic: Topic
        ) : Command() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Unsubscribe

                if (topic != other.topic) return false

                return true
            }

            override fun hashCode(): Int {
                // The hash is exactly the topic's hash, matching equals, which looks only at
                // topic.
                return topic.hashCode()
            }

            override fun toString(): String {
                return "Unsubscribe(topic=$topic)"
            }
        }

        /**
         * Wraps the original Subscribe object unchanged, so a delayed retry keeps its topic,
         * userId, listener and id.
         */
        class DelayRetrySubscribe(
            val subscribe: Subscribe
        ) : Command() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Because of the class check, a DelayRetrySubscribe and a RetrySubscribe wrapping
                // the same Subscribe are never equal, even though hashCode gives both the same
                // value.
                if (javaClass != other?.javaClass) return false

                other as DelayRetrySubscribe

                if (subscribe != other.subscribe) return false

                return true
            }

            override fun hashCode(): Int {
                return subscribe.hashCode()
            }

            override fun toString(): String {
                return "DelayRetrySubscribe(subscribe=$subscribe)"
            }
        }

        class RetrySubscribe(
            val subscribe: Subscribe
        ) : Command() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as RetrySubscribe

                if (subscribe != other.subscribe) return false

                return true
            }

            override fun hashCode(): Int {
                return subscribe.hashCode()
            }

            override fun toString(): String {
                return "RetrySubscribe(subscribe=$subscribe)"
            }
        }

        /**
         * Carries a closed protocol's id together with the code and reason it disconnected with,
         * and all three take part in equality and hashing.
         */
        class CleanupClosedProtocol(
            val protocolId: ProtocolId,
            val disconnectCode: Int,
            val disconnectReason: String
        ) : Command() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as CleanupClosedProtocol

                if (protocolId != other.protocolId) return false
                if (disconnectCode != other.disconnectCode) return false
                if (disconnectReason != other.disconnectReason) return false

                return true
            }

            override fun hashCode(): Int {
                var result = protocolId.hashCode()
                // For example, a protocolId hash of 2 and a disconnectCode of 1000 give 31*2+1000
                // = 1062 before the reason's hash is folded in.
                result = 31 * result + disconnectCode
                result = 31 * result + disconnectReason.hashCode()
                return result
            }

            override fun toString(): String {
                return "CleanupClosedProtocol(protocolId=$protocolId, disconnectCode=$disconnectCode, disconnectReason=$disconnectReason)"
            }
        }
    }

    /**
     * Each message holds the Subscribe command it answers, so two messages for equal subscriptions
     * match even when the subscriptions' ids differ.
     */
    sealed class Message : PubSubEvent() {
        class SubscriptionRequestSucceed(
            val subscription: Command.Subscribe
        ) : Message() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SubscriptionRequestSucceed

                if (subscription != other.subscription) return false

                return true
            }

            override fun hashCode(): Int {
                return subscription.hashCode()
            }

            override fun toString(): String {
                return "SubscriptionRequestSucceed(subscription=$subscription)"
            }
        }

        class SubscriptionMessage(
            val subscription: Command.Subscribe,
            val message: String
        ) : Message() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SubscriptionMessage

                if (subscription != other.subscription) return false
                // The payload string is compared by content, so identical text for equal
                // subscriptions makes two messages equal.
                if (message != other.message) return false

                return true
            }

            override fun hashCode(): Int {
                var result = subscription.hashCode()
                result = 31 * result + message.hashCode()
                return result
            }

            override fun toString(): String {
                return "SubscriptionMessage(subscription=$subscription, message=$message)"
            }
        }

        class SubscriptionAuthRevoked(
            val subscription: Command.Subscribe
        ) : Message() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SubscriptionAuthRevoked

                if (subscription != other.subscription) return false

                return true
            }

            override fun hashCode(): Int {
                return subscription.hashCode()
            }

            override fun toString(): String {
                return "SubscriptionAuthRevoked(subscription=$subscription)"
            }
        }
    }

    /**
     * cause is open so that subclasses can redeclare it as a constructor property. The same value
     * is also passed to this constructor, so the base and subclass views of cause return the same
     * object.
     */
    sealed class PubSubError(open val cause: Throwable) : PubSubEvent() {
        class OpenConnectionError(
            override val cause: Throwable,
            val subscription: Command.Subscribe
        ) : PubSubError(cause) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as OpenConnectionError

                // Throwable does not override equals, so unless the concrete exception type does,
                // two errors are equal only when they hold the same exception instance.
                if (cause != other.cause) return false
                if (subscription != other.subscription) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cause.hashCode()
                result = 31 * result + subscription.hashCode()
                return result
            }

            override fun toString(): String {
                return "OpenConnectionError(cause=$cause, subscription=$subscription)"
            }
        }

        class SubscriptionError(
            override val cause: Throwable,
            val subscription: Command.Subscribe
        ) : PubSubError(cause) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SubscriptionError

                if (cause != other.cause) return false
                if (subscription != other.subscription) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cause.hashCode()
                result = 31 * result + subscription.hashCode()
                return result
            }

            override fun toString(): String {
                return "SubscriptionError(cause=$cause, subscription=$subscription)"
            }
        }

        class UnsubscribeError(override val cause: Throwable) : PubSubError(cause) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as UnsubscribeError

                if (cause != other.cause) return false

                return true
            }

            override fun hashCode(): Int {
                return cause.hashCode()
            }

            override fun toString(): String {
                return "UnsubscribeError(cause=$cause)"
            }
        }

        /**
         * This class does not redeclare cause; the WebSocketErrorException is passed up as cause,
         * so cause and error refer to the same exception.
         */
        class ConnectionLostError(val error: WebSocketErrorException) : PubSubError(error) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ConnectionLostError

                if (error != other.error) return false

                return true
            }

            override fun hashCode(): Int {
                return error.hashCode()
            }

            override fun toString(): String {
                return "ConnectionLostError(error=$error)"
            }
        }

        /**
         * The parameter order here is subscription then cause, unlike OpenConnectionError and
         * SubscriptionError. Callers passing positional arguments must follow this order, and
         * hashCode and toString follow it too.
         */
        class ApiLimitError(
            val subscription: Command.Subscribe,
            override val cause: Throwable
        ) : PubSubError(cause) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ApiLimitError

                if (subscription != other.subscription) return false
                if (cause != other.cause) return false

                return true
            }

            override fun hashCode(): Int {
                var result = subscription.hashCode()
                result = 31 * result + cause.hashCode()
                return result
            }

            override fun toString(): String {
                return "ApiLimitError(subscription=$subscription, cause=$cause)"
            }
        }
    }
}
