package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Options for looking up guest star sessions.
 */
data class GuestStarSessionOptions(
  val channelID: Optional<String?> = Optional.Absent,
  val channelLogin: Optional<String?> = Optional.Absent,
  val sessionID: Optional<String?> = Optional.Absent,
  val viewOnlyToken: Optional<String?> = Optional.Absent,
)
