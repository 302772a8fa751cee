/*
 * Declares CheerInfo as a GraphQL object type, held in one companion descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheerInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheerInfo").build()
  }
}
