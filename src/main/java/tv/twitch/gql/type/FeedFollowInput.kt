/*
 * Holds the item type, item ID and channel ID of a follow input.
 */
package tv.twitch.gql.type

data class FeedFollowInput(
  val itemType: FeedItemType,
  val itemID: String,
  val channelID: String
)
