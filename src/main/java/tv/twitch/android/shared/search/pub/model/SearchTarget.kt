package tv.twitch.android.shared.search.pub.model

/**
 * The index a search asks for; Top asks for no single index.
 */
enum class SearchTarget {
    Top,
    Channel,
    Category,
    Video,
    ChannelWithTag
}
