/*
 * Identifies a protocol instance; each default-constructed id is a fresh random UUID.
 */
package tv.twitch.android.core.pubsub.models

import java.util.UUID

data class ProtocolId(
    private val id: String = UUID.randomUUID().toString()
)
