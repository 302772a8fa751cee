/*
 * Declares what a sectioned search results page needs from its binder. Callers pass each
 * AggregateSearchResponseModel with the SectionType it was fetched for. bind and paginate both
 * take that pair. Card taps arrive on four typed dispatchers, one per card kind, and adapter-level
 * events arrive on adapterEventDispatcher. The two position helpers each take a list position
 * together with a SubSection.
 */
package tv.twitch.android.search.sectioned.adapterbinder

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewAdapter
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.ui.section.SearchSectionCategoryRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionLiveRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionVideoRecyclerItem
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SubSection

/**
 * Turns search responses into one results page's rows: all sections at once (the Top page) or a
 * single section with paging.
 */
interface SectionedSearchAdapterBinder {
    /**
     * There is one dispatcher per card kind (live, category, channel, video), so a subscriber gets
     * a single kind's event type without filtering out the others.
     */
    val streamCardDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents>
    val categoryCardDispatcher: EventDispatcher<SearchSectionCategoryRecyclerItem.CategoryEvents>
    val channelCardDispatcher: EventDispatcher<SearchSectionChannelRecyclerItem.ChannelEvents>
    val videoCardDispatcher: EventDispatcher<SearchSectionVideoRecyclerItem.VideoEvents>
    val adapter: AbstractTwitchRecyclerViewAdapter
    val adapterEventDispatcher: EventDispatcher<SectionedSearchAdapterBinderEvent>

    /**
     * bind and paginate share a signature, so which one a caller picks is the only thing that
     * separates a first page from a later one.
     */
    fun bind(response: AggregateSearchResponseModel, sectionType: SectionType)

    fun paginate(response: AggregateSearchResponseModel, sectionType: SectionType)

    fun updateItemAtPosition(position: Int, item: SectionResponse)

    fun setHorizontalImpressionListener(impressionListener: ImpressionTracker.Listener)

    fun getSubsectionPosition(position: Int, subSection: SubSection): Int

    fun getRelativeItemPosition(position: Int, subSection: SubSection): Int
}
