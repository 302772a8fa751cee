package tv.twitch.android.core.hermes.models

import java.util.UUID

/**
 * The client's own key for one WSD session object; each default instance is a fresh random UUID.
 */
data class SessionInstanceId(
    private val id: String = UUID.randomUUID().toString()
)
