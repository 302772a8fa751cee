package tv.twitch.android.shared.games.list.pub

import io.reactivex.Single
import tv.twitch.android.models.tags.CuratedTag

/**
 * Fetches a page of top categories, optionally limited to tags and sorted.
 */
interface GamesListApi {
    fun getTopGames(
        limit: Int,
        after: String?,
        tags: List<CuratedTag> = emptyList(),
        sort: GameSort? = null,
        requestId: String? = null
    ): Single<TopGamesQueryResponse>
}
