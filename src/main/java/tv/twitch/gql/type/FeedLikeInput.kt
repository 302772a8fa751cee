/*
 * Pairs an item type with an item ID for a like input.
 */
package tv.twitch.gql.type

data class FeedLikeInput(
  val itemType: FeedItemType,
  val itemID: String
)
