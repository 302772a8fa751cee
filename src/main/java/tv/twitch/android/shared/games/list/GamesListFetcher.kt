/*
 * Wraps a generic paging fetcher under one fixed cache key. Each query asks the API for 25
 * categories after the stored cursor, translating the browse sort into the API's sort. The
 * response's cursor and has-next-page flag are written back into the pager, where they steer the
 * next fetchMore. Only the games are cached, and every interface method delegates to the pager,
 * turning its results into Observables.
 */
package tv.twitch.android.shared.games.list

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.DynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.games.list.pub.TopGamesQueryResponse

/**
 * Loads the top categories a page at a time, filtered by the arg bundle's tags and sorted by its
 * sort; a fetch after the last page emits nothing.
 */
class GamesListFetcher @Inject constructor(
    private val gamesListApi: GamesListApi,
    refreshPolicy: RefreshPolicy
) : IGamesListFetcher {

    /**
     * An anonymous subclass lets the query callbacks write the pager's own cursor and
     * hasMoreContent fields.
     */
    private val pager = object : DynamicContentFetcher<TopGamesQueryResponse, String, GameModel, GameListArgBundle>(refreshPolicy) {
        override fun getCacheKey(): String = "top_games_cache_key"

        override fun getQuerySingle(cursor: String?, arg: GameListArgBundle): Single<TopGamesQueryResponse> =
            gamesListApi.getTopGames(PAGE_SIZE, cursor, arg.tags, arg.sort.toGameSort())
                .doOnSuccess { response ->
                    this.cursor = response.cursor
                    // An error also sets hasMoreContent to false, the same as reaching the last
                    // page.
                    hasMoreContent = response.hasNextPage
                }
                .doOnError { hasMoreContent = false }

        // Only each response's game list is cached; the cursor and the flag live in the pager's
        // fields.
        override fun getTransformToCache(): (TopGamesQueryResponse) -> List<GameModel> = { it.games }
    }

    override val cachedContent: List<GameModel>
        get() = pager.getCachedContent()

    override fun shouldRefresh(): Boolean = pager.shouldRefresh()

    override fun fetchInitial(arg: GameListArgBundle): Observable<List<GameModel>> =
        pager.fetchInitial(arg).toObservable()

    override fun fetchMore(arg: GameListArgBundle): Observable<List<GameModel>> =
        pager.fetchMore(arg).toObservable()

    private companion object {
        // For example, 60 matching categories load as pages of 25, 25 and 10.
        const val PAGE_SIZE = 25
    }
}
