/*
 * Exposes a schema ObjectType descriptor for CommunityPointsEmoteModifier, built from its name
 * alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CommunityPointsEmoteModifier {
  companion object {
    val type: ObjectType = ObjectType.Builder("CommunityPointsEmoteModifier").build()
  }
}
