/*
 * Declares the Apollo schema descriptor for the GraphQL object type DropObject.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DropObject {
  companion object {
    val type: ObjectType = ObjectType.Builder("DropObject").build()
  }
}
