/*
 * Declares the Apollo schema descriptor for the GraphQL object type EndorsedChannelEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class EndorsedChannelEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("EndorsedChannelEdge").build()
  }
}
