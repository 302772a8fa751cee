/*
 * Bundles a feed session's interactions with its context and feed location, and ingress defaults
 * to Optional.Absent when not given.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class ReportFeedInteractionsInput(
  val sessionID: String,
  val context: RecommendationsContext,
  val interactions: List<FeedInteractionInput>,
  val feedLocation: FeedLocation,
  val ingress: Optional<Ingress?> = Optional.Absent,
)
