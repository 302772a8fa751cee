package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * User participation within a hype train.
 */
class HypeTrainParticipation {
  companion object {
    /**
     * The name string must match the GraphQL schema type name exactly.
     */
    val type: ObjectType = ObjectType.Builder("HypeTrainParticipation").build()
  }
}
