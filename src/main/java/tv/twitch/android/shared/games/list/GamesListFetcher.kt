package tv.twitch.android.shared.games.list

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.DynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.games.list.pub.TopGamesQueryResponse

/**
 * Loads the top categories 20 a page, with the filter's tags and the sort order.
 */
class GamesListFetcher @Inject constructor(
    private val gamesListApi: GamesListApi,
    refreshPolicy: RefreshPolicy
) : IGamesListFetcher {

    private val fetcher = object : DynamicContentFetcher<TopGamesQueryResponse, String, GameModel, GameListArgBundle>(refreshPolicy) {
        override fun getCacheKey(): String = "top_games_cache_key"

        override fun getQuerySingle(cursor: String?, arg: GameListArgBundle): Single<TopGamesQueryResponse> =
            gamesListApi.getTopGames(PAGE_SIZE, cursor, arg.tags, arg.sort.toGameSort())
                .doOnSuccess {
                    this.cursor = it.cursor
                    hasMoreContent = it.hasNextPage
                }
                .doOnError { hasMoreContent = false }

        override fun getTransformToCache(): (TopGamesQueryResponse) -> List<GameModel> = { it.games }
    }

    override fun shouldRefresh(): Boolean = fetcher.shouldRefresh()

    override fun getCachedContent(): List<GameModel> = fetcher.getCachedContent()

    override fun fetchInitial(arg: GameListArgBundle): Flowable<List<GameModel>> = fetcher.fetchInitial(arg).toFlowable()

    override fun fetchMore(arg: GameListArgBundle): Flowable<List<GameModel>> = fetcher.fetchMore(arg).toFlowable()

    companion object {
        private const val PAGE_SIZE = 20
    }
}
