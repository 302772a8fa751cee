package tv.twitch.android.shared.games.list

import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

/**
 * What a page of the top categories is asked for with: the tags it is filtered by and its sort.
 */
data class GameListArgBundle(
    val tags: List<CuratedTag>,
    val sort: BrowseSortMethod
)
