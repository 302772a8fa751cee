/*
 * Checks that picking a row on the autohost priority screen sends the new priority for the
 * signed-in user, moves the check mark, and records a tap event. The presenter loads its starting
 * priority from the API, so the Ordered row is checked before the tap. `FakeAutohostSettingsApi`,
 * defined below it, is shared by the autohost tests. It answers each call from its constructor
 * values and keeps no state between calls except the `changes` log.
 */
package tv.twitch.android.feature.channelprefs.autohost

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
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
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.feature.channelprefs.autohost.priority.AutohostPriorityPresenter
import tv.twitch.android.feature.channelprefs.autohost.priority.AutohostPriorityViewDelegate
import tv.twitch.android.models.UserModel
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostPriority
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.shared.autohost.pub.AutohostSettingsModel
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class AutohostPriorityPresenterTest {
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

    @Test
    fun pickingRandomSendsItForTheUserAndChecksItsRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sent = mutableListOf<Pair<String, AutohostPriority>>()
        // The priority starts as Ordered. The callback collects each user id and priority the
        // presenter sends.
        val api = FakeAutohostSettingsApi(priority = AutohostPriority.Ordered) { userId, priority ->
            sent += userId to priority
        }
        val accountManager = TwitchAccountManager(activity).apply {
            setAuthToken("token")
            setUserModel(UserModel(id = 7, name = "streamer"))
        }
        val analytics = RecordingAnalytics(activity)
        val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)
        val presenter = AutohostPriorityPresenter(accountManager, api, AutohostingTracker(pageViews), Lazy { ToastUtil(activity) })
        val view = AutohostPriorityViewDelegate(LayoutInflater.from(activity).inflate(R.layout.fragment_autohost_priority, null))
        presenter.attach(view)
        presenter.onActive()
        // Each priority option is a row view with its own `radio_button` child. `checked` reads
        // that button's state.
        fun row(id: Int): View = view.contentView.findViewById<View>(id)!!
        fun checked(id: Int) = row(id).findViewById<RadioButton>(R.id.radio_button)!!.isChecked
        // The starting state comes from `getAutohostPriority`: Ordered is checked and Random is
        // not.
        assertEquals(listOf(true, false), listOf(checked(R.id.autohost_ordered), checked(R.id.autohost_random)))

        // The tap goes to the whole row, not the radio button, so the row's click handling is what
        // is tested.
        row(R.id.autohost_random).performClick()

        // UserModel id 7 reaches the API as the string "7".
        assertEquals(listOf("7" to AutohostPriority.Random), sent)
        assertEquals(listOf(false, true), listOf(checked(R.id.autohost_ordered), checked(R.id.autohost_random)))
        val tap = analytics.sentEvents().last().getJSONObject("properties")
        // Reads the properties of the most recent analytics event; for the Random row its item
        // name is "random".
        assertEquals("random", tap.getString("item_name"))
    }
}

/**
 * The autohost settings API over fixed answers: each list change answers with the channels it
 * was given, and a priority change reports what was sent.
 */
class FakeAutohostSettingsApi(
    private val priority: AutohostPriority = AutohostPriority.Ordered,
    private val hostingList: List<AutohostChannelModel> = emptyList(),
    private val recommendations: List<AutohostChannelModel> = emptyList(),
    private val onPrioritySet: (String, AutohostPriority) -> Unit = { _, _ -> }
) : AutohostSettingsApi {
    // Holds one entry per list change, formatted as "name userId ids" with the list's `toString`,
    // for example "add 7 [x]".
    val changes = mutableListOf<String>()

    override fun getAutohostList() = Single.just(hostingList)
    override fun getHostRecommendations() = Single.just(recommendations)
    // Positions follow the setters below: autohost on, team autohost off, prerecorded autohost on.
    override fun getAutohostSettings() = Single.just(AutohostSettingsModel(true, false, true))
    override fun getAutohostPriority() = Single.just(priority)
    override fun setAutohostPriority(userId: String, priority: AutohostPriority): Single<AutohostPriority> {
        // The callback runs before the Single is created, so the call is recorded even if nothing
        // subscribes.
        onPrioritySet(userId, priority)
        return Single.just(priority)
    }
    // Each setter changes only its own flag and leaves the others at their fixed defaults. An
    // earlier call is not carried over.
    override fun setIsAutohostingEnabled(userId: String, enabled: Boolean) = Single.just(AutohostSettingsModel(enabled, false, true))
    override fun setIsTeamAutohostingEnabled(userId: String, enabled: Boolean) = Single.just(AutohostSettingsModel(true, enabled, true))
    override fun setIsPrerecordedAutohostingEnabled(userId: String, enabled: Boolean) = Single.just(AutohostSettingsModel(true, false, enabled))
    // The new channels are appended to the constructor's list, not to the result of an earlier
    // change.
    override fun addAutohostChannels(userId: String, channelIds: List<String>) = change("add", userId, channelIds, hostingList + channelIds.map(::channel))
    // Removes by `userId` from the constructor's list.
    override fun removeAutohostChannels(userId: String, channelIds: List<String>) = change("remove", userId, channelIds, hostingList.filter { it.userId !in channelIds })
    // The result is exactly the given ids, in the given order.
    override fun setAutohostChannels(userId: String, channelIds: List<String>) = change("set", userId, channelIds, channelIds.map(::channel))
    // Answers any query with one channel whose id is the query itself.
    override fun searchUsersToHost(currentQuery: String) = Single.just(listOf(channel(currentQuery)))

    private fun change(name: String, userId: String, ids: List<String>, result: List<AutohostChannelModel>): Single<List<AutohostChannelModel>> {
        // The change is logged at call time, before anything subscribes to the result.
        changes += "$name $userId $ids"
        return Single.just(result)
    }

    companion object {
        /**
         * `channel("x")` gives id "x", name "name x" and null as the third value.
         */
        fun channel(id: String) = AutohostChannelModel(id, "name $id", null)
    }
}
