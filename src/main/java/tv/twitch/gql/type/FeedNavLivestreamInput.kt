/*
 * Bundles a feed item's type, ID and channel ID as required immutable values.
 */
package tv.twitch.gql.type

data class FeedNavLivestreamInput(val itemType: FeedItemType, val itemID: String, val channelID: String)
