/*
 * Records a watch of one feed item: the required type, ID, impression ID, total seconds and
 * reason, plus three Optional counters.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class FeedWatchInput(
    val itemType: FeedItemType,
    val itemID: String,
    val impressionID: String,
    val totalSecondsWatched: Int,
    val interactionReason: WatchInteractionReason,
    val muteDurationSeconds: Optional<Int?>,
    val secondsSinceLastWatch: Optional<Int?>,
    val clipOffset: Optional<Int?>
)
