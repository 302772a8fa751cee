/*
 * Holds a filterable screen's page setup: the content types with their providers, in the order the
 * caller's map yields them, plus the index of the page shown first. Every per-page lookup takes a
 * pager position, finds the content type at that index, and maps it to a tracking name or to
 * resources for the page title and the empty state. The two tag arguments sit in mutable fields
 * that the consume calls clear.
 */
package tv.twitch.android.shared.filterable.content

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.CuratedTag

/**
 * The pages of a filterable screen (browse, a category) in pager order, the page shown first, and
 * the tag the screen was opened with. The pre-selected tag and the deeplink tag id are handed out
 * once each, so a rebuilt tag selector does not add them again.
 */
class FiltersConfig(
    userInput: Map<FilterableContentType, FilterableContentProvider>,
    defaultSelectedIndex: Int,
    val tagFilterContext: TagFilterContext,
    private var curatedTag: CuratedTag?,
    val navTag: NavTag?,
    private var stringTagId: String?
) {
    /**
     * Copying into a LinkedHashMap keeps the caller's iteration order, and that order is the pager
     * order that every position lookup below depends on.
     */
    val contentTypeProvidersMap: Map<FilterableContentType, FilterableContentProvider> = LinkedHashMap(userInput)

    /**
     * Position i is the i-th key, so a position outside 0 until the map's size throws
     * IndexOutOfBoundsException in every lookup that reads this list.
     */
    private val contentTypes: List<FilterableContentType> = contentTypeProvidersMap.keys.toList()

    val defaultContentPosition: Int = defaultSelectedIndex

    /**
     * also returns the old value before the field is cleared; for example, the first call returns
     * the tag and the second returns null.
     */
    fun consumePreSelectedTag(): CuratedTag? = curatedTag.also { curatedTag = null }

    fun consumeDeeplinkTagId(): String? = stringTagId.also { stringTagId = null }

    /**
     * For example, a position holding Streams yields "streams".
     */
    fun getTrackingContentTypeString(position: Int): String = contentTypes[position].name.lowercase()

    /**
     * These test ids are the same at every position; position is not read.
     */
    @IdRes
    fun getRecyclerViewUITestId(position: Int): Int = R.id.category_list

    @IdRes
    fun getFabBadgeTextViewUiTestId(position: Int): Int = R.id.category_page_filter_fab_badge

    @IdRes
    fun getSortAndFilterButtonTestId(position: Int): Int = R.id.category_page_filter_fab

    @DrawableRes
    fun getNoContentConfigDrawableResId(position: Int): Int = when (contentTypes[position]) {
        // Videos reuse the Streams drawable.
        FilterableContentType.Streams -> R.drawable.spot_channel_muted
        FilterableContentType.Categories -> R.drawable.spot_category_muted
        FilterableContentType.Videos -> R.drawable.spot_channel_muted
        FilterableContentType.Clips -> R.drawable.spot_clips_muted
    }

    @StringRes
    fun getNoContentConfigTitleStringResId(position: Int): Int = when (contentTypes[position]) {
        FilterableContentType.Streams -> R.string.filterable_livestream_empty_filter_title
        FilterableContentType.Categories -> R.string.filterable_categories_empty_title
        FilterableContentType.Videos -> R.string.game_videos_empty_title
        FilterableContentType.Clips -> R.string.game_clips_empty_title_week
    }

    @StringRes
    fun getPageTitleStringRes(position: Int): Int = when (contentTypes[position]) {
        FilterableContentType.Streams -> R.string.live_channels
        FilterableContentType.Categories -> R.string.categories
        FilterableContentType.Videos -> R.string.videos
        FilterableContentType.Clips -> R.string.clips
    }
}
