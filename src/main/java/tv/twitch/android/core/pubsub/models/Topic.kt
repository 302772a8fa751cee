package tv.twitch.android.core.pubsub.models

/**
 * A pub-sub topic by its full name, as sent in LISTEN and UNLISTEN requests.
 */
data class Topic(val name: String)
