/*
 * Drives the autohost search screen under Robolectric. `openSearch` builds the presenter and view
 * over a given API, provider and analytics recorder, with user 7 signed in and an empty hosting
 * list. One test taps the action icon on a recommended channel. It checks that the channel is
 * added through the API and the provider, that the row's icon description changes, and that a tap
 * event is recorded. The other makes the first query fail and checks that the next query still
 * shows its results. Every scheduler is trampoline, so each step's work is done when the next line
 * runs.
 */
package tv.twitch.android.feature.channelprefs.autohost

import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.feature.channelprefs.autohost.FakeAutohostSettingsApi.Companion.channel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListProvider
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.search.AutohostListSearchPresenter
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.search.AutohostListSearchViewDelegate
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class AutohostListSearchTest {
    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** The search screen of user 7 on [api], shown in [activity], its hosting list in [provider] empty. */
    private fun openSearch(
        activity: FragmentActivity,
        api: AutohostSettingsApi,
        provider: AutohostListProvider,
        analytics: RecordingAnalytics
    ): AutohostListSearchViewDelegate {
        val accountManager = TwitchAccountManager(activity).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "streamer"))
        }
        // The tracker writes into `analytics`, so the tests can read the sent events back from
        // `RecordingAnalytics`.
        val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        // With an empty hosting list, every search or recommendation row starts as not yet added.
        provider.updateHostingList(emptyList())
        val dismiss = object : DialogDismissDelegate {
            // Dismissal does nothing here; neither test checks it.
            override fun dismiss() = Unit
        }
        val presenter = AutohostListSearchPresenter(
            accountManager, api, provider, provider, AutohostingTracker(pageViews), Lazy { ToastUtil(activity) }, dismiss
        )
        val view = AutohostListSearchViewDelegate(LayoutInflater.from(activity).inflate(R.layout.fragment_hostlist_search, null))
        activity.setContentView(view.contentView)
        presenter.attach(view)
        presenter.onActive()
        return view
    }

    @Test
    fun addingARecommendedChannelHostsItAndMarksItsRowAdded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Sets an AppCompat theme for the AppCompat widgets in the search layout, such as the
        // SearchView.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // Channel "x" is the only recommendation, so it is the one row the test taps.
        val api = FakeAutohostSettingsApi(recommendations = listOf(channel("x")))
        val analytics = RecordingAnalytics(activity)
        val provider = AutohostListProvider()
        val shownLists = mutableListOf<List<AutohostChannelModel>>()
        provider.hostingListObserver().subscribe { shownLists += it }
        val view = openSearch(activity, api, provider, analytics)
        val list = view.contentView.findViewById<RecyclerView>(ResourcesR.id.autohost_list_search_view_recycler)!!
        // Idles and lays out the list again on every call, so the second call reads the row as
        // rebound after the add.
        fun actionIcon(): ImageView {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.hostlist_action_button)!!
        }

        actionIcon().performClick()

        // The fake records the add for user 7 as "add 7 [x]".
        assertEquals(listOf("add 7 [x]"), api.changes)
        assertEquals(listOf("x"), shownLists.last().map { it.userId })
        // The icon's description switches to the "added" string, formatted with the row's name.
        // `channel("x")` names it "name x".
        assertEquals(activity.getString(StringsR.string.hosting_list_added_channel, "name x"), actionIcon().contentDescription)
        // Reads the properties of the most recent analytics event, which is the tap.
        val tap = analytics.sentEvents().last().getJSONObject("properties")
        assertEquals("added", tap.getString("item_name"))
    }

    @Test
    fun aSearchAfterAFailedSearchStillShowsItsResults() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // The search for "a" fails with a network error; the search for "b" finds channel "b".
        val api = object : AutohostSettingsApi by FakeAutohostSettingsApi() {
            override fun searchUsersToHost(currentQuery: String): Single<List<AutohostChannelModel>> =
                if (currentQuery == "a") Single.error(IOException("network down")) else Single.just(listOf(channel(currentQuery)))
        }
        val view = openSearch(activity, api, AutohostListProvider(), RecordingAnalytics(activity))
        val search = view.contentView.findViewById<SearchView>(R.id.hosting_search_input)!!
        val list = view.contentView.findViewById<RecyclerView>(ResourcesR.id.autohost_list_search_view_recycler)!!
        // Lists the username text of each laid-out row, in display order.
        fun shownNames(): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.username)!!.text.toString() }
        }

        // The main-thread scheduler runs on this thread, so each query is searched once its
        // 300 ms debounce has passed.
        search.setQuery("a", false)
        // Idling between the two queries lets the failing search for "a" complete before "b" is
        // entered. The test therefore covers a search that starts after an error, not one that
        // replaces a query still pending.
        shadowOf(Looper.getMainLooper()).idle()
        search.setQuery("b", false)

        // A single row "name b" shows that results kept arriving after the error for "a".
        assertEquals(listOf("name b"), shownNames())
    }
}
