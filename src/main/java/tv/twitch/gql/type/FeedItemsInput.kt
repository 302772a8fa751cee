/*
 * Collects the arguments for a feed items request. requestID, context and feedLocation must be
 * given. Every Optional field defaults to Optional.Absent, so it is left out rather than sent as
 * null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class FeedItemsInput(
  val sessionID: Optional<String?> = Optional.Absent,
  val requestID: String,
  val limit: Optional<Int?> = Optional.Absent,
  val context: RecommendationsContext,
  val fallbackCursor: Optional<String?> = Optional.Absent,
  val variantOverride: Optional<String?> = Optional.Absent,
  val feedLocation: FeedLocation,
  val feedLocationAttributes: Optional<FeedLocationAttributes?> = Optional.Absent,
  val ingress: Optional<Ingress?> = Optional.Absent,
  val adAttributes: Optional<FeedAdAttributes?> = Optional.Absent
)
