/*
 * Holds a required item type and ID, compared by value.
 */
package tv.twitch.gql.type

data class FeedUnlikeInput(val itemType: FeedItemType, val itemID: String)
