/*
 * Exposes a schema ObjectType descriptor for CommunityPointsClaim, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CommunityPointsClaim {
  companion object {
    val type: ObjectType = ObjectType.Builder("CommunityPointsClaim").build()
  }
}
