/*
 * Declares CheermoteGroup as a GraphQL object type through a companion ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteGroup {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteGroup").build()
  }
}
