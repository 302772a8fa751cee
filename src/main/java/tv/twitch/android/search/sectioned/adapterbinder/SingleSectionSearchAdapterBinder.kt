/*
 * Builds the recycler contents for one search section type from an aggregate search response,
 * using the factory and its own per-card dispatchers. bind replaces the adapter's items and tells
 * listeners whether the result was empty, while paginate appends the next page without an event.
 * Because only one section is shown, positions need no translation between the list and the
 * subsection.
 */
package tv.twitch.android.search.sectioned.adapterbinder

import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.R
import tv.twitch.android.search.ui.section.SearchSectionCategoryRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionLiveRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionVideoRecyclerItem
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SubSection

/**
 * Adapter binder that only supports a single
 * section.
 */
class SingleSectionSearchAdapterBinder(
    private val searchRecyclerItemFactory: SearchRecyclerItemFactory,
    override val streamCardDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents> = EventDispatcher(),
    override val categoryCardDispatcher: EventDispatcher<SearchSectionCategoryRecyclerItem.CategoryEvents> = EventDispatcher(),
    override val channelCardDispatcher: EventDispatcher<SearchSectionChannelRecyclerItem.ChannelEvents> = EventDispatcher(),
    override val videoCardDispatcher: EventDispatcher<SearchSectionVideoRecyclerItem.VideoEvents> = EventDispatcher(),
    override val adapter: TwitchAdapter = TwitchAdapter(),
    override val adapterEventDispatcher: EventDispatcher<SectionedSearchAdapterBinderEvent> = EventDispatcher()
) : SectionedSearchAdapterBinder {

    /**
     * Empty or Loaded is pushed before the items are set. It is decided from the transformed list,
     * so a response whose section is null or whose type is unsupported counts as Empty.
     */
    override fun bind(response: AggregateSearchResponseModel, sectionType: SectionType) {
        val recyclerItems = transformToRecyclerItemsByType(sectionType, response)
        adapterEventDispatcher.pushEvent(if (recyclerItems.isEmpty()) SectionedSearchAdapterBinderEvent.Empty else SectionedSearchAdapterBinderEvent.Loaded)
        adapter.setAdapterItems(recyclerItems)
    }

    /**
     * Appends without pushing Loaded or Empty, so an empty page leaves the current items and state
     * untouched.
     */
    override fun paginate(response: AggregateSearchResponseModel, sectionType: SectionType) {
        val recyclerItems = transformToRecyclerItemsByType(sectionType, response)
        adapter.addItems(recyclerItems)
    }

    /**
     * Refreshes follow and notification state in place. The update applies only when item is a
     * Channel and the adapter holds a channel card at position; otherwise it returns without
     * change.
     */
    override fun updateItemAtPosition(position: Int, item: SectionResponse) {
        val adapterItem = (item as? SectionResponse.Channel)
            ?: return
        val holder = adapter.getItemAtPosition(position) as? SearchSectionChannelRecyclerItem
            ?: return
        // The card's model is mutated rather than replaced, so notifyItemChanged is needed to
        // redraw the row.
        holder.model.isFollowing = adapterItem.isFollowing
        holder.model.notificationsOn = adapterItem.notificationsOn
        adapter.notifyItemChanged(position)
    }

    override fun setHorizontalImpressionListener(impressionListener: ImpressionTracker.Listener) {
        // no-op
    }

    /**
     * With a single section every position belongs to the first and only subsection, so its start
     * is 0 whatever arguments are passed.
     */
    override fun getSubsectionPosition(position: Int, expectedSubSection: SubSection): Int {
        return 0
    }

    /**
     * The list position already is the position within the section, for example position 5 maps to
     * 5.
     */
    override fun getRelativeItemPosition(position: Int, expectedSubSection: SubSection): Int {
        return position
    }

    private fun transformToRecyclerItemsByType(
        sectionType: SectionType,
        aggregateSearchModel: AggregateSearchResponseModel
    ): List<RecyclerAdapterItem> {
        // Only Video, Category and Channel are handled. A missing section in the response yields
        // an empty list through orEmpty.
        return when (sectionType) {
            SectionType.Video -> {
                searchRecyclerItemFactory.createVideoCard(
                    aggregateSearchModel.videosSection?.videos
                        .orEmpty(),
                    videoCardDispatcher
                )
            }
            SectionType.Category -> {
                searchRecyclerItemFactory.createCategoryCard(
                    aggregateSearchModel.categoriesSection?.categories
                        .orEmpty(),
                    categoryCardDispatcher
                )
            }
            SectionType.Channel -> {
                // Channel results go to both the channel and stream dispatchers because the list
                // can contain live and offline entries.
                searchRecyclerItemFactory.createChannelCard(
                    aggregateSearchModel.channelsSection?.channels.orEmpty(),
                    channelCardDispatcher,
                    streamCardDispatcher
                )
            }
            else -> {
                // Other section types are reported through CrashReporterUtil. When that call
                // returns, the empty list makes bind push Empty.
                CrashReporterUtil.throwDebugAndLogProd(R.string.single_section_doesnt_support_this_section_type)
                emptyList()
            }
        }
    }
}
