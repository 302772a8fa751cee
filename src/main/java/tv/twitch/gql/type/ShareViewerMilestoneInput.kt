/*
 * An input value with two required IDs and a messageBody that may be absent or null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class ShareViewerMilestoneInput(
  val milestoneID: String,
  val channelID: String,
  val messageBody: Optional<String?>
)
