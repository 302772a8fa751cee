/*
 * Builds a SearchSectionPresenter for the channel section with a hand-written adapter binder and
 * reflection-made routers, pushes a channel click through the binder's channelCardDispatcher, and
 * checks which router method ran and with what arguments. All three routers append to one shared
 * calls list, so the single expected entry also shows that no theatre or category navigation
 * happened. The presenter is never attached to a view; constructing it is enough for it to react
 * to the dispatched event.
 */
package tv.twitch.android.search.sectioned

import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.Search
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.search.sectioned.adapterbinder.SectionedSearchAdapterBinder
import tv.twitch.android.search.sectioned.adapterbinder.SectionedSearchAdapterBinderEvent
import tv.twitch.android.search.ui.section.SearchSectionCategoryRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionLiveRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionVideoRecyclerItem
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SearchTrackingContentId
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SubSection

@RunWith(RobolectricTestRunner::class)
class SearchSectionPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Each entry is a method name followed by that call's arguments minus the first one.
     */
    private val calls = mutableListOf<List<Any?>>()

    /**
     * Every method of the proxied interface records itself and returns null, so a router method
     * with a primitive return type would throw a NullPointerException if it were called.
     */
    private inline fun <reified T> router(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += listOf(method.name) + args.orEmpty().drop(1)
        null
    } as T

    /**
     * Supplies real dispatchers for the presenter to subscribe to; binding, paging and impression
     * hooks do nothing, getSubsectionPosition always gives 0 and getRelativeItemPosition returns
     * its input.
     */
    private val binder = object : SectionedSearchAdapterBinder {
        override val streamCardDispatcher = EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents>()
        override val categoryCardDispatcher = EventDispatcher<SearchSectionCategoryRecyclerItem.CategoryEvents>()
        override val channelCardDispatcher = EventDispatcher<SearchSectionChannelRecyclerItem.ChannelEvents>()
        override val videoCardDispatcher = EventDispatcher<SearchSectionVideoRecyclerItem.VideoEvents>()
        override val adapter = TwitchAdapter(ScrolledBackHelper())
        override val adapterEventDispatcher = EventDispatcher<SectionedSearchAdapterBinderEvent>()
        override fun bind(response: AggregateSearchResponseModel, sectionType: SectionType) = Unit
        override fun paginate(response: AggregateSearchResponseModel, sectionType: SectionType) = Unit
        override fun updateItemAtPosition(position: Int, item: SectionResponse) = Unit
        override fun setHorizontalImpressionListener(impressionListener: ImpressionTracker.Listener) = Unit
        override fun getSubsectionPosition(position: Int, subSection: SubSection) = 0
        override fun getRelativeItemPosition(position: Int, subSection: SubSection) = position
    }

    @Test
    fun tappedChannelResultOpensItsProfile() {
        // Not stored: the test reaches the presenter only through the event it receives from the
        // binder.
        SearchSectionPresenter(
            activity, SectionType.Channel, binder, EventDispatcher(),
            router<TheatreRouter>(), router<ProfileRouter>(), router<CategoryRouter>()
        )
        val channel = ChannelModel(id = 42, name = "somechannel")
        val tracking = SearchTrackingInfo("t", false, 0, "some", "r", null, SubSection.Channel, SearchTrackingContentId.Channel("42"), null)
        // The click carries a SectionResponse.Channel for the channel with id 42 at position 0.
        binder.channelCardDispatcher.pushEvent(
            SearchSectionChannelRecyclerItem.ChannelEvents.OnChannelClicked(
                SectionResponse.Channel(channel, tracking, null, true, false, false, true), 0
            )
        )

        // Exactly one call: showProfile with the channel's id and name,
        // Search.SearchResultsOfflineChannel, then false and null.
        assertEquals(listOf(listOf("showProfile", 42, "somechannel", Search.SearchResultsOfflineChannel, false, null)), calls)
    }
}
