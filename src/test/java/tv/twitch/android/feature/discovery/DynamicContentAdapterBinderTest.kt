/*
 * Checks that a discover-feed section styled as browse verticals is bound into a single horizontal
 * row holding one card per vertical. It builds a real activity under Robolectric and wires the
 * binder with real collaborators. It feeds the binder the verticals that the real fetcher returns,
 * then reads back the adapter the binder filled.
 */
package tv.twitch.android.feature.discovery

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.models.Discover
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.DynamicContentSection
import tv.twitch.android.models.DynamicContentSectionStyle
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.shared.recommendations.RecommendationInfoFactory
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.verticals.api.VerticalSelectorsFetcher
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class DynamicContentAdapterBinderTest {
    @Test
    fun browseVerticalsSectionIsOneRowOfTheSupportedVerticals() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The three lambdas given to the stream factory throw if they are called, so binding this
        // section must never reach them.
        val binder = DynamicContentAdapterBinder(
            activity,
            TwitchSectionAdapter(ScrolledBackHelper()),
            StreamRecyclerItemFactory(activity, { error("") }, { error("") }, { error("") }, TransitionHelper(idle())),
            RecommendationInfoFactory(activity),
            RecommendationsHelper(activity, idle(), idle(), idle(), CoreDateUtil(), idle(), idle()),
            Experience()
        )
        // The expected verticals come from the same fetcher, through blockingGet, so the check
        // follows whatever list it returns rather than a hard-coded count.
        val verticals = VerticalSelectorsFetcher(activity).fetch().blockingGet()
        // Each vertical is wrapped with tracking info keyed by its verticalId and a Discover nav
        // tag.
        val section = DynamicContentSection(
            "browse_verticals", null, DynamicContentSectionStyle.BROWSE_VERTICALS,
            verticals.map { DynamicContentItem(ItemImpressionTrackingInfo(it.verticalId, "", navTag = Discover()), it) }
        )

        // The listener ignores scroll results; binding only needs one to be supplied.
        binder.bindSections(listOf(section), object : ImpressionTracker.Listener {
            override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) = Unit
        })

        // Calling single() at both levels asserts exactly one section holding exactly one item,
        // the horizontal row, so any extra header or item fails here.
        val row = binder.adapter.getSections().single().getItemsCopy().single() as HorizontalListRecyclerItem
        val items = row.adapter!!.getItemsCopy()
        assertEquals(verticals.size, items.size)
        // Comparing the wrapped items checks that every card points at one of the fetched
        // verticals, not only that the counts agree.
        assertTrue(items.all { (it as DynamicContentRecyclerItem).item.item in verticals })
    }
}
