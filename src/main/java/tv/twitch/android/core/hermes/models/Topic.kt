package tv.twitch.android.core.hermes.models

/**
 * A Hermes topic by its full name.
 */
data class Topic(val name: String)
