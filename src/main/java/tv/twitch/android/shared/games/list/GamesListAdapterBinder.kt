package tv.twitch.android.shared.games.list

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.shared.ui.cards.game.BrowseGamesRecyclerItem
import tv.twitch.android.shared.ui.cards.game.CompactGameRecyclerItem
import tv.twitch.android.shared.ui.cards.game.GameViewModel.Companion.createFlaggedGameViewModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent

/**
 * Box-art cards for the grids, compact rows for the list; a game released lately carries the
 * "new" pill.
 */
class GamesListAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val newGamePillExperiment: NewGamePillExperiment,
    override val adapter: TwitchAdapter
) : IGamesListAdapterBinder {
    private val eventDispatcher = EventDispatcher<GamesListItemEvent>()
    private var config: GamesListPresenter.GameListConfig? = null

    override fun itemEventObserver(): Flowable<GamesListItemEvent> = eventDispatcher.eventObserver()

    override fun getGamesListConfig(): GamesListPresenter.GameListConfig? = config

    override fun bindGames(games: List<GameModel>, config: GamesListPresenter.GameListConfig) {
        this.config = config
        adapter.addItems(
            games.map { game ->
                val model = newGamePillExperiment.createFlaggedGameViewModel(game)
                when (config) {
                    GamesListPresenter.GameListConfig.TabletGrid -> BrowseGamesRecyclerItem(model, eventDispatcher)
                    is GamesListPresenter.GameListConfig.PhoneGrid -> BrowseGamesRecyclerItem(model, eventDispatcher, config.titleMaxLines)
                    GamesListPresenter.GameListConfig.Compact -> CompactGameRecyclerItem(activity, model, null, eventDispatcher)
                }
            }
        )
    }

    override fun clearAll() {
        adapter.clear()
    }

    override fun isEmpty(): Boolean = adapter.isEmpty

    /**
     * This list has no headers.
     */
    override fun isHeaderAtIndex(index: Int): Boolean = false
}
