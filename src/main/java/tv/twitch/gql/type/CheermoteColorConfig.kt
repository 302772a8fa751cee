/*
 * Declares CheermoteColorConfig as a GraphQL object type via one companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteColorConfig {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteColorConfig").build()
  }
}
