/*
 * Exposes the GraphQL object type AdContextDeclineState as a shared ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AdContextDeclineState {
  companion object {
    val type: ObjectType = ObjectType.Builder("AdContextDeclineState").build()
  }
}
