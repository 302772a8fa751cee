/*
 * Holds which explore content tab is selected as a state flow and records tab switches for
 * tracking. The starting tab is read from saved state under the key "contentType". Each
 * SelectedTabChanged event goes to onSelectedTabChanged. That method tracks the move from the old
 * tab to the new one, marked as "swipe" or "tap", and then publishes the new tab.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.shared.filterable.content.tracking.FilterableContentTracker

class ExploreContentTypeViewModel @Inject constructor(
    filterableContentTrackerFactory: FilterableContentTracker.Factory,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<ExploreContentTypeViewModel.ViewEvent, Unit>() {

    /**
     * The tracker is created once per view model with the "browse" label, so every tab change it
     * records carries that label.
     */
    private val filterableContentTracker =
        filterableContentTrackerFactory.create("browse")

    private val _exploreContentType: MutableStateFlow<ExploreContentType>
    val exploreContentType: StateFlow<ExploreContentType>

    init {
        // error throws IllegalStateException when the saved state has no "contentType" entry, so
        // this view model can't be built without a starting tab.
        val initialExploreContentType =
            savedStateHandle.get<ExploreContentType>("contentType")
                ?: error("Initial ExploreContentType not specified.")
        _exploreContentType = MutableStateFlow(initialExploreContentType)
        exploreContentType = _exploreContentType.asStateFlow()
    }

    override fun pushEvent(event: ViewEvent) {
        if (event is ViewEvent.SelectedTabChanged) {
            onSelectedTabChanged(event.contentType, event.isSwiping)
        }
    }

    private fun onSelectedTabChanged(exploreContentType: ExploreContentType, isSwiping: Boolean) {
        val currentExploreContentType = _exploreContentType.value
        // Choosing the tab that is already selected does nothing: no tracking event is sent and
        // the flow does not emit.
        if (exploreContentType != currentExploreContentType) {
            val fromTab = currentExploreContentType.trackingString
            val toTab = exploreContentType.trackingString
            val via = if (isSwiping) {
                "swipe"
            } else {
                "tap"
            }
            // fromTab was read before the state changes, so a swipe from tab A to tab B is tracked
            // as (A, B, "swipe").
            filterableContentTracker.trackContentTabChanged(fromTab, toTab, via)

            // The state changes only after tracking, so observers of exploreContentType see the
            // new tab once the switch has been recorded.
            _exploreContentType.value = exploreContentType
        }
    }

    sealed class ViewEvent {
        data class SelectedTabChanged(val contentType: ExploreContentType, val isSwiping: Boolean) : ViewEvent()
    }
}
