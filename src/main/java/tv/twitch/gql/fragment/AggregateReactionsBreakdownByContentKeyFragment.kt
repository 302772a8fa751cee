/*
 * Holds reaction totals: a required id and type, an optional total count, and an optional list
 * pairing each reaction with its count.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class AggregateReactionsBreakdownByContentKeyFragment(
  val id: String,
  val type: String,
  val totalCount: Int?,
  val totalBreakdown: List<TotalBreakdown>?
) : Executable.Data {
  data class TotalBreakdown(
    val count: Int,
    val reaction: Reaction
  )

  data class Reaction(
    val __typename: String,
    val reactionAssetMetadataFragment: ReactionAssetMetadataFragment
  )
}
