/*
 * Declares CheermoteToken as a GraphQL object type with one companion ObjectType value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteToken").build()
  }
}
