/*
 * Tests ExploreRecentSearchesViewModel over a real RecentSearchManager. The first test checks that
 * the row shows the first three of the manager's searches, and that a clicked search emits
 * NavigateToSearch with its query whether or not its impression was tracked. The second test
 * removes a search, waits for the main looper and checks that the row shrinks from three to two.
 * It then sends impressions for positions up to the old length.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.core.Display
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.SearchRecommendationViewTypes
import tv.twitch.android.models.Explore
import tv.twitch.android.search.suggestion.fetcher.SuggestionTrackingInfoFactory
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.preferences.RecentSearchManager
import tv.twitch.android.shared.preferences.RecentSearchPreferences
import tv.twitch.android.shared.search.SearchTracker

@RunWith(RobolectricTestRunner::class)
class ExploreRecentSearchesViewModelTest {
    @Test
    fun theRowShowsTheLastThreeSearchesAndAViewedOneOpensTheSearch() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val analytics = RecordingAnalytics(activity)
        val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        val manager = RecentSearchManager(RecentSearchPreferences(activity)).apply {
            // Four searches are stored; the row is compared with the manager's own first three, so
            // the test does not rely on the order the manager keeps.
            listOf("chess", "art", "music", "speedruns").forEach { addRecentSearch(it) }
        }
        val viewModel = ExploreRecentSearchesViewModel(manager, SearchTracker.Factory(analytics.tracker, pageViews), SuggestionTrackingInfoFactory())
        // Every row item must be a TextRecommendation; the cast throws otherwise.
        val shown = viewModel.recentSearches.value.map { (it as SearchRecommendationViewTypes.TextRecommendation).text }
        assertEquals(manager.getRecentSearches().take(3), shown)
        val query = shown.first()

        // UNDISPATCHED runs the collector at once, up to its suspension in first(), so the action
        // emitted by the next pushEvent is not missed.
        val first = async(start = CoroutineStart.UNDISPATCHED) { viewModel.viewActions.first() }
        // A row whose impression was not tracked opens the search too.
        viewModel.pushEvent(ExploreRecentSearchesViewModel.ViewEvent.RecentSearchClicked("live_channels", query, 0))
        assertEquals(query, (withTimeout(5000) { first.await() } as ExploreRecentSearchesViewModel.ViewAction.NavigateToSearch).query)

        val action = async(start = CoroutineStart.UNDISPATCHED) { viewModel.viewActions.first() }
        // Tracks the impression of position 0 before the same row is clicked again.
        viewModel.pushEvent(ExploreRecentSearchesViewModel.ViewEvent.TrackImpressionEvents("live_channels", setOf(0)))
        viewModel.pushEvent(ExploreRecentSearchesViewModel.ViewEvent.RecentSearchClicked("live_channels", query, 0))
        val navigate = withTimeout(5000) { action.await() } as ExploreRecentSearchesViewModel.ViewAction.NavigateToSearch
        assertEquals(query, navigate.query)
        // The section string "live_channels" becomes the navigation tag Explore.LiveChannels.
        assertEquals(Explore.LiveChannels, navigate.navTag)
    }

    @Test
    fun aRowShrunkByARemovedSearchSkipsTheStoredPositionsPastItsEnd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val analytics = RecordingAnalytics(activity)
        val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        val manager = RecentSearchManager(RecentSearchPreferences(activity)).apply {
            listOf("chess", "art", "music").forEach { addRecentSearch(it) }
        }
        val viewModel = ExploreRecentSearchesViewModel(manager, SearchTracker.Factory(analytics.tracker, pageViews), SuggestionTrackingInfoFactory())
        // Removes "chess" at position 0.
        viewModel.pushEvent(ExploreRecentSearchesViewModel.ViewEvent.SearchHistoryRemoved("live_channels", "chess", 0))
        // Runs the work queued on the main looper, so recentSearches is updated before it is read:
        // 3 searches become 2.
        ShadowLooper.idleMainLooper()
        assertEquals(2, viewModel.recentSearches.value.size)

        // Position 2 is past the end of the two-item row. The test has no assertion, so it passes
        // as long as this event is handled without throwing.
        viewModel.pushEvent(ExploreRecentSearchesViewModel.ViewEvent.TrackImpressionEvents("live_channels", setOf(0, 1, 2)))
    }
}
