package tv.twitch.android.models.browse

/**
 * The kinds of content a browse or category page can list.
 */
enum class FilterableContentType {
    Streams,
    Categories,
    Videos,
    Clips
}
