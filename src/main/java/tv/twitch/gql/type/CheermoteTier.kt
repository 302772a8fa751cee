/*
 * Declares CheermoteTier as a GraphQL object type, built once in its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteTier {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteTier").build()
  }
}
