/*
 * Identifies the reaction to remove by content ID, content type and channel ID.
 */
package tv.twitch.gql.type

data class RemoveReactionByContentKeyInput(
  val contentID: String,
  val contentType: ReactionsContentType,
  val channelID: String,
)
