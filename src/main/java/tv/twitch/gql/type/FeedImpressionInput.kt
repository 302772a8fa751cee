/*
 * Pairs an item type with an item ID for an impression input.
 */
package tv.twitch.gql.type

data class FeedImpressionInput(
  val itemType: FeedItemType,
  val itemID: String
)
