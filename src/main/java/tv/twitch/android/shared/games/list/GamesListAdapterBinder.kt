/*
 * Turns loaded categories into adapter rows and picks the card type from the list config passed
 * with each batch. It also remembers the last config used, so callers can tell which layout the
 * bound rows have. Every card gets the same event dispatcher, so clicks from any row reach a
 * single stream. clearAll empties the adapter and forgets the config together.
 */
package tv.twitch.android.shared.games.list

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.shared.ui.cards.game.BrowseGamesRecyclerItem
import tv.twitch.android.shared.ui.cards.game.CompactGameRecyclerItem
import tv.twitch.android.shared.ui.cards.game.GameViewModel.Companion.createFlaggedGameViewModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent

/**
 * Grids (tablet, or phones when forced) get category box art cards, the compact config one row
 * per category; clicks on either come out of [itemEventObserver].
 */
class GamesListAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    override val adapter: TwitchAdapter,
    private val newGamePillExperiment: NewGamePillExperiment
) : IGamesListAdapterBinder {

    /**
     * Handed to every item created, so all rows push into the one stream that itemEventObserver
     * returns.
     */
    private val eventDispatcher = EventDispatcher<GamesListItemEvent>()
    /**
     * Null until the first bindGames, and null again after clearAll.
     */
    private var config: GamesListPresenter.GameListConfig? = null

    override fun itemEventObserver(): Flowable<GamesListItemEvent> = eventDispatcher.eventObserver()

    override fun getGamesListConfig(): GamesListPresenter.GameListConfig? = config

    /**
     * Appends to the items already bound.
     */
    override fun bindGames(games: List<GameModel>, config: GamesListPresenter.GameListConfig) {
        // This is overwritten on every bind while earlier rows stay. Binding with a different
        // config leaves mixed card types in the adapter, and this field reports only the newest
        // config.
        this.config = config
        val items: List<RecyclerAdapterItem> = games.map { game ->
            val model = newGamePillExperiment.createFlaggedGameViewModel(game)
            when (config) {
                GamesListPresenter.GameListConfig.TabletGrid -> BrowseGamesRecyclerItem(model, eventDispatcher)
                is GamesListPresenter.GameListConfig.PhoneGrid -> BrowseGamesRecyclerItem(model, eventDispatcher, config.titleMaxLines)
                GamesListPresenter.GameListConfig.Compact -> CompactGameRecyclerItem(activity, model, null, eventDispatcher)
            }
        }
        adapter.addItems(items)
    }

    override fun clearAll() {
        adapter.clear()
        config = null
    }

    override fun isEmpty(): Boolean = adapter.isEmpty

    /**
     * Returns false for every index; this binder adds no header rows.
     */
    override fun isHeaderAtIndex(index: Int): Boolean = false
}
