/*
 * Carries the arguments for updating a subscription product; id and targetUserID are required, and
 * every other field may be left out.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * A field left as Optional.Absent is not sent, while Optional.Present(null) sends an explicit
 * null.
 */
data class UpdateSubscriptionProductInput(
  val displayName: Optional<String?> = Optional.Absent,
  val hasAdFree: Optional<Boolean?> = Optional.Absent,
  val hasFastChat: Optional<Boolean?> = Optional.Absent,
  val hasSubOnlyChat: Optional<Boolean?> = Optional.Absent,
  val hasSubOnlyVideoArchive: Optional<Boolean?> = Optional.Absent,
  val id: String,
  val targetUserID: String,
)
