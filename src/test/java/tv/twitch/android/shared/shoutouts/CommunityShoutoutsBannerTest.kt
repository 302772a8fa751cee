package tv.twitch.android.shared.shoutouts

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.community.highlights.CommunityHighlightAdapterBinder
import tv.twitch.android.shared.community.highlights.CommunityHighlightPresenter
import tv.twitch.android.shared.community.highlights.CommunityHighlightTracker
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.shoutouts.analytics.CommunityShoutoutsTracker
import tv.twitch.android.shared.shoutouts.banner.CommunityShoutoutsBannerPresenter
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutDataWrapper
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class CommunityShoutoutsBannerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val analytics = RecordingAnalytics(activity).tracker

    // The banner only reads the countdown; following is never reached here.
    private val unusedFollows = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null)
        .let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, FollowsManager::class.java) as FollowsManager }

    @Test
    fun aShoutoutShowsItsCardInTheHighlightsUntilItEnds() {
        val highlights = CommunityHighlightPresenter(
            activity, CommunityHighlightAdapterBinder(activity, TwitchAdapter(ScrolledBackHelper())), CommunityHighlightTracker(analytics)
        )
        highlights.setViewDelegateContainer(ViewDelegateContainer(FrameLayout(activity)))
        highlights.onActive()
        val util = ShoutoutsUtil(AnnotationSpanHelper(activity), CoreDateUtil(), unusedFollows)
        val banner = CommunityShoutoutsBannerPresenter(
            activity, highlights, ShoutoutStateObserver(), util, CommunityShoutoutsTracker(analytics)
        )
        val data = ShoutoutDataWrapper("1", "host", "1", "guest", "2", "https://img/%s.png", "so1", "Guest", "#ffffff", "Go follow")

        banner.receiveNewShoutoutEvent(ShoutoutPubSubResponse(data, System.currentTimeMillis(), "host"))
        assertTrue(highlights.isActiveHighlight(util.SHOUTOUTS_HIGHLIGHT_ID))

        banner.receiveEndShoutoutEvent()
        assertFalse(highlights.isActiveHighlight(util.SHOUTOUTS_HIGHLIGHT_ID))
    }
}
