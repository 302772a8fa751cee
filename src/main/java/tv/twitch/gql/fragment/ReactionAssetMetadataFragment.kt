/*
 * Holds a reaction's required type and an optional asset that wraps a reaction asset fragment with
 * its typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.ReactionType

data class ReactionAssetMetadataFragment(
  val asset: Asset?,
  val type: ReactionType
) : Executable.Data {
  data class Asset(
    val __typename: String,
    val reactionAssetFragment: ReactionAssetFragment
  )
}
