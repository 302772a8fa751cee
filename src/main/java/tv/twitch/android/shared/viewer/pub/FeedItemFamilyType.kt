package tv.twitch.android.shared.viewer.pub

/**
 * Indicates what type of feed item family this is.
 */
enum class FeedItemFamilyType {
    /**
     * Reordering constants changes ordinal values and compareTo results.
     */
    CONTENT,
    AD,
}
