/*
 * A topic's collectors get either a notification with its metadata and raw content, or the outcome
 * of subscribing; every case carries its topic so collectors can filter by it.
 */
package tv.twitch.android.core.hermes.models

/**
 * What the collectors of a topic receive from Hermes.
 */
sealed class HermesResponse {
    abstract val topic: Topic

    data class NotificationMessage(
        override val topic: Topic,
        val metadata: WsdMetadata,
        val content: String,
    ) : HermesResponse()

    data class SubscribeSuccessful(override val topic: Topic) : HermesResponse()

    data class SubscribeUnsuccessful(override val topic: Topic, val cause: Throwable) : HermesResponse()
}
