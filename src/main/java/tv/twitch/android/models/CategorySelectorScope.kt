package tv.twitch.android.models

/**
 * The screen a category is being chosen for.
 */
enum class CategorySelectorScope {
    STREAM_INFO,
    MOBILE_BROADCASTING,
    SCHEDULE_MANAGEMENT
}
