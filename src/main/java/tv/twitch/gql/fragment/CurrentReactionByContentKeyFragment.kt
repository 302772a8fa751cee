/*
 * Holds a reaction's id and type and its reaction object, which always carries asset metadata.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CurrentReactionByContentKeyFragment(
  val id: String,
  val type: String,
  val reaction: Reaction
) : Executable.Data {
  data class Reaction(
    val __typename: String,
    val reactionAssetMetadataFragment: ReactionAssetMetadataFragment
  )
}
