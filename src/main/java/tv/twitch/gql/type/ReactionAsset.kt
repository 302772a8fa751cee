/*
 * Describes the GraphQL union ReactionAsset, whose only member type is Emote.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class ReactionAsset {
  companion object {
    val type: UnionType = UnionType("ReactionAsset", *arrayOf(Emote.type))}
}
