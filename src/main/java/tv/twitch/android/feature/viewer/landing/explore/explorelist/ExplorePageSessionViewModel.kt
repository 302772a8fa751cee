/*
 * Keeps the analytics page session id that was current when the explore page was last shown. The
 * value is null until the first PageShown event arrives.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.shared.analytics.AnalyticsTracker

class ExplorePageSessionViewModel @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel<ExplorePageSessionViewModel.ViewEvent, Unit>() {

    private val _pageSessionId = MutableStateFlow<String?>(null)
    val activePageSessionId: StateFlow<String?> = _pageSessionId.asStateFlow()

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            // Each PageShown reads the tracker's current pageSessionId again, so the exposed value
            // follows the latest showing of the page.
            ViewEvent.PageShown -> _pageSessionId.value = analyticsTracker.pageSessionId
        }
    }

    sealed class ViewEvent {
        object PageShown : ViewEvent()
    }
}
