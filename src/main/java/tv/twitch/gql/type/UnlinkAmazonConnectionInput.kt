/*
 * Input whose userID defaults to Optional.Absent, which differs from an explicit null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class UnlinkAmazonConnectionInput(
  val userID: Optional<String?> = Optional.Absent
)
