package tv.twitch.android.models.feed

/**
 * Where a vertical feed of streams or clips is shown.
 */
enum class FeedLocation {
    DISCOVER_LIVE,
    DISCOVER_CLIPS,
    LIVE_FOLLOWS,
    CLIPS_FOLLOWS,
    LIVE_CATEGORY,
    CLIPS_CATEGORY
}
