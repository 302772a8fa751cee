/*
 * Checks the community shoutout flow in two parts. First, the banner presenter puts a shoutout
 * card into the highlights when a shoutout event arrives and removes it when the end event
 * arrives. Second, the expanded presenter's state handler asks for the shoutout's details only
 * once when it is expanded, collapsed and expanded again before they load. The second test calls
 * handleStateUpdate directly, feeding it each state and event by hand and collecting what it
 * returns.
 */
package tv.twitch.android.shared.shoutouts

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.network.graphql.graphQlServiceAnswering
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.community.highlights.CommunityHighlightAdapterBinder
import tv.twitch.android.shared.community.highlights.CommunityHighlightPresenter
import tv.twitch.android.shared.community.highlights.CommunityHighlightTracker
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.shoutouts.analytics.CommunityShoutoutsTracker
import tv.twitch.android.shared.shoutouts.banner.CommunityShoutoutsBannerPresenter
import tv.twitch.android.shared.shoutouts.expanded.CommunityShoutoutsExpandedPresenter
import tv.twitch.android.shared.shoutouts.expanded.CommunityShoutoutsExpandedPresenter.UpdateEvent
import tv.twitch.android.shared.shoutouts.expanded.GameListAdapterBinder
import tv.twitch.android.shared.shoutouts.network.CreateShoutoutParser
import tv.twitch.android.shared.shoutouts.network.ShoutoutsApi
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutDataWrapper
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.ToastUtil

@RunWith(RobolectricTestRunner::class)
class CommunityShoutoutsBannerTest {
    /**
     * A fresh, fully set up activity for each test instance.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Both trackers record into the analytics tracker built on this activity.
     */
    private val analytics = RecordingAnalytics(activity).tracker

    // The banner only reads the countdown; following is never reached here.
    private val unusedFollows = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null)
        .let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, FollowsManager::class.java) as FollowsManager }

    @Test
    fun aShoutoutShowsItsCardInTheHighlightsUntilItEnds() {
        // A real highlights presenter with its adapter binder, so the banner's card shows up in
        // its active highlights.
        val highlights = CommunityHighlightPresenter(
            activity, CommunityHighlightAdapterBinder(activity, TwitchAdapter(ScrolledBackHelper())), CommunityHighlightTracker(analytics)
        )
        // The highlights get a view container and are made active before any shoutout event is
        // sent.
        highlights.setViewDelegateContainer(ViewDelegateContainer(FrameLayout(activity)))
        highlights.onActive()
        // allocateInstance builds the FollowsManager without running any constructor, so its
        // fields keep their JVM default values.
        val util = ShoutoutsUtil(AnnotationSpanHelper(activity), CoreDateUtil(), unusedFollows)
        val banner = CommunityShoutoutsBannerPresenter(
            activity, highlights, ShoutoutStateObserver(), util, CommunityShoutoutsTracker(analytics)
        )
        // The same shoutout data is used in both tests.
        val data = ShoutoutDataWrapper("1", "host", "1", "guest", "2", "https://img/%s.png", "so1", "Guest", "#ffffff", "Go follow")

        // The event is stamped with the current time.
        banner.receiveNewShoutoutEvent(ShoutoutPubSubResponse(data, System.currentTimeMillis(), "host"))
        // The card is looked up by the highlight id the util holds.
        assertTrue(highlights.isActiveHighlight(util.SHOUTOUTS_HIGHLIGHT_ID))

        // The end event takes no argument and removes the card.
        banner.receiveEndShoutoutEvent()
        assertFalse(highlights.isActiveHighlight(util.SHOUTOUTS_HIGHLIGHT_ID))
    }

    @Test
    fun aShoutoutExpandedAgainWhileItsDetailsLoadStillShowsLoading() {
        val util = ShoutoutsUtil(AnnotationSpanHelper(activity), CoreDateUtil(), unusedFollows)
        val views = CommunityShoutoutsViewDelegateFactory(
            activity, AnnotationSpanHelper(activity), util, GameListAdapterBinder(Experience(), TwitchAdapter(ScrolledBackHelper()))
        )
        // Every call this API makes is answered with an empty JSON object.
        val expanded = CommunityShoutoutsExpandedPresenter(
            activity, ShoutoutStateObserver(), views, util, idle(), idle(), idle(), ToastUtil(activity),
            CommunityShoutoutsTracker(analytics), CoreDateUtil(), "theatre",
            ShoutoutsApi(graphQlServiceAnswering { "{}" }, CreateShoutoutParser(CoreDateUtil()))
        )
        val data = ShoutoutDataWrapper("1", "host", "1", "guest", "2", "https://img/%s.png", "so1", "Guest", "#ffffff", "Go follow")

        // Expanded, collapsed and expanded again before the details came back.
        var state: ShoutoutState = ShoutoutState.Inactive
        val requests = mutableListOf<ShoutoutAction>()
        // The events are a new shoutout, an expand, a collapse and a second expand.
        listOf(
            UpdateEvent.NewShoutoutReceived(ShoutoutPubSubResponse(data, System.currentTimeMillis(), "host")),
            UpdateEvent.ExpandClicked, UpdateEvent.CollapseClicked, UpdateEvent.ExpandClicked
        ).forEach { event ->
            val next = expanded.handleStateUpdate(state, event)
            // Each step starts from the state the previous step returned.
            state = next.newState
            // Only requests for the shoutout's details are kept, and requests from every step are
            // added up.
            requests += next.actions.filterIsInstance<ShoutoutAction.RequestShoutoutModel>()
        }

        // Only one of the two expands asks for the details, so the second does not ask again while
        // they are still loading.
        assertEquals(1, requests.size)
        // The cast fails unless the final state is Expanded, and that state must still be loading.
        assertTrue((state as ShoutoutState.Expanded).loading)
    }
}
