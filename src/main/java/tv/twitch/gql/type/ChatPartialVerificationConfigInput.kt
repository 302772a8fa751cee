/*
 * Holds the partial-verification thresholds and switches for a GraphQL input. Each field starts as
 * Optional.Absent, so a caller sets only the ones needed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class ChatPartialVerificationConfigInput(
  val minimumAccountAgeInMinutes: Optional<Int?> = Optional.Absent,
  val minimumFollowerAgeInMinutes: Optional<Int?> = Optional.Absent,
  val shouldRestrictBasedOnAccountAge: Optional<Boolean?> = Optional.Absent,
  val shouldRestrictBasedOnFollowerAge: Optional<Boolean?> = Optional.Absent,
  val shouldRestrictFirstTimeChatters: Optional<Boolean?> = Optional.Absent
)
