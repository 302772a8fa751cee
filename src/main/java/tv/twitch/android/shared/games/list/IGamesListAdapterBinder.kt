package tv.twitch.android.shared.games.list

import io.reactivex.Flowable
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate

/**
 * Binds the top categories into the list's adapter in the layout of a list config.
 */
interface IGamesListAdapterBinder : IsHeaderDelegate {
    val adapter: TwitchAdapter

    fun itemEventObserver(): Flowable<GamesListItemEvent>

    /**
     * The config the bound items were made for; null while nothing is bound.
     */
    fun getGamesListConfig(): GamesListPresenter.GameListConfig?

    fun bindGames(games: List<GameModel>, config: GamesListPresenter.GameListConfig)

    fun clearAll()

    fun isEmpty(): Boolean
}
