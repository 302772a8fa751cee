/*
 * Carries referrer fields that each default to Optional.Absent, so an omitted field differs from
 * an explicit null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SubscriptionReferrerData(
  val channelID: Optional<String?> = Optional.Absent,
  val referrerID: Optional<String?> = Optional.Absent,
  val attributionToken: Optional<String?> = Optional.Absent,
  val qrGeneratedAt: Optional<String?> = Optional.Absent,
)
