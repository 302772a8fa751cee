package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * wraps paginated autohost channel items
 */
class AutohostChannelConnection {
  companion object {
    /**
     * Schema type handle; the name must match the GraphQL type name exactly.
     */
    val type: ObjectType = ObjectType.Builder("AutohostChannelConnection").build()
  }
}
