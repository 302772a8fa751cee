/*
 * Drives CommunityHighlightPresenter under Robolectric with a real TwitchAdapter behind the
 * adapter binder and a recording analytics tracker. Each test pushes CommunityHighlightUpdate
 * events into the presenter. It then reads the results from four places: the adapter's item count,
 * isActiveHighlight, the visibility of the container's first child, and the states collected from
 * highlightStateObserver. The test methods share no state, since JUnit builds a fresh instance,
 * and so a fresh presenter and adapter, for each test.
 */
package tv.twitch.android.shared.community.highlights

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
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
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

@RunWith(RobolectricTestRunner::class)
class CommunityHighlightPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val adapter = TwitchAdapter(ScrolledBackHelper())
    private val presenter = CommunityHighlightPresenter(
        activity,
        CommunityHighlightAdapterBinder(activity, adapter),
        CommunityHighlightTracker(RecordingAnalytics(activity).tracker)
    )
    private val container = FrameLayout(activity)
    /**
     * The subscription is made while the fields are initialised, before any test body runs, so it
     * records every state from the start. The first test expects the first entry to be Hidden,
     * emitted before any highlight is added.
     */
    private val states = mutableListOf<CommunityHighlightState>().also { states ->
        presenter.highlightStateObserver().subscribe { states += it }
    }

    /**
     * Each view model gets its own default view delegate; only the id and the highlight type vary
     * between calls.
     */
    private fun highlight(id: String, type: CommunityHighlightType) = CommunityHighlightViewModel(
        id, type, CommunityHighlightView.HighlightViewDelegate(DefaultCommunityHighlightViewDelegate(activity))
    )

    @Test
    fun highlightsShowOverChatUntilTheLastIsRemoved() {
        // The container has to be attached before onActive, because the assertions below read the
        // presenter's view as the container's first child.
        presenter.setViewDelegateContainer(ViewDelegateContainer(container))
        presenter.onActive()

        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("poll", CommunityHighlightType.Polls)))
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("raid", CommunityHighlightType.Raid)))
        assertEquals(2, adapter.itemCount)
        // With two highlights queued, the one added last is reported as the active one.
        assertTrue(presenter.isActiveHighlight("raid"))
        assertEquals(View.VISIBLE, container.getChildAt(0).visibility)

        // ToggleCompact moves the state from Default to Compact. Removing Raid by type alone and
        // Polls by type plus id then empties the adapter, which brings the state back to Hidden.
        presenter.pushEvent(CommunityHighlightUpdate.ToggleCompact)
        presenter.pushEvent(CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.Raid))
        presenter.pushEvent(CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.Polls, "poll"))

        assertEquals(0, adapter.itemCount)
        // The two adds produce a single Default entry, so the list holds four states: Hidden,
        // Default, Compact, Hidden.
        assertEquals(
            listOf(CommunityHighlightState.Hidden, CommunityHighlightState.Default, CommunityHighlightState.Compact, CommunityHighlightState.Hidden),
            states
        )
        assertEquals(View.GONE, container.getChildAt(0).visibility)
    }

    @Test
    fun aSingleInstanceTypeReplacesItsHighlightAndGiftSubsStack() {
        // This test neither attaches a container nor calls onActive, and the adapter still fills
        // up. Polls allows one instance, so poll2 replaces poll1. GiftSub stacks, so gift1 and
        // gift2 both stay, which gives 3 items.
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("poll1", CommunityHighlightType.Polls)))
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("poll2", CommunityHighlightType.Polls)))
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("gift1", CommunityHighlightType.GiftSub)))
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("gift2", CommunityHighlightType.GiftSub)))

        assertEquals(3, adapter.itemCount)
        assertFalse(presenter.isActiveHighlight("poll1"))
    }

    @Test
    fun aReplacedExpandedHighlightTakesItsOverlayAlong() {
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("poll1", CommunityHighlightType.Polls)))
        // poll1 is expanded with Overlay placement. When poll2 replaces it, the state is expected
        // to drop back to Default rather than stay expanded.
        presenter.pushEvent(CommunityHighlightUpdate.ExpandHighlight("poll1", DefaultCommunityHighlightViewDelegate(activity), CommunityHighlightExpandedPlacement.Overlay))
        presenter.pushEvent(CommunityHighlightUpdate.AddCommunityHighlight(highlight("poll2", CommunityHighlightType.Polls)))

        assertEquals(CommunityHighlightState.Default, states.last())
    }
}
