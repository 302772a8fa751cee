/*
 * Pairs a required item type and ID with Optional channel and category IDs.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class FeedNotInterestedInput(val itemType: FeedItemType, val itemID: String, val channelID: Optional<String?>, val categoryID: Optional<String?>)
