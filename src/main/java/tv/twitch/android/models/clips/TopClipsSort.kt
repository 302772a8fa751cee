/*
 * Maps each clip sort period to its string resources for the filter label, the featured label and
 * the empty game or channel titles, plus the ClipsDateFilter it selects and a short tracking
 * label.
 */
package tv.twitch.android.models.clips

import tv.twitch.android.core.strings.R

/**
 * Every resource id comes from the core strings R class, so adding a period needs all four strings
 * and a date filter.
 */
enum class TopClipsSort(
    val textResId: Int,
    val isFeaturedResId: Int,
    val emptyGameResId: Int,
    val emptyChannelResId: Int,
    val dateFilter: ClipsDateFilter,
    val trackingString: String
) {
    PopularDay(
        textResId = R.string.clips_filters_today,
        isFeaturedResId = R.string.clips_filter_featured_today,
        emptyGameResId = R.string.game_clips_empty_title_today,
        emptyChannelResId = R.string.profile_clips_empty_title_today,
        dateFilter = ClipsDateFilter.LastDay,
        trackingString = "24hr"
    ),
    PopularWeek(
        textResId = R.string.clips_filters_week,
        isFeaturedResId = R.string.clips_filter_featured_week,
        emptyGameResId = R.string.game_clips_empty_title_week,
        emptyChannelResId = R.string.profile_clips_empty_title_week,
        dateFilter = ClipsDateFilter.LastWeek,
        trackingString = "7d"
    ),
    PopularMonth(
        textResId = R.string.clips_filters_month,
        isFeaturedResId = R.string.clips_filter_featured_month,
        emptyGameResId = R.string.game_clips_empty_title_month,
        emptyChannelResId = R.string.profile_clips_empty_title_month,
        dateFilter = ClipsDateFilter.LastMonth,
        trackingString = "30d"
    ),
    /**
     * The only entry whose date filter has no time bound; its tracking label is all rather than a
     * duration.
     */
    PopularAll(
        textResId = R.string.clips_filters_all,
        isFeaturedResId = R.string.clips_filter_featured_all,
        emptyGameResId = R.string.game_clips_empty_title_all,
        emptyChannelResId = R.string.profile_clips_empty_title_all,
        dateFilter = ClipsDateFilter.All,
        trackingString = "all"
    )
}
