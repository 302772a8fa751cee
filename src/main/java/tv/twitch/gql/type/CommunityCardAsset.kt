/*
 * Defines the union CommunityCardAsset, whose possible members are Game and User.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class CommunityCardAsset {
  companion object {
    val type: UnionType = UnionType("CommunityCardAsset", *arrayOf(
        Game.type,
        User.type
    ))
  }
}
