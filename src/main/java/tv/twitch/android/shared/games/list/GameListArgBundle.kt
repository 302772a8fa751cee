package tv.twitch.android.shared.games.list

import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

/**
 * Pairs the tag filter with the sort order for one list of categories.
 */
data class GameListArgBundle(val tags: List<CuratedTag>, val sort: BrowseSortMethod)
