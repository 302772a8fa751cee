/*
 * Holds JoinGuestStarSessionInput values; viewOnlyToken defaults to Optional.Absent, which differs
 * from a present null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class JoinGuestStarSessionInput(
  val sessionID: String,
  val nonce: String,
  val viewOnlyToken: Optional<String?> = Optional.Absent,
)
