package tv.twitch.android.core.hermes.models

/**
 * The id the WSD server gives a session in its welcome message; subscriptions name it.
 */
data class SessionId(val id: String)
