/*
 * Declares the BroadcastSettings GraphQL object type through a companion ObjectType built from its
 * name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class BroadcastSettings {
  companion object {
    val type: ObjectType = ObjectType.Builder("BroadcastSettings").build()
  }
}
