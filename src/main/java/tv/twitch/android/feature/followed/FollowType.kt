package tv.twitch.android.feature.followed

/**
 * The cache keys of the Following tab's fetchers: one a kind of followed content.
 */
enum class FollowType {
    FIRST_PAGE_PREFETCH,
    FIRST_PAGE_NORMAL,
    LIVE_VIDEO,
    FEATURED_CLIPS,
    GAMES,
    RECOMMENDED_CHANNEL,
    RESUME_WATCHING,
    CHANNELS,
}
