/*
 * Exposes a schema ObjectType descriptor for CommunityPointsEmote, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CommunityPointsEmote {
  companion object {
    val type: ObjectType = ObjectType.Builder("CommunityPointsEmote").build()
  }
}
