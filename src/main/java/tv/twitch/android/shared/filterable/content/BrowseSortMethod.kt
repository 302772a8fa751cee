/*
 * Defines the four browse sort orders for filterable content and maps each to its icon, title and
 * description resources. fromString and toString use the same four keys, so a key parsed back
 * gives the same object, and that key also serves as the tracking sort type. The stream and game
 * conversions translate a choice into each query's own sort type, and only some orders exist for
 * games.
 */
package tv.twitch.android.shared.filterable.content

import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.games.list.pub.GameSort
import tv.twitch.android.shared.player.network.stream.StreamSort

sealed class BrowseSortMethod : FilterableContentSortMethod {

    object ViewerHighToLow : BrowseSortMethod()
    object ViewerLowToHigh : BrowseSortMethod()
    object Relevance : BrowseSortMethod()
    object RecentlyStarted : BrowseSortMethod()

    companion object {
        /**
         * Unknown keys and null give null rather than a default order, e.g. "viewer_count" in
         * lower case gives null.
         */
        fun fromString(value: String?): BrowseSortMethod? {
            return when (value) {
                "VIEWER_COUNT" -> ViewerHighToLow
                "VIEWER_COUNT_ASC" -> ViewerLowToHigh
                "RELEVANCE" -> Relevance
                "RECENT" -> RecentlyStarted
                else -> null
            }
        }
    }

    override fun getIconResId(): Int = when (this) {
        is ViewerHighToLow -> R.drawable.ic_sort_descending
        is ViewerLowToHigh -> R.drawable.ic_sort_ascending
        is Relevance -> R.drawable.ic_recommended
        is RecentlyStarted -> R.drawable.ic_clock
    }

    override fun getDisplayNameResId(): Int = when (this) {
        is ViewerHighToLow -> StringsR.string.sort_method_stream_ccu_high_to_low_title
        is ViewerLowToHigh -> StringsR.string.sort_method_stream_ccu_low_to_high_title
        is Relevance -> StringsR.string.recommended_for_you
        is RecentlyStarted -> StringsR.string.sort_method_stream_recently_started_title
    }

    override fun getDescriptionResId(): Int = when (this) {
        is ViewerHighToLow -> StringsR.string.sort_method_stream_show_channel_based_on_ccu_desc
        is ViewerLowToHigh -> StringsR.string.sort_method_stream_show_channel_based_on_ccu_desc
        is Relevance -> StringsR.string.recommended_sort_option_description
        is RecentlyStarted -> StringsR.string.sort_method_stream_recently_started_desc
    }

    /**
     * Tracking sees the same key that fromString accepts, e.g. "VIEWER_COUNT_ASC".
     */
    override fun getTrackingSortType(): String = toString()

    override fun toString(): String = when (this) {
        is ViewerHighToLow -> "VIEWER_COUNT"
        is ViewerLowToHigh -> "VIEWER_COUNT_ASC"
        is Relevance -> "RELEVANCE"
        is RecentlyStarted -> "RECENT"
    }

    /**
     * Covers every order, so a stream query always gets a sort.
     */
    fun toStreamSort(): StreamSort = when (this) {
        is ViewerHighToLow -> StreamSort.VIEWER_COUNT
        is ViewerLowToHigh -> StreamSort.VIEWER_COUNT_ASC
        is Relevance -> StreamSort.RELEVANCE
        is RecentlyStarted -> StreamSort.RECENT
    }

    /**
     * Callers must handle null: only Relevance and ViewerHighToLow map to a game sort, so
     * ViewerLowToHigh and RecentlyStarted give null.
     */
    fun toGameSort(): GameSort? = when (this) {
        BrowseSortMethod.Relevance -> GameSort.RELEVANCE
        BrowseSortMethod.ViewerHighToLow -> GameSort.VIEWER_COUNT
        else -> null // Other BrowseSortMethods not supported for games
    }
}
