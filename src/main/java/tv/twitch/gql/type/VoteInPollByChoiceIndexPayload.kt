/*
 * Holds just the schema descriptor for the VoteInPollByChoiceIndexPayload object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VoteInPollByChoiceIndexPayload {
    companion object {
        val type = ObjectType.Builder(
        name = "VoteInPollByChoiceIndexPayload"
    ).build()
    }
}
