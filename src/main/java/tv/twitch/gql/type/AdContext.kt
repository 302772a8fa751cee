/*
 * Exposes the GraphQL object type AdContext as a shared ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AdContext {
  companion object {
    val type: ObjectType = ObjectType.Builder("AdContext").build()
  }
}
