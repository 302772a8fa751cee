/*
 * Holds the item type, item ID and channel ID for channel navigation input.
 */
package tv.twitch.gql.type

data class FeedNavChannelInput(
  val itemType: FeedItemType,
  val itemID: String,
  val channelID: String
)
