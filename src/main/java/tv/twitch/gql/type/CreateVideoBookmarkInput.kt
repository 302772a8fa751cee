/*
 * Input where medium and platform are required strings, while broadcastID, channelID and
 * description are Optional and may be omitted.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class CreateVideoBookmarkInput(
  val broadcastID: Optional<String?>,
  val channelID: Optional<String?>,
  val description: Optional<String?>,
  val medium: String,
  val platform: String,
)
