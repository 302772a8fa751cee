package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A payload containing the result of the setAutohostChannels mutation
 */
class SetAutohostChannelsPayload {
  companion object {
    /**
     * Descriptor for the schema type; its name string is case-sensitive.
     */
    val type: ObjectType = ObjectType.Builder("SetAutohostChannelsPayload").build()
  }
}
