/*
 * Runs a category search screen. Query events from the view are debounced and fetched, and the
 * results are mapped to State values. The init subscription then renders each state as a list view
 * state, binding games into the adapter first. Adapter clicks and the view's close button are
 * forwarded as presenter Events through the dispatcher, which gameSelectedObserver exposes.
 */
package tv.twitch.android.shared.gamesearch

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.gamesearch.adapter.GameSearchAdapterBinder
import tv.twitch.android.shared.gamesearch.event.GameClickEvent
import tv.twitch.android.shared.search.fetchers.CategorySearchFetcher
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class GameSearchPresenter @Inject constructor(
    private val presenterEventDispatcher: EventDispatcher<Event>,
    private val adapterBinder: GameSearchAdapterBinder,
    private val categorySearchFetcher: CategorySearchFetcher,
) : RxPresenter<PresenterState, GameSearchViewDelegate>() {

    /**
     * SearchFailed keeps the error so the render step can log it before showing the error view.
     */
    sealed class State : PresenterState {
        object Loading : State()
        class SearchSuccess(val games: List<GameModel>) : State()
        class SearchFailed(val exception: Throwable) : State()
    }

    sealed class Event {
        class GameSelected(val game: GameModel) : Event()
        object BackPressed : Event()
    }

    init {
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            when (state) {
                is State.Loading -> viewDelegate.render(ListViewState.Loading)
                is State.SearchSuccess -> {
                    // A false result from binding renders Empty instead of Loaded, even though the
                    // search succeeded.
                    if (adapterBinder.maybeBindGameList(state.games)) {
                        viewDelegate.render(ListViewState.Loaded)
                    } else {
                        viewDelegate.render(ListViewState.Empty)
                    }
                }
                is State.SearchFailed -> {
                    Logger.e("Failed to execute search request", state.exception)
                    viewDelegate.render(ListViewState.Error)
                }
            }
        }
        // Each adapter click becomes GameSelected carrying the clicked game.
        adapterBinder.eventObserver().directSubscribe { event: GameClickEvent ->
            presenterEventDispatcher.pushEvent(Event.GameSelected(event.game))
        }
    }

    /**
     * Queries are debounced 300 ms on the main thread, so typing three letters quickly yields one
     * fetch for the final text. Loading is pushed before each fetch. switchMapMaybe drops an
     * unfinished fetch once a newer query arrives, so only the latest results render. Fetch errors
     * turn into SearchFailed rather than ending the stream. This pipeline is disposed when the
     * view detaches.
     */
    override fun attach(viewDelegate: GameSearchViewDelegate) {
        super.attach(viewDelegate)
        // The presenter's single adapter is handed to each attached view, then input focus is
        // requested.
        viewDelegate.setContentAdapter(adapterBinder.adapter)
        viewDelegate.requestInputFocus()
        // Search on query changes, debounced
        viewDelegate.eventObserver()
            .ofType(GameSearchViewDelegate.Event.QueryUpdated::class.java)
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext { pushState(State.Loading) }
            .switchMapMaybe { event ->
                categorySearchFetcher.fetch(event.query, true)
                    .map<State> { payload -> State.SearchSuccess(payload.categories.map { it.gameModel }) }
                    .onErrorReturn { error -> State.SearchFailed(error) }
                    .async()
            }
            .safeSubscribe(::pushState)
            .autoDispose(DisposeOn.VIEW_DETACHED)

        viewDelegate.eventObserver()
            .ofType(GameSearchViewDelegate.Event.CloseClicked::class.java)
            .directSubscribe {
                // Closing the view surfaces as BackPressed on the same dispatcher as selections.
                presenterEventDispatcher.pushEvent(Event.BackPressed)
            }
    }

    /**
     * Despite its name, this emits every presenter Event, BackPressed included, not only
     * GameSelected.
     */
    val gameSelectedObserver: Flowable<Event> get() = presenterEventDispatcher.eventObserver()

    companion object
}
