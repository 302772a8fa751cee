package tv.twitch.android.shared.games.list

import io.reactivex.Observable
import tv.twitch.android.models.GameModel

/**
 * Pages through the top categories; each fetch emits the page it loaded.
 */
interface IGamesListFetcher {
    /**
     * Every category loaded since the last initial fetch.
     */
    val cachedContent: List<GameModel>

    fun shouldRefresh(): Boolean

    fun fetchInitial(arg: GameListArgBundle): Observable<List<GameModel>>

    fun fetchMore(arg: GameListArgBundle): Observable<List<GameModel>>
}
