/*
 * Declares CheermoteDisplayType as a GraphQL object type, exposed as companion ObjectType value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteDisplayType {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteDisplayType").build()
  }
}
