/*
 * Builds the aggregate search results page from one response. bind orders the sections present in
 * the response by score, turns each into recycler items through the factory, trims them to a
 * per-section limit and adds them to the sectioned adapter; related streams instead go into a
 * horizontal row backed by a second adapter. The section order from the last bind is kept so that
 * position lookups can map a subsection to its index. View-all taps go out through the presenter
 * dispatcher or the adapter event dispatcher, and every bind ends by pushing Loaded or Empty.
 */
package tv.twitch.android.search.sectioned.adapterbinder

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.adapters.ActionListener
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.search.sectioned.SearchSectionPresenterEvent
import tv.twitch.android.search.ui.section.SearchSectionCategoryRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionLiveRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionVideoRecyclerItem
import tv.twitch.android.search.util.SearchUtil
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SectionResponse
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SubSection

/**
 * The four card dispatchers are handed to the item factory for every card it builds, so card
 * events from all sections arrive on these shared streams.
 */
class AggregateSectionSearchAdapterBinder(
    private val activity: FragmentActivity,
    private val searchRecyclerItemFactory: SearchRecyclerItemFactory,
    private val eventDispatcher: EventDispatcher<SearchSectionPresenterEvent>,
    private val searchUtil: SearchUtil,
    relatedStreamsAdapter: TwitchAdapter,
    impressionTracker: ImpressionTracker,
    override val streamCardDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents> = EventDispatcher(),
    override val categoryCardDispatcher: EventDispatcher<SearchSectionCategoryRecyclerItem.CategoryEvents> = EventDispatcher(),
    override val channelCardDispatcher: EventDispatcher<SearchSectionChannelRecyclerItem.ChannelEvents> = EventDispatcher(),
    override val videoCardDispatcher: EventDispatcher<SearchSectionVideoRecyclerItem.VideoEvents> = EventDispatcher(),
    override val adapter: TwitchSectionAdapter = TwitchSectionAdapter(),
    override val adapterEventDispatcher: EventDispatcher<SectionedSearchAdapterBinderEvent> = EventDispatcher()
) : SectionedSearchAdapterBinder {

    /**
     * Written only by bind, in ascending score order, and empty until the first bind.
     */
    private var subsectionListInOrder: List<Section> = emptyList()
    private val relatedStreamsAdapter = relatedStreamsAdapter
    private val impressionTracker = impressionTracker

    /**
     * Each constant's name becomes the key of its content section in the adapter.
     */
    enum class Section {
        Channels,
        Categories,
        Videos,
        RelatedStreams,
        ChannelsWithTag
    }

    /**
     * Related-stream items live in relatedStreamsAdapter, not the sectioned adapter, so their
     * position is already relative and passes through unchanged.
     */
    override fun getRelativeItemPosition(position: Int, subSection: SubSection): Int {
        return when (subSection) {
            SubSection.RelatedStreams -> position
            else -> adapter.getPositionWithinSection(position)
        }
    }

    /**
     * Gives the subsection's index in the last bound order. For example, with channels scored 5
     * and videos scored 2 the order is [Videos, Channels], so Channel maps to 1.
     */
    override fun getSubsectionPosition(position: Int, subSection: SubSection): Int {
        val section = when (subSection) {
            SubSection.Category -> Section.Categories
            SubSection.Channel -> Section.Channels
            SubSection.Video -> Section.Videos
            SubSection.RelatedStreams -> Section.RelatedStreams
            is SubSection.ChannelsWithTag -> Section.ChannelsWithTag
        }

        // Returns -1 when the section was missing from the last response or bind has not run yet.
        return subsectionListInOrder.indexOf(section)
    }

    override fun bind(
        response: AggregateSearchResponseModel,
        sectionType: SectionType
    ) {
        // Both adapters are cleared first so that a rebind replaces the old content instead of
        // appending to it.
        adapter.clearSections()
        relatedStreamsAdapter.clear()
        // Sections are shown in the order of their score
        val sectionsInOrder = mutableMapOf<Int, Section>()
        // Sections are keyed by score, so two sections with equal scores collide and the later
        // assignment wins. If channels and videos both score 3, only Videos is kept.
        response.channelsSection?.let { sectionsInOrder[it.score] = Section.Channels }
        // The categories score is reached through a safe call, so a null score drops the section
        // entirely.
        response.categoriesSection?.score?.let { sectionsInOrder[it] = Section.Categories }
        response.videosSection?.let { sectionsInOrder[it.score] = Section.Videos }
        response.relatedStreamsSection?.let { sectionsInOrder[it.score] = Section.RelatedStreams }
        response.channelsWithTagSection?.let {
            sectionsInOrder[it.score] = Section.ChannelsWithTag
        }

        // toSortedMap sorts the Int keys ascending, so the lowest score is shown first: channels
        // scored 10 and categories scored 4 give Categories, then Channels.
        sectionsInOrder.toSortedMap().also {
            // The order is recorded before any section is added, so getSubsectionPosition reflects
            // this response.
            subsectionListInOrder = it.values.toList()
            it.forEach { (_, section) ->
                val recyclerItems = transformToRecyclerItemsByType(
                    section = section,
                    model = response
                )

                // The limit caps what is shown, not what is fetched.
                val limit = getContentLimitForSection(section)

                // With 5 channel cards and a limit of 3, three are shown and View all appears.
                // ChannelsWithTag always gets View all, even with fewer items.
                val displayViewAll = recyclerItems.count() > limit || section == Section.ChannelsWithTag

                // Limit the number of items
                val itemsInOrder = recyclerItems.take(limit)
                val title = getTitle(section, response)

                // Related streams become a single horizontal row instead of a content section with
                // a header action, so they never offer View all.
                if (section == Section.RelatedStreams) {
                    // The row is backed by relatedStreamsAdapter, which receives the trimmed items
                    // and the binder's shared impression tracker.
                    val relatedStreamsItem = HorizontalListRecyclerItem(false, 0).apply {
                        adapter = relatedStreamsAdapter
                    }

                    relatedStreamsAdapter.setAdapterItems(itemsInOrder)
                    relatedStreamsItem.impressionTracker = impressionTracker
                    adapter.addHorizontalSection(title, relatedStreamsItem)
                } else {
                    // Headers use IF_CONTENT, so a section whose item list comes out empty is
                    // expected to show no header.
                    adapter.addContentSection(
                        key = section.name,
                        contentItems = itemsInOrder,
                        headerConfig = HeaderConfig(
                            headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
                            headerText = title,
                            actionText = activity.getString(R.string.view_all_header),
                            actionListener = if (displayViewAll) {
                                // The listener is attached only when View all applies; otherwise
                                // null is passed and no action is wired.
                                ActionListener {
                                    if (section == Section.ChannelsWithTag) {
                                        // If the tag section has no tracking info, the tap does
                                        // nothing.
                                        response.channelsWithTagSection?.searchSectionTrackingInfo?.let { searchSectionTrackingInfo ->
                                            // The only tag we are querying for is the user's search query
                                            val tag = FreeformTag(response.currentQuery)
                                            adapterEventDispatcher.pushEvent(
                                                SectionedSearchAdapterBinderEvent.ShowBrowseForTag(
                                                    searchSectionTrackingInfo = searchSectionTrackingInfo,
                                                    freeformTag = tag
                                                )
                                            )
                                        }
                                    } else {
                                        // Only Channels, Categories and Videos reach this branch:
                                        // ChannelsWithTag is handled above and RelatedStreams
                                        // never becomes a content section, so the throwing case in
                                        // getSearchTabIndexForSection is not hit here.
                                        eventDispatcher.pushEvent(SearchSectionPresenterEvent.ViewAll(getSearchTabIndexForSection(section)))
                                    }
                                }
                            } else null
                        )

                    )
                }
            }
        }

        // An event is pushed on every bind, so a response with no sections, or only empty ones,
        // still reports Empty.
        val event = if (adapter.doAnySectionsHaveContent()) {
            SectionedSearchAdapterBinderEvent.Loaded
        } else {
            SectionedSearchAdapterBinderEvent.Empty
        }
        adapterEventDispatcher.pushEvent(event)
    }

    override fun setHorizontalImpressionListener(impressionListener: ImpressionTracker.Listener) {
        // This is the same tracker attached to the related-streams row, so the listener receives
        // that row's impressions.
        impressionTracker.setListener(impressionListener)
    }

    /**
     * Only channel responses are applied, and only when the item at that position is a channel
     * card; anything else is silently ignored.
     */
    override fun updateItemAtPosition(position: Int, item: SectionResponse) {
        if (item is SectionResponse.Channel) {
            val recyclerAdapterItem = adapter.getContentItemAtPosition(position)
            (recyclerAdapterItem as? SearchSectionChannelRecyclerItem)?.let {
                // The card's model is changed in place, and notifyItemChanged redraws that one row
                // with the new follow and notification state.
                it.model.isFollowing = item.isFollowing
                it.model.notificationsOn = item.notificationsOn
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * A section's limit also decides when View all appears, through the count comparison in bind.
     */
    private fun getContentLimitForSection(section: Section) = when (section) {
        Section.Channels -> 3
        Section.ChannelsWithTag -> 3
        Section.Videos -> 3
        Section.Categories -> 2
        Section.RelatedStreams -> 8
    }

    /**
     * The ChannelsWithTag title trims the query, while the related-streams title uses it as typed.
     */
    private fun getTitle(section: Section, model: AggregateSearchResponseModel) = when (section) {
        Section.Channels -> searchUtil.getDisplayTitleForSectionType(activity = activity, sectionType = SectionType.Channel)
        Section.ChannelsWithTag -> activity.getString(R.string.search_channels_with_tags, model.currentQuery.trim())
        Section.Categories -> searchUtil.getDisplayTitleForSectionType(activity = activity, sectionType = SectionType.Category)
        Section.Videos -> searchUtil.getDisplayTitleForSectionType(activity = activity, sectionType = SectionType.Video)
        Section.RelatedStreams -> activity.getString(R.string.search_related_streams, model.currentQuery)
    }

    /**
     * The search tab index is the ordinal of the matching SectionType. Sections without a tab
     * throw instead of returning a value.
     */
    private fun getSearchTabIndexForSection(section: Section) = when (section) {
        Section.Channels -> SectionType.Channel.ordinal
        Section.Categories -> SectionType.Category.ordinal
        Section.Videos -> SectionType.Video.ordinal
        Section.ChannelsWithTag, Section.RelatedStreams -> throw IllegalArgumentException("Section does not have a corresponding search tab")
    }

    /**
     * A section missing from the model yields an empty list instead of failing. ChannelsWithTag
     * reads the streams field of its section but still builds channel cards from it.
     */
    private fun transformToRecyclerItemsByType(section: Section, model: AggregateSearchResponseModel): List<RecyclerAdapterItem> {
        val items = when (section) {
            Section.Channels -> {
                searchRecyclerItemFactory.createChannelCard(
                    model.channelsSection?.channels ?: emptyList(),
                    channelCardDispatcher,
                    streamCardDispatcher,
                )
            }
            Section.ChannelsWithTag -> {
                searchRecyclerItemFactory.createChannelCard(
                    model.channelsWithTagSection?.streams ?: emptyList(),
                    channelCardDispatcher,
                    streamCardDispatcher,
                )
            }
            Section.Categories -> {
                searchRecyclerItemFactory.createCategoryCard(model.categoriesSection?.categories ?: emptyList(), categoryCardDispatcher)
            }
            Section.Videos -> {
                searchRecyclerItemFactory.createVideoCard(model.videosSection?.videos ?: emptyList(), videoCardDispatcher)
            }
            Section.RelatedStreams -> {
                searchRecyclerItemFactory.createRelatedStreamCard(model.relatedStreamsSection?.streams ?: emptyList(), streamCardDispatcher)
            }
        }

        return items
    }

    companion object {}

    override fun paginate(response: AggregateSearchResponseModel, sectionType: SectionType) {
    }
}
