package tv.twitch.android.shared.gamesearch.adapter

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.gamesearch.event.GameClickEvent

/**
 * Binds the category search results and reports taps on them.
 */
class GameSearchAdapterBinder @Inject constructor(val adapter: TwitchAdapter) {

    private val eventDispatcher = EventDispatcher<GameClickEvent>()

    /**
     * Replaces the results; false when there are none to show.
     */
    fun maybeBindGameList(games: List<GameModel>): Boolean {
        adapter.setAdapterItems(games.map { game ->
            GameSearchRecyclerItem(game) { eventDispatcher.pushEvent(GameClickEvent(game)) }
        })
        return games.isNotEmpty()
    }

    fun eventObserver(): Flowable<GameClickEvent> = eventDispatcher.eventObserver()
}
