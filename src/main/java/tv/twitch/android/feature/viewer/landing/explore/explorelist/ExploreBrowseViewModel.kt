package tv.twitch.android.feature.viewer.landing.explore.explorelist

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.models.Explore
import tv.twitch.android.models.NavTag

/**
 * The browse page's state that its tabs share: the navigation tag the page was opened with (its
 * "parcelableNavTag" argument, else the explore root), and whether its app bar is expanded.
 */
class ExploreBrowseViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<ExploreBrowseViewModel.ViewEvent, Unit>() {

    val navTag: NavTag = savedStateHandle.get<NavTag>("parcelableNavTag") ?: Explore

    private val _appBarState = MutableStateFlow(AppBarState.Expanded)
    val appBarState: StateFlow<AppBarState> = _appBarState.asStateFlow()

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.AppBarStateChanged -> _appBarState.value = event.state
        }
    }

    enum class AppBarState {
        Expanded,
        Collapsed
    }

    sealed class ViewEvent {
        data class AppBarStateChanged(val state: AppBarState) : ViewEvent()
    }
}
