/*
 * Turns subscribe and unsubscribe commands into Listen and Unlisten requests that carry the user's
 * auth token and a one-element topic list, and creates random nonces.
 */
package tv.twitch.android.core.pubsub.models

import java.util.UUID

import tv.twitch.android.core.user.UserAccountProvider

fun PubSubEvent.Command.Subscribe.toProtocolRequest(userAccountProvider: UserAccountProvider): PubSubRequest =
    PubSubRequest.Listen(
        data = createRequestData(userAccountProvider, topic)
    )

fun PubSubEvent.Command.Unsubscribe.toProtocolRequest(userAccountProvider: UserAccountProvider): PubSubRequest =
    PubSubRequest.Unlisten(
        data = createRequestData(userAccountProvider, topic)
    )

/**
 * The token is read when the request is built, so each request carries whatever token the provider
 * holds at that moment.
 */
private fun createRequestData(userAccountProvider: UserAccountProvider, topic: Topic) =
    PubSubRequest.Data(
        authToken = userAccountProvider.authToken,
        topics = listOf(topic.name)
    )

/**
 * Returns a new random UUID string on each call.
 */
internal fun createNonce() =
    UUID.randomUUID().toString()
