/*
 * Declares CheermoteDisplayConfig as a GraphQL object type held in a companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteDisplayConfig {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteDisplayConfig").build()
  }
}
