/*
 * Holds the start-ad arguments; only channelID is required, and the others default to Absent.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StartAdInput(
    val channelID: String,
    val lengthSeconds: Optional<Int?> = Optional.Absent,
    val trigger: Optional<StartAdTrigger?> = Optional.Absent,
) {
}
