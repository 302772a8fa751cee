/*
 * Declares CheerSettings as a GraphQL object type through its companion ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheerSettings {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheerSettings").build()
  }
}
