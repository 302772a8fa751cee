/*
 * Holds a required item type, item ID and channel ID, compared by value.
 */
package tv.twitch.gql.type

data class FeedUnfollowInput(val itemType: FeedItemType, val itemID: String, val channelID: String)
