/*
 * Holds a required channel ID plus a grantee ID or login, each absent unless set.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class GrantVIPInput(
  val channelID: String,
  val granteeID: Optional<String?> = Optional.Absent,
  val granteeLogin: Optional<String?> = Optional.Absent,
)
