/*
 * Keeps the chosen top-clips sort for the clip list as a read-only state flow that starts at
 * PopularDay. A SortSelected event replaces the state and then reports the new sort to two
 * trackers. This class never calls pushAction, which matches its Unit action type.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.category.GameClipsFeedListTracker
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.shared.clips.list.FeaturedClipsTracker

class ClipsSortAndFilterViewModel @Inject constructor(
    private val featuredClipsTracker: FeaturedClipsTracker,
    private val clipsFeedListTracker: GameClipsFeedListTracker,
) :
    BaseViewModel<ClipsSortAndFilterViewModel.ViewEvent, Unit>() {
    companion object {
        private val DEFAULT_CLIP_SORT = TopClipsSort.PopularDay
    }

    data class State(val selectedSort: TopClipsSort) {
        /**
         * Computed on each read, so it is true only while PopularDay is selected.
         */
        val isDefaultSort get() = selectedSort == DEFAULT_CLIP_SORT
    }
    private val _selectedSort: MutableStateFlow<State> = MutableStateFlow(State(DEFAULT_CLIP_SORT))
    val sortFlow: StateFlow<State> = _selectedSort.asStateFlow()

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SortSelected ->
                onSortSelected(event.sort)
        }
    }

    private fun onSortSelected(sort: TopClipsSort) {
        // The state is replaced before tracking, so collectors see the new sort even if a tracker
        // call throws.
        _selectedSort.value = State(sort)
        clipsFeedListTracker.trackSortByFilter(sort)
        // The sort is reported with no channel and tagged with the category clips page.
        featuredClipsTracker.trackTimeFilterChange(channelId = null, itemValue = sort.trackingString, itemPage = "category_clips")
    }

    sealed class ViewEvent {
        data class SortSelected(val sort: TopClipsSort) : ViewEvent()
    }
}
