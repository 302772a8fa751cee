/*
 * Fetches one game by the name held in the saved state and exposes it through a state flow that
 * starts at Loading. Back-button taps are reported to a content tracker. The load runs on the io
 * scheduler, and its subscription is kept in compositeDisposable.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import androidx.lifecycle.SavedStateHandle
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.shared.filterable.content.tracking.FilterableContentTracker
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.util.Logger
import tv.twitch.android.util.plusAssign

/** ViewModel containing all game information on a Explore Page */
class ExploreCategoryViewModel
@Inject
constructor(
    filterableContentTrackerFactory: FilterableContentTracker.Factory,
    gamesApi: GamesApi,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<ExploreCategoryViewModel.ViewEvent, Unit>() {

    sealed class ViewEvent {
        data class BackButtonTapped(val contentType: String) : ViewEvent()
    }

    private val filterableContentTracker = filterableContentTrackerFactory.create("browse")
    // Only the success callback moves this to Loaded; nothing here resets it.
    private val _state = MutableStateFlow<State>(State.Loading)
    val stateFlow = _state.asStateFlow()

    // This is declared above init because property initializers and init run in order, and init
    // reads it. A missing "game" key fails construction.
    val gameName: String =
        savedStateHandle["game"]
            ?: throw IllegalStateException(
                "Trying to show a ExploreCategoryFragment without an associated game name"
            )
    // This is optional and stays null when the key is absent.
    val navTag: NavTag? = savedStateHandle["parcelableNavTag"]

    // A failed load is only logged, so the state stays Loading.
    init {
        compositeDisposable +=
            gamesApi
                .getGame(gameName)
                .subscribeOn(Schedulers.io())
                .subscribe({ category -> _state.value = State.Loaded(category) }) { throwable ->
                    Logger.e("Unable to load game $gameName", throwable)
                }
    }

    // Each back tap is forwarded with the content type that the view supplied.
    override fun pushEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.BackButtonTapped -> {
                filterableContentTracker.trackBackButtonTapped(event.contentType)
            }
        }
    }

    sealed class State {
        object Loading : State()

        data class Loaded(val category: GameModel) : State()
    }
}
