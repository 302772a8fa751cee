/*
 * Holds the arguments for sending a cheer. The four non-Optional fields are required, and each
 * Optional field defaults to Absent, so it is left out unless set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SendCheerInput(
        val bits: Int,
        val content: String,
        val id: String,
        val isAutoModEnabled: Optional<Boolean?> = Optional.Absent,
        val roomID: Optional<String?> = Optional.Absent,
        val shouldCheerAnyway: Optional<Boolean?> = Optional.Absent,
        val targetID: String,
        val imageID: Optional<String?> = Optional.Absent,
        val pinCheer: Optional<Boolean?> = Optional.Absent
)
