/*
 * Turns discovery feed sections into sections of a shared TwitchSectionAdapter, and turns clicks
 * on their cards into DynamicContentAdapterEvent values. bindSections sends each section's items
 * through createItem, which chooses a card by the item's model type. The section is then added to
 * the adapter either as it is or inside a single horizontal row. Stream cards get listeners that
 * push to eventDispatcher; vertical selectors push to a second dispatcher whose events are mapped
 * into the same output stream. The active flag, set by onActive and onInactive, decides whether
 * bindSections notifies the adapter afterwards.
 */
package tv.twitch.android.feature.discovery

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.DynamicContentSection
import tv.twitch.android.models.DynamicContentSectionStyle
import tv.twitch.android.models.DynamicContentSectionType
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.VerticalSelectorModel
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.recommendations.RecommendationInfoFactory
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.ui.cards.live.StreamAndTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamMoreOptionsClickListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.verticals.adapter.VerticalSelectorEvent
import tv.twitch.android.shared.verticals.adapter.VerticalSelectorRecyclerItem

/**
 * Binds the discovery feed's sections to one section adapter: each section under its id, its
 * items wrapped in DynamicContentRecyclerItem so they can be found by tracking id. Streams become
 * stream cards; the browse verticals section is one horizontal row of vertical selectors. Clicks
 * come out of adapterEventObserver.
 */
class DynamicContentAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchSectionAdapter,
    private val streamRecyclerItemFactory: StreamRecyclerItemFactory,
    private val recommendationInfoFactory: RecommendationInfoFactory,
    private val recommendationsHelper: RecommendationsHelper,
    private val experience: Experience
) {
    /**
     * One dispatcher serves every stream card; the listeners built in createStreamItem push into
     * it.
     */
    private val eventDispatcher = EventDispatcher<DynamicContentAdapterEvent>()
    /**
     * Handed to each VerticalSelectorRecyclerItem. Its events reach subscribers only through the
     * mapping in adapterEventObserver.
     */
    private val verticalSelectorEventDispatcher = EventDispatcher<VerticalSelectorEvent>()

    /**
     * Merges both dispatchers into one stream. OnVerticalClicked becomes BrowseVerticalClicked and
     * carries the same vertical selector model.
     */
    val adapterEventObserver: Flowable<DynamicContentAdapterEvent> = Flowable.merge(
        eventDispatcher.eventObserver(),
        verticalSelectorEventDispatcher.eventObserver().map { event ->
            when (event) {
                is VerticalSelectorEvent.OnVerticalClicked ->
                    DynamicContentAdapterEvent.BrowseVerticalClicked(event.verticalSelectorModel)
            }
        }
    )

    /**
     * Starts false, so sections bound before the first onActive call are added to the adapter
     * without a notifyDataSetChanged.
     */
    private var active = false

    fun onActive() {
        active = true
    }

    /**
     * While inactive, clicks on cards still reach their listeners; only the horizontal rows stop
     * refreshing their thumbnails.
     */
    fun onInactive() {
        active = false
    }

    fun clear() {
        // Needed before binding a fresh first page, because bindSections only ever appends.
        adapter.removeAllSections()
    }

    /**
     * Sections are appended after the ones already bound, so a later page adds to the feed. A
     * section without any item it can show is left out.
     */
    fun bindSections(
        sections: List<DynamicContentSection>,
        impressionTrackerListener: ImpressionTracker.Listener
    ) {
        // Sections are added in list order, each keyed by its id.
        sections.forEach { bindSection(it, impressionTrackerListener) }
        // While inactive, the new sections are in the adapter but no change is signalled to it.
        if (active) {
            adapter.notifyDataSetChanged()
        }
    }

    fun removeItemByIdentifier(itemIdentifier: String): ItemRemoved? =
        adapter.removeItemByIdentifier(itemIdentifier)

    private fun bindSection(
        section: DynamicContentSection,
        impressionTrackerListener: ImpressionTracker.Listener
    ) {
        // Items whose model createItem does not handle are dropped. For example, a section of
        // three items where one has an unknown model type binds with two cards.
        val items = section.items.mapNotNull { createItem(it) }
        // When every item drops out, nothing is added for the section, not even its header.
        if (items.isEmpty()) {
            return
        }
        // The choice follows the section's style, not its items' types: a BROWSE_VERTICALS section
        // holding streams would also go into a horizontal row.
        if (section.sectionStyle == DynamicContentSectionStyle.BROWSE_VERTICALS) {
            // The verticals scroll sideways in one row, tracked by their own impression tracker.
            val rowAdapter = TwitchAdapter()
            rowAdapter.addItems(items)
            // The row is the section's single content item; the cards inside it live in
            // rowAdapter, not in the section adapter.
            val row = HorizontalListRecyclerItem(false).also {
                it.adapter = rowAdapter
                // Only such rows are given a tracker by this class; the caller's listener goes
                // unused for sections of any other style.
                it.impressionTracker = ImpressionTracker().apply { setListener(impressionTrackerListener) }
            }
            adapter.addContentSection(
                key = section.id,
                contentItems = listOf(row),
                headerConfig = headerConfig(section)
            )
        } else {
            // Any other style adds each card directly as section content.
            adapter.addContentSection(
                key = section.id,
                contentItems = items,
                headerConfig = headerConfig(section)
            )
        }
    }

    private fun headerConfig(section: DynamicContentSection): HeaderConfig? {
        // Only recommendation sections get a title, which comes from recommendationsHelper; every
        // other section type yields null and therefore no header.
        val title = when (val type = section.sectionType) {
            is DynamicContentSectionType.RecommendationSection -> recommendationsHelper.getSectionTitle(type)
            else -> null
        }
        // A null title from the helper also leaves the section without a header.
        return title?.let {
            HeaderConfig(headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT, headerText = it)
        }
    }

    private fun createItem(contentItem: DynamicContentItem<*>): RecyclerAdapterItem? {
        // The guest star wrapper has its own branch, which unwraps streamModel and passes the
        // wrapper along for its guest star details. A plain StreamModelBase gets no guest star
        // info.
        val displayItem = when (val content = contentItem.item) {
            is VerticalSelectorModel -> VerticalSelectorRecyclerItem(
                activity,
                content,
                verticalSelectorEventDispatcher,
                experience
            )
            is StreamModelWithGuestStarInfoModel -> createStreamItem(
                contentItem.trackingInfo,
                content.streamModel,
                content
            )
            is StreamModelBase -> createStreamItem(contentItem.trackingInfo, content, null)
            else -> null
        } ?: return null
        return DynamicContentRecyclerItem(contentItem, displayItem)
    }

    private fun createStreamItem(
        trackingInfo: ItemImpressionTrackingInfo,
        streamModel: StreamModelBase,
        guestStarInfo: StreamModelWithGuestStarInfoModel?
    ): RecyclerAdapterItem {
        // Each card gets its own listener that captures this item's trackingInfo. Events therefore
        // carry the tracking of the item the card was built for, while the stream model comes from
        // the clicked provider.
        val listener = object : StreamClickedListener {
            override fun onStreamClicked(
                streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
                position: Int,
                transitionView: View?,
                displayedTags: List<Tag>
            ) {
                eventDispatcher.pushEvent(
                    DynamicContentAdapterEvent.PlayableContentClicked(
                        trackingInfo,
                        streamAndTrackingInfoProvider.streamModel,
                        transitionView,
                        position,
                        displayedTags
                    )
                )
            }

            override fun onChannelAvatarClicked(
                streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
                channel: ChannelModel?,
                position: Int
            ) {
                // Uses the channel passed with the click first, then the stream's channel name,
                // and pushes nothing when both are null.
                val channelName = channel?.name ?: streamAndTrackingInfoProvider.streamModel.channelName ?: return
                eventDispatcher.pushEvent(DynamicContentAdapterEvent.ChannelAvatarClicked(trackingInfo, channelName))
            }

            override fun onTagClicked(streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider, tag: Tag, position: Int) {
                // Tags are always reported with the Streams content type, because only stream
                // cards install this listener. The position is not forwarded.
                eventDispatcher.pushEvent(
                    DynamicContentAdapterEvent.TagClicked(trackingInfo, FilterableContentType.Streams, tag)
                )
            }
        }
        val moreOptionsListener = object : StreamMoreOptionsClickListener {
            override fun onMoreOptionsClicked(
                streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
                adapterPosition: Int
            ) {
                // The recommendation info is built at click time from the provider's stream model,
                // this item's tracking and the adapter position the click reports.
                eventDispatcher.pushEvent(
                    DynamicContentAdapterEvent.MoreOptionsBottomSheetRequested(
                        recommendationInfoFactory.getRecommendationInfoForStreamModel(
                            streamAndTrackingInfoProvider.streamModel,
                            trackingInfo,
                            adapterPosition
                        )
                    )
                )
            }
        }
        // guestStarDetailsModel ends up null for plain streams, since guestStarInfo is null for
        // them.
        return streamRecyclerItemFactory.createStreamRecyclerItem(
            StreamRecyclerItemViewModel(
                streamModel = streamModel,
                guestStarDetailsModel = guestStarInfo?.guestStarDetailsModel,
                trackingInfo = trackingInfo
            ),
            listener,
            moreOptionsListener
        )
    }
}
