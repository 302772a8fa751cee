package tv.twitch.android.shared.games.list

import io.reactivex.Flowable
import tv.twitch.android.models.GameModel

/**
 * Pages of the top categories for a filter and sort; each page is added to the cached list.
 */
interface IGamesListFetcher {
    fun shouldRefresh(): Boolean

    fun getCachedContent(): List<GameModel>

    /**
     * Starts over from the first page.
     */
    fun fetchInitial(arg: GameListArgBundle): Flowable<List<GameModel>>

    /**
     * The page after the last one fetched; nothing once the last page has come.
     */
    fun fetchMore(arg: GameListArgBundle): Flowable<List<GameModel>>
}
