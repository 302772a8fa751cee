package tv.twitch.android.models.clips

/**
 * The time range a list of top clips covers.
 */
enum class ClipsDateFilter {
    LastDay,
    LastWeek,
    LastMonth,
    All
}
