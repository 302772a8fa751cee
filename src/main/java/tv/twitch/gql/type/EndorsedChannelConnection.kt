/*
 * Declares the Apollo schema descriptor for the GraphQL object type EndorsedChannelConnection.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class EndorsedChannelConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("EndorsedChannelConnection").build()
  }
}
