/*
 * Runs a games list presenter under Robolectric against an in-memory API that records the cursor
 * and sort of each request. The test checks the first page load, which sort choices start a new
 * fetch, and which choices are written to browse sort preferences. Rx schedulers are switched to
 * trampoline before each test so every fetch finishes inside the call that starts it, and they are
 * restored afterwards. A fresh presenter is built from real trackers over recording analytics, an
 * experiment that puts the user in the personalized group, and an idle router.
 */
package tv.twitch.android.shared.games.list

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.provider.experiments.helpers.PersonalizedBrowseExperiment
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.tracking.FilterableImpressionClickTracker
import tv.twitch.android.shared.games.list.dagger.GamesListSortMethodProvider
import tv.twitch.android.shared.games.list.pub.GameSort
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.games.list.pub.TopGamesQueryResponse
import tv.twitch.android.shared.preferences.BrowseSortPreferencesFile
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.app.core.Display

@RunWith(RobolectricTestRunner::class)
class GamesListPresenterTest {
    @Before
    fun runOnOneThread() {
        // Trampoline runs work on the calling thread, so requests and adapter items can be
        // asserted as soon as onActive or applyTags returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restoring the default handlers keeps the trampoline from reaching tests in other
        // classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { ApplicationContext.instance.context = it.applicationContext }
    /**
     * Holds one (after, sort) pair per getTopGames call, in call order, so both the count and the
     * last entry can be asserted.
     */
    private val requests = mutableListOf<Pair<String?, GameSort?>>()
    private val api = object : GamesListApi {
        override fun getTopGames(limit: Int, after: String?, tags: List<CuratedTag>, sort: GameSort?, requestId: String?): Single<TopGamesQueryResponse> {
            requests += after to sort
            // A null cursor means the first page: two games with hasNextPage true. Any other
            // cursor returns one game with hasNextPage false. The returned cursor is always
            // "page2".
            val games = if (after == null) listOf(GameModel(1, "chess", "Chess"), GameModel(2, "art", "Art")) else listOf(GameModel(3, "music", "Music"))
            return Single.just(TopGamesQueryResponse(cursor = "page2", games = games, hasNextPage = after == null))
        }
    }
    /**
     * The test reads this file at the end to see which sort, if any, was saved.
     */
    private val preferences = BrowseSortPreferencesFile(activity)
    /**
     * A real adapter, so itemCount shows how many games were bound. The new-game pill experiment
     * answers false for every release date.
     */
    private val binder = GamesListAdapterBinder(activity, TwitchAdapter(), object : NewGamePillExperiment {
        override fun shouldShowPillForReleaseDate(date: Date?) = false
    })

    private fun presenter(): GamesListPresenter {
        val analytics = RecordingAnalytics(activity).tracker
        val pageViews = PageViewTracker(analytics, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        val tracker = GamesListTracker(pageViews, LatencyTracker(analytics), FilterableImpressionClickTracker(analytics, "browse"), "browse", TimeProfiler())
        val personalized = object : PersonalizedBrowseExperiment {
            // Putting the user in the active group is what makes Relevance the group's default
            // sort, as the assertions below rely on.
            override fun isInActiveGroup() = true
            override fun getBrowseCategoryRestrictedSortOptions() = emptyList<String>()
        }
        val router = idle<CategoryRouter>()
        return GamesListPresenter(activity, GamesListFetcher(api, RefreshPolicy(0)), binder, tracker, router, ImpressionTracker(), null,
            Experience(), GamesListSortMethodProvider(personalized, preferences), false, AvailabilityTracker("browse", analytics))
    }

    @Test
    fun browseListsTheTopCategoriesAndASortChoiceRefetchesAndIsSaved() {
        val presenter = presenter()
        // The view delegate is attached first. onActive then starts the first page fetch.
        presenter.attachViewDelegate(ContentListViewDelegate.createDefaultList(LayoutInflater.from(activity), null))
        presenter.onActive()

        // The first load asks for no cursor and sorts by viewer count.
        assertEquals(listOf<Pair<String?, GameSort?>>(null to GameSort.VIEWER_COUNT), requests)
        // The two first-page games are bound. The second page is never requested here.
        assertEquals(2, binder.adapter.itemCount)

        presenter.applyTags(null, BrowseSortMethod.ViewerHighToLow)
        // Choosing the sort already in effect adds no request: the log still holds one entry.
        assertEquals(1, requests.size)

        presenter.applyTags(null, BrowseSortMethod.Relevance)
        // A different sort fetches again from the first page, so the cursor is null and the sort
        // is RELEVANCE.
        assertEquals(null to GameSort.RELEVANCE, requests.last())
        // The refetch leaves the list at the two first-page games, not three.
        assertEquals(2, binder.adapter.itemCount)
        // Relevance is the default of the personalized group: no choice is saved.
        assertEquals(null, preferences.gameSortOption)
        presenter.applyTags(null, BrowseSortMethod.ViewerHighToLow)
        // Moving away from the personalized default stores the sort under its name,
        // "VIEWER_COUNT".
        assertEquals("VIEWER_COUNT", preferences.gameSortOption)
    }
}
