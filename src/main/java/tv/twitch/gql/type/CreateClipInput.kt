/*
 * Clip-creation input; broadcastID and videoID default to Optional.Absent, so callers may omit
 * them.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class CreateClipInput(
  val broadcastID: Optional<String?> = Optional.Absent,
  val broadcasterID: String,
  val offsetSeconds: Double,
  val videoID: Optional<String?> = Optional.Absent
)
