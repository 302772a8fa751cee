/*
 * Exposes the GraphQL object type AdProperties as a shared ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AdProperties {
  companion object {
    val type: ObjectType = ObjectType.Builder("AdProperties").build()
  }
}
