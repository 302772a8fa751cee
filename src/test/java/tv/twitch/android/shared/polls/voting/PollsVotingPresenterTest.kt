/*
 * Runs PollsVotingPresenter with real view delegates, dialogs, preferences and tracker. The polls
 * API is a proxy that records each voteInPoll call's arguments and answers success. Rx io and main
 * schedulers are swapped for trampoline, so a vote runs to completion inside pushEvent. Each test
 * attaches the presenter and pushes a VoteCast event through the view. The first test checks the
 * API arguments, the success toast and the tracked event. The second checks that a poll with no
 * selected choice sends nothing.
 */
package tv.twitch.android.shared.polls.voting

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sun.misc.Unsafe
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.backpress.BackPressScope
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.VoteInPollsResponse
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.polls.PollDataSource
import tv.twitch.android.shared.polls.R
import tv.twitch.android.shared.polls.PollStateObserver
import tv.twitch.android.shared.polls.PollsAlertDialogFactory
import tv.twitch.android.shared.polls.PollsTracker
import tv.twitch.android.shared.polls.PollsViewDelegateFactory
import tv.twitch.android.shared.polls.pub.PollChannelPointsVoteSettings
import tv.twitch.android.shared.polls.pub.PollChoice
import tv.twitch.android.shared.polls.pub.PollCommunityPointsModel
import tv.twitch.android.shared.polls.pub.PollInfo
import tv.twitch.android.shared.polls.pub.PollModel
import tv.twitch.android.shared.polls.pub.PollState
import tv.twitch.android.shared.polls.pub.PollVotes
import tv.twitch.android.shared.polls.pub.PollsApi
import tv.twitch.android.shared.preferences.PollsPreferencesFile
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.util.ToastUtil

/**
 * Viewer 7 votes in poll p1 from the poll's voting panel.
 */
@RunWith(RobolectricTestRunner::class)
class PollsVotingPresenterTest {
    /**
     * Creates a dynamic proxy for interface T that sends every call to answer with the method name
     * and arguments, and returns answer's result. A call whose return type does not match that
     * result fails with a cast error.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * Allocates a T without running any constructor, so all its fields hold their default zero or
     * null values.
     */
    private inline fun <reified T> unused(): T = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(T::class.java) as T }

    /**
     * Trampoline runs scheduled work inline on the test thread, so the API call, toast and
     * tracking happen before pushEvent returns.
     */
    @Before
    fun runOnOneThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so the trampoline does not leak into other test classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val analytics = RecordingAnalytics(activity)
    /**
     * Each entry is the full argument list of one voteInPoll call, in parameter order.
     */
    private val votes = mutableListOf<List<Any?>>()
    /**
     * Every API method answers Single.just(Success), but only voteInPoll is recorded.
     */
    private val pollsApi = proxy<PollsApi> { name, args ->
        if (name == "voteInPoll") votes += args!!.toList()
        Single.just(VoteInPollsResponse.Success)
    }
    /**
     * No-op back press handling, so attaching the presenter registers nothing real.
     */
    private val backPressManager = object : BackPressManager {
        override fun enableBackPressFor(lifecycleAware: LifecycleAware, onBackPress: () -> Unit) = Unit
        override fun disableBackPressFor(lifecycleAware: LifecycleAware) = Unit
        override fun registerScope(lifecycleAware: LifecycleAware, scope: BackPressScope, scopeEnabledFlowable: Flowable<Boolean>) = Unit
        override fun hasActiveCallbacks() = false
    }
    /**
     * The user id 7 set here is what the vote carries as its third argument, turned into the
     * string 7.
     */
    private val accountManager = TwitchAccountManager(activity).apply {
        setAuthToken("token")
        setUserModel(UserModel(id = 7, name = "viewer"))
    }
    private val dialogs = PollsAlertDialogFactory(activity)
    private val prefs = PollsPreferencesFile(activity)
    /**
     * PollDataSource gets the recording API, and its other two dependencies come from unused().
     */
    private val presenter = PollsVotingPresenter(
        activity,
        backPressManager,
        PollsViewDelegateFactory(activity, dialogs, prefs, CommunityPointsUtil()),
        PollsVotingAdapterBinder(TwitchAdapter(ScrolledBackHelper()), EventDispatcher()),
        PollStateObserver(),
        PollDataSource(pollsApi, unused(), unused()),
        accountManager,
        PollsTracker(analytics.tracker, accountManager),
        Lazy { ToastUtil(activity) },
        proxy<DataProvider<ChatModeMetadata>> { _, _ -> Flowable.never<ChatModeMetadata>() }
    )
    /**
     * Inflates the real voting layout with no parent and pairs it with a custom content list.
     */
    private val view = LayoutInflater.from(activity).let { inflater ->
        PollsVotingViewDelegate(
            activity,
            inflater.inflate(R.layout.poll_vote_layout, null, false),
            ContentListViewDelegate.createCustom(inflater, null),
            dialogs, prefs, CommunityPointsUtil()
        )
    }

    /**
     * An active poll p1 with choices c1 and c2 at zero votes, a 60_000 ms duration and
     * channel-points voting off. selectedChoice is the last PollInfo argument and decides which
     * choice a vote sends.
     */
    private fun poll(selectedChoice: String?) = PollInfo(
        PollModel(
            "p1", "Best map?", PollState.Active,
            listOf(PollChoice("c1", "North", PollVotes(0)), PollChoice("c2", "South", PollVotes(0))),
            0L, 60_000L, PollVotes(0), null, null,
            PollModel.Settings(PollChannelPointsVoteSettings(false, 0))
        ),
        null, PollCommunityPointsModel(), null, selectedChoice
    )

    @Test
    fun castingAVoteSendsTheSelectedChoiceAndTracksIt() {
        presenter.attach(view)
        // Gives the presenter the poll state with c2 selected before the vote event arrives.
        presenter.updatePollState(poll("c2"))

        view.pushEvent(PollsVotingViewDelegate.ViewEvent.VoteCast(poll("c2")))

        val vote = votes.single()
        // The first three arguments are the choice id, poll id and user id. The fourth is not
        // checked, and the fifth must be null.
        assertEquals(listOf("c2", "p1", "7"), vote.take(3))
        assertEquals(null, vote[4])
        assertEquals(activity.getString(tv.twitch.android.core.strings.R.string.poll_result_success), ShadowToast.getTextOfLatestToast())
        // single fails if there is no polls_client_interaction event or more than one.
        val props = analytics.sentEvents().single { it.getString("event") == "polls_client_interaction" }.getJSONObject("properties")
        assertEquals("vote", props.getString("action"))
        assertEquals("p1", props.getString("poll_id"))
    }

    @Test
    fun aVoteWithoutASelectedChoiceSendsNothing() {
        presenter.attach(view)
        // No poll state is set first, and the event's poll has no selected choice.
        view.pushEvent(PollsVotingViewDelegate.ViewEvent.VoteCast(poll(null)))

        // Zero recorded calls means voteInPoll was never invoked.
        assertEquals(0, votes.size)
    }
}
