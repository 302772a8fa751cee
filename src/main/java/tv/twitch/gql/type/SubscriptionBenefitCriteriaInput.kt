/*
 * Both fields default to Optional.Absent, so Apollo leaves them out of the serialized input unless
 * set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class SubscriptionBenefitCriteriaInput(
  val filter: Optional<SubscriptionBenefitFilter?> = Optional.Absent,
  val platform: Optional<SubscriptionPlatform?> = Optional.Absent,
)
