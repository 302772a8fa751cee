package tv.twitch.android.feature.discovery.feed.pager

/**
 * Why an item leaves the feed: a dislike or "not interested" (both undoable) or a block.
 */
enum class RemoveItemReason {
    DISLIKE,
    NOT_INTERESTED,
    BLOCK,
}
