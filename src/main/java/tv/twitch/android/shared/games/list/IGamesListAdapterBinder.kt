package tv.twitch.android.shared.games.list

import io.reactivex.Flowable
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate

/**
 * Binds categories into the list as cards of the list's layout, and reports taps on them.
 */
interface IGamesListAdapterBinder : IsHeaderDelegate {
    val adapter: TwitchAdapter

    fun itemEventObserver(): Flowable<GamesListItemEvent>

    /**
     * The layout the bound cards were made for; null before any were bound.
     */
    fun getGamesListConfig(): GamesListPresenter.GameListConfig?

    /**
     * Appends the games as cards of the given layout.
     */
    fun bindGames(games: List<GameModel>, config: GamesListPresenter.GameListConfig)

    fun clearAll()

    fun isEmpty(): Boolean
}
