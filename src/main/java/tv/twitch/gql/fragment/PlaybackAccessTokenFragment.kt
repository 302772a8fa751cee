/*
 * Holds a playback access token's signature and value, plus an optional authorization carrying a
 * possibly null forbidden reason code.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.ForbiddenReasonCode

data class PlaybackAccessTokenFragment(
  val signature: String,
  val value: String,
  val authorization: Authorization?
) : Executable.Data {
  data class Authorization(
    val forbiddenReasonCode: ForbiddenReasonCode?
  )
}
