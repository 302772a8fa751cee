/*
 * Maps feed item subtypes and watch reasons onto the generated GraphQL enums that the interaction
 * inputs use.
 */
@file:JvmName("DiscoveryFeedInteractionsApiImplKt")

package tv.twitch.android.shared.viewer.network.discoveryfeed

import tv.twitch.android.shared.viewer.pub.DiscoveryFeedWatchReason
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.gql.type.FeedItemType
import tv.twitch.gql.type.WatchInteractionReason

/**
 * The when has no else branch, so a new FeedItem subtype fails to compile until it is mapped here.
 * Ad keys map to AD.
 */
internal fun FeedItem.toFeedItemType() = when (this) {
    is FeedItem.ContentItem.StreamItem -> FeedItemType.LIVESTREAM
    is FeedItem.ContentItem.ClipItem -> FeedItemType.CLIP
    is FeedItem.DiscoveryFeedAdKey -> FeedItemType.AD
}

internal fun DiscoveryFeedWatchReason.toWatchInteractionReason() = when (this) {
    DiscoveryFeedWatchReason.INTERVAL -> WatchInteractionReason.INTERVAL
    DiscoveryFeedWatchReason.EXIT -> WatchInteractionReason.EXIT
}
