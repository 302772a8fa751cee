package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * a message that was caught by AutoMod
 */
class AutoModCaughtMessage {
  companion object {
    /**
     * Schema type handle; the name must match the GraphQL type name exactly.
     */
    val type: ObjectType = ObjectType.Builder("AutoModCaughtMessage").build()
  }
}
