/*
 * Turns a browse vertical directory response into sections of a sectioned recycler adapter and
 * turns taps and impressions on the resulting cards into one stream of typed Event values.
 * bindVertical walks every shelf group and shelf in order; supported shelves go through
 * createContentShelf and createShelf, and each becomes one section holding a horizontal list of
 * stream, category or tag cards. Stream card callbacks, game card events and tag pill events
 * arrive on three separate dispatchers, and getEventObserver merges them, mapping game and tag
 * events into Event. One impression listener is shared by the tracker of every shelf and remembers
 * which tracking ids it has already reported until the next bindVertical. When a tap lacks
 * tracking info, an UnsupportedErrorEvent is emitted so the tap is not silently dropped.
 */
package tv.twitch.android.feature.browse.vertical

import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.adapters.ActionListener
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SectionHeaderStyle
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.NewGamePillExperiment
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.tags.TagsPillRecyclerItem
import tv.twitch.android.shared.ui.cards.game.GameViewModel.Companion.createFlaggedGameViewModel
import tv.twitch.android.shared.ui.cards.game.GamesListItemEvent
import tv.twitch.android.shared.ui.cards.game.LiveGameRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamAndTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamMoreOptionsClickListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.VerticalTextTokenHelper
import tv.twitch.android.shared.verticals.pub.ContentContext
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import tv.twitch.android.shared.verticals.pub.VerticalShelf
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.tracker.VerticalTracker
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

/**
 * Sections added by bindVertical stay in the public adapter until reset is called, so a host that
 * rebinds should reset first or the new shelves are appended after the old ones.
 */
class BrowseVerticalAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchSectionAdapter,
    private val streamRecyclerItemFactory: StreamRecyclerItemFactory,
    private val impressionTrackerProvider: Provider<ImpressionTracker>,
    private val eventDispatcher: EventDispatcher<Event>,
    private val gameEventDispatcher: EventDispatcher<GamesListItemEvent>,
    private val experience: Experience,
    private val newGamePillExperiment: NewGamePillExperiment,
    private val verticalTextTokenHelper: VerticalTextTokenHelper,
    private val tagsEventDispatcher: EventDispatcher<TagsPillRecyclerItem.Event>,
    @Named private val navTag: NavTag
) {

    /**
     * A single instance is handed to every stream card built by createLiveStreamCard. Each
     * callback needs the card's trackingInfo; when it is null, the event becomes an
     * UnsupportedErrorEvent whose IllegalArgumentException message includes the provider's string
     * form.
     */
    private val streamClickedListener: StreamClickedListener =
        object : StreamClickedListener {

            // The tracking provider gets the info merged with guest star details, while the
            // theatre provider receives the raw trackingInfo, so only the tracking provider
            // carries guest star data.
            override fun onStreamClicked(
                streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
                position: Int,
                transitionView: View?,
                displayedTags: List<Tag>
            ) {
                eventDispatcher.pushEvent(
                    streamAndTrackingInfoProvider.trackingInfo?.let { trackingInfo ->
                        Event.OnStreamClicked(
                            model = streamAndTrackingInfoProvider.streamModel,
                            adapterPosition = position,
                            transitionView = transitionView,
                            trackingInfoProvider = createTrackingInfoProviderForStream(trackingInfo,
                                streamAndTrackingInfoProvider.guestStarTrackingDetails),
                            theatrePlayableProvider = createTheatrePlayableProvider(
                                streamAndTrackingInfoProvider.streamModel,
                                trackingInfo),
                            displayedTags = displayedTags
                        )
                    } ?: Event.UnsupportedErrorEvent("Missing tracking info for item on stream clicked: $streamAndTrackingInfoProvider")
                )
            }

            // The emitted event carries only the tag and position, not the stream model, so
            // consumers must rely on the tracking provider to know which stream it came from.
            override fun onTagClicked(
                streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
                tagModel: Tag,
                adapterPosition: Int
            ) {
                eventDispatcher.pushEvent(
                    streamAndTrackingInfoProvider.trackingInfo?.let { trackingInfo ->
                        Event.OnStreamTagClicked(
                            tag = tagModel,
                            adapterPosition = adapterPosition,
                            trackingInfoProvider = createTrackingInfoProviderForStream(trackingInfo,
                                streamAndTrackingInfoProvider.guestStarTrackingDetails)
                        )
                    } ?: Event.UnsupportedErrorEvent("Missing tracking info for item on stream tag clicked: $streamAndTrackingInfoProvider")
                )
            }

            // channelModel is passed through unchanged even when null; only a null trackingInfo
            // turns the tap into an error event.
            override fun onChannelAvatarClicked(
                streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
                channelModel: ChannelModel?,
                adapterPosition: Int
            ) {
                eventDispatcher.pushEvent(
                    streamAndTrackingInfoProvider.trackingInfo?.let { trackingInfo ->
                        Event.OnStreamChannelAvatarClicked(
                            model = streamAndTrackingInfoProvider.streamModel,
                            channelModel = channelModel,
                            adapterPosition = adapterPosition,
                            trackingInfoProvider = createTrackingInfoProviderForStream(trackingInfo,
                                streamAndTrackingInfoProvider.guestStarTrackingDetails)
                        )
                    } ?: Event.UnsupportedErrorEvent("Missing tracking info for item on stream channel avatar clicked: $streamAndTrackingInfoProvider")
                )
            }
        }

    /**
     * Follows the same null trackingInfo fallback as the click listener and is likewise shared by
     * every stream card.
     */
    private val streamMoreOptionsClickedListener = object : StreamMoreOptionsClickListener {
        override fun onMoreOptionsClicked(
            streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
            adapterPosition: Int
        ) {
            eventDispatcher.pushEvent(
                streamAndTrackingInfoProvider.trackingInfo?.let { trackingInfo ->
                    Event.OnStreamMoreOptionsClicked(
                        model = streamAndTrackingInfoProvider.streamModel,
                        adapterPosition = adapterPosition,
                        trackingInfoProvider = createTrackingInfoProviderForStream(trackingInfo,
                            streamAndTrackingInfoProvider.guestStarTrackingDetails)
                    )
                } ?: Event.UnsupportedErrorEvent("Missing tracking info for item on stream more options clicked: $streamAndTrackingInfoProvider")
            )
        }
    }

    /**
     * Recomputed on every read rather than cached, so each stream card gets the width that
     * ViewUtil reports for the current experience and activity at the moment the card is built.
     */
    private val spotlightedStreamWidth: Int
        get() = ViewUtil.widthForVideoContentWithPeek(experience, activity)

    /**
     * Shared by every shelf's impression tracker, and also exposed through
     * getImpressionTrackerListener. Only stream and category cards that carry tracking info
     * produce an impression; tag pills and any other item types map to null and are skipped.
     */
    private val impressionTrackerListener = object : ImpressionTracker.Listener {

        // Holds itemTrackingId values already reported since the last bindVertical. It is visible
        // so bindVertical can clear it, and it grows by one entry per distinct id seen.
        val alreadyTrackedImpressions = mutableSetOf<String>()

        // Receives the items visible when a scroll settles. Example: if a card with id "a" is
        // visible after two consecutive scrolls, only the first scroll pushes OnItemImpression for
        // it.
        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {

            viewedItems.forEach { impressedItem ->

                val impressionTrackingInfoProvider: VerticalTrackingInfoProvider? =
                    when (val recyclerAdapterItem = impressedItem.recyclerAdapterItem) {

                        is StreamRecyclerItem -> recyclerAdapterItem.model.trackingInfo?.let { trackingInfo ->
                            createTrackingInfoProviderForStream(
                                trackingInfo,
                                recyclerAdapterItem.model.guestStarDetailsModel?.trackingInfo
                            )
                        }

                        is LiveGameRecyclerItem -> recyclerAdapterItem.model.trackingInfo?.let { trackingInfo ->
                            createTrackingInfoProviderForGame(trackingInfo)
                        }

                        else -> null
                    }

                // Deduplication keys on itemTrackingId alone, so two cards that share an id, even
                // on different shelves, yield a single impression event.
                impressionTrackingInfoProvider?.let { nonNullTrackingInfoProvider ->
                    val uniqueId = nonNullTrackingInfoProvider.trackingInfo.itemTrackingId

                    if (!alreadyTrackedImpressions.contains(uniqueId)) {
                        alreadyTrackedImpressions.add(uniqueId)
                        eventDispatcher.pushEvent(
                            Event.OnItemImpression(nonNullTrackingInfoProvider)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the same object used by the trackers in createShelf, so anything wired to it shares
     * the same set of already reported ids.
     */
    fun getImpressionTrackerListener() = impressionTrackerListener

    /**
     * Flowable.merge interleaves the three sources as they emit, so no order is kept between
     * stream, game and tag events. Stream events pass through as they are, game events gain Game
     * content type tracking, and tag pill events are mapped to OnSuggestedTagClicked.
     */
    fun getEventObserver(): Flowable<Event> {

        return Flowable.merge(
            eventDispatcher.eventObserver(),
            gameEventDispatcher.eventObserver().map { event ->
                when (event) {

                    is GamesListItemEvent.GameClicked -> {
                        // A category tap becomes OnCategoryClicked, or an error event when the
                        // card model has no tracking info.
                        event.model.trackingInfo?.let { trackingInfo ->
                            Event.OnCategoryClicked(
                                game = event.model.gameModel,
                                adapterPosition = event.adapterPosition,
                                trackingInfoProvider = createTrackingInfoProviderForGame(trackingInfo))
                        } ?: Event.UnsupportedErrorEvent("Missing tracking info for item on game clicked: ${event.model}")
                    }
                    is GamesListItemEvent.TagClicked -> {
                        // A tag on a category card becomes OnCategoryTagClicked, using the same
                        // Game content type tracking as a category tap.
                        event.model.trackingInfo?.let { trackingInfo ->
                            Event.OnCategoryTagClicked(
                                tag = event.tag,
                                adapterPosition = event.adapterPosition,
                                trackingInfoProvider = createTrackingInfoProviderForGame(trackingInfo)
                            )
                        } ?: Event.UnsupportedErrorEvent("Missing tracking info for item on game tag clicked: ${event.model}")
                    }
                }
            },
            tagsEventDispatcher.eventObserver().map { event ->
                when (event) {
                    is TagsPillRecyclerItem.Event.OnTagClicked -> {
                        // Suggested tag pills have no null fallback here; their tracking provider
                        // is tagged with the suggested tags sub-section instead of the default
                        // card one.
                        Event.OnSuggestedTagClicked(
                            gameModel = event.gameModel,
                            tagModel = event.tagModel,
                            trackingInfoProvider = createTrackingInfoProviderForTag(event.categoryTrackingInfo)
                        )
                    }
                }
            }
        )
    }

    /**
     * Appends sections and does not remove existing ones. Example: two groups holding 3 and 2
     * shelves give at most 5 new sections, fewer when a shelf type is unsupported.
     */
    fun bindVertical(response: VerticalDirectoryResponseModel) {

        // Cleared before binding so items that reappear in the new response are reported as
        // impressions again.
        impressionTrackerListener.alreadyTrackedImpressions.clear()
        response.shelfGroups.forEach { group ->
            group.shelves.forEach { shelf ->
                bindShelf(shelf, impressionTrackerListener)
            }
        }
    }

    /**
     * Only Streams, Categories and Collection shelves produce a section; any other type is
     * skipped, and no placeholder section is added for it.
     */
    private fun bindShelf(shelf: VerticalShelf, impressionTrackerListener: ImpressionTracker.Listener) {

        // A null title stays null, and createShelf then hides the header.
        val sectionTitle = shelf.title?.let { verticalTextTokenHelper.parseTextTokens(it) }

        when (shelf.shelfType) {
            ShelfType.Streams,
            ShelfType.Categories,
            ShelfType.Collection -> {
                createContentShelf(
                    sectionTitle = sectionTitle,
                    shelfContent = shelf.content,
                    contentContextList = shelf.contentContextList,
                    trackingId = shelf.trackingId,
                    unlocalizedShelfTitle = shelf.unlocalizedShelfTitle,
                    impressionTrackerListener = impressionTrackerListener

                )
            }
            else -> {
                // no-op, we can't handle this shelf type
            }
        }
    }

    /**
     * Only the adapter sections are cleared; the impression id set is reset by bindVertical
     * instead.
     */
    fun reset() {
        adapter.clearSections()
    }

    /**
     * No direct listener is set, so taps on category cards travel only through gameEventDispatcher
     * and reach callers via getEventObserver.
     */
    private fun createCategoryCard(category: VerticalShelfContentNode.Category): RecyclerAdapterItem {
        return LiveGameRecyclerItem(
            model = newGamePillExperiment.createFlaggedGameViewModel(
                model = category.gameModel,
                info = category.trackingInfo
            ),
            listener = null,
            experience = experience,
            eventDispatcher = gameEventDispatcher
        )
    }

    /**
     * Content nodes are mapped to cards, and node types other than Category, LiveStream and Tag
     * are dropped. The shelf counts as a tags shelf when any node is a Tag, and only the first
     * CategoryContext in the context list is used.
     */
    private fun createContentShelf(
        sectionTitle: CharSequence?,
        shelfContent: VerticalShelfContent,
        contentContextList: List<ContentContext>,
        trackingId: String,
        unlocalizedShelfTitle: String?,
        impressionTrackerListener: ImpressionTracker.Listener
    ) {

        // The view all button uses the first category context of the shelf.
        val categoryData =
            contentContextList.find { it is ContentContext.CategoryContext } as? ContentContext.CategoryContext

        // Example: nodes [Category, LiveStream, Tag] give three cards and isTagsShelf true; nodes
        // [Category, unknown] give one card and isTagsShelf false.
        createShelf(
            sectionTitle = sectionTitle,
            items = shelfContent.contentList
                .mapNotNull { content ->
                    when (content) {
                        is VerticalShelfContentNode.Category -> {
                            createCategoryCard(content)
                        }
                        is VerticalShelfContentNode.LiveStream -> {
                            createLiveStreamCard(content)
                        }
                        is VerticalShelfContentNode.Tag -> {
                            createTagCard(content)
                        }
                        else -> null
                    }
                },
            categoryContext = categoryData,
            trackingId = trackingId,
            unlocalizedShelfTitle = unlocalizedShelfTitle,
            isTagsShelf = shelfContent.contentList.any { it is VerticalShelfContentNode.Tag },
            impressionTrackerListener = impressionTrackerListener
        )
    }

    /**
     * Builds one section per shelf that holds a single horizontal list item, whose own inner
     * adapter holds the cards, with a tracker from the provider bound to the shared impression
     * listener.
     */
    private fun createShelf(
        sectionTitle: CharSequence?,
        items: List<RecyclerAdapterItem>,
        categoryContext: ContentContext.CategoryContext?,
        trackingId: String,
        unlocalizedShelfTitle: String?,
        isTagsShelf: Boolean,
        impressionTrackerListener: ImpressionTracker.Listener,
    ) {

        // The listener has to be attached before the tracker is handed to the list item, so
        // impressions from that list reach the shared deduplication set.
        val impressionTracker = impressionTrackerProvider.get().apply {
            listener = impressionTrackerListener
        }
        val horizList = HorizontalListRecyclerItem().apply {
            this.impressionTracker = impressionTracker

            adapter = TwitchAdapter().apply {
                setAdapterItems(items)
            }
        }

        // A null, empty or whitespace-only title hides the header; any other title uses
        // IF_CONTENT.
        val sectionDisplayConfig = if (sectionTitle.isNullOrBlank()) {
            SectionHeaderDisplayConfig.NEVER_SHOW
        } else {
            SectionHeaderDisplayConfig.IF_CONTENT
        }

        // The category context is kept only for tag shelves, so the view all action appears only
        // when the shelf has at least one Tag node and the context list contains a
        // CategoryContext.
        val categoryTagModel =
            categoryContext?.takeIf { isTagsShelf }

        // Yields the localized view all label when the action applies, and an empty action text
        // otherwise.
        val sectionView = categoryTagModel?.let {
            activity.getString(R.string.view_all_header)
        }.orEmpty()

        // The click pushes OnViewAllCategoryClicked with the injected navTag, the shelf's
        // trackingId and the category id, plus the unlocalized shelf title as its fallback title.
        val onViewAllClicked = if (categoryContext != null && categoryTagModel != null) {
            ActionListener {
                eventDispatcher.pushEvent(
                    Event.OnViewAllCategoryClicked(
                        gameModel = categoryContext.gameModel,
                        navTag = navTag,
                        trackingId = trackingId,
                        categoryId = categoryContext.id,
                        fallbackLocalizedShelfTitle = unlocalizedShelfTitle
                    )
                )
            }
        } else null

        // Uses the NEW header style and the default span strategy; the section's items list has
        // exactly one entry, the horizontal list.
        adapter.addSection(
            ContentAdapterSection(
                headerConfig = HeaderConfig(
                    headerDisplayConfig = sectionDisplayConfig,
                    headerText = sectionTitle,
                    actionText = sectionView,
                    actionListener = onViewAllClicked,
                    headerStyle = SectionHeaderStyle.NEW
                ),
                items = mutableListOf(horizList),
                spanCountStrategy = SpanCountStrategy.default
            ))
    }

    /**
     * Combines the stream, guest star details and tracking info with the current spotlight width,
     * and wires the shared click and more options listeners through the factory.
     */
    private fun createLiveStreamCard(node: VerticalShelfContentNode.LiveStream): RecyclerAdapterItem {
        val streamViewModel = StreamRecyclerItemViewModel(
            streamModel = node.streamModelWithGuestStarInfo.streamModel,
            guestStarDetailsModel = node.streamModelWithGuestStarInfo.guestStarDetailsModel,
            trackingInfo = node.trackingInfo,
            widthPixels = spotlightedStreamWidth
        )
        return streamRecyclerItemFactory.createStreamRecyclerItem(
            model = streamViewModel,
            listener = streamClickedListener,
            moreOptionsListener = streamMoreOptionsClickedListener
        )
    }

    /**
     * Tag pills are created in their big form, and their taps go out through tagsEventDispatcher,
     * which getEventObserver maps into OnSuggestedTagClicked.
     */
    private fun createTagCard(tagShelf: VerticalShelfContentNode.Tag): RecyclerAdapterItem {
       return TagsPillRecyclerItem(
           context = activity,
                tagModel = tagShelf.tagModel,
                gameModel = tagShelf.gameModel,
                categoryTrackingInfo = tagShelf.trackingInfo,
                isBigTag = true,
                eventDispatcher = tagsEventDispatcher
            )
    }

    /**
     * Delegates to the section adapter and returns its nullable result unchanged.
     */
    fun removeItemByIdentifier(itemIdentifier: String): ItemRemoved? = adapter.removeItemByIdentifier(itemIdentifier)

    /**
     * Receives the trackingInfo without guest star data, unlike the tracking provider built for
     * the same click.
     */
    private fun createTheatrePlayableProvider(streamModelBase: StreamModelBase, trackingInfo: ItemImpressionTrackingInfo): TheatrePlayableProvider {

        return BrowseTheatrePlayableProvider(streamModelBase, trackingInfo)
    }

    /**
     * Used for every stream tap and stream impression, with content type Live and the default card
     * sub-section.
     */
    private fun createTrackingInfoProviderForStream(
        trackingInfo: ItemImpressionTrackingInfo,
        guestStarTrackingDetails: StreamGuestStarTrackingModel?
    ): VerticalTrackingInfoProvider {

        // copy replaces guestStarTrackingModel even when guestStarTrackingDetails is null, so a
        // null argument clears any value already in trackingInfo; the original object is not
        // modified.
        val trackingInfoWithGuestStarTrackingData = trackingInfo.copy(guestStarTrackingModel = guestStarTrackingDetails)

        return VerticalTrackingInfoProviderDefault(
            trackingInfo = trackingInfoWithGuestStarTrackingData,
            contentType = VerticalTracker.ContentType.Live
        )
    }

    /**
     * Uses Game content type with the default card sub-section, for both category taps and
     * category impressions.
     */
    private fun createTrackingInfoProviderForGame(trackingInfo: ItemImpressionTrackingInfo): VerticalTrackingInfoProvider =
        VerticalTrackingInfoProviderDefault(
            trackingInfo = trackingInfo,
            contentType = VerticalTracker.ContentType.Game
        )

    /**
     * Also uses Game content type, but sets the sub-section to the suggested tags value, which is
     * what separates tag pill taps from category taps in tracking.
     */
    private fun createTrackingInfoProviderForTag(trackingInfo: ItemImpressionTrackingInfo): VerticalTrackingInfoProvider =
        VerticalTrackingInfoProviderDefault(
            trackingInfo = trackingInfo,
            contentType = VerticalTracker.ContentType.Game,
            tag = VerticalTracker.SubSection.SuggestedTags.trackingStr
        )

    /**
     * Sealed, so a consumer of getEventObserver can handle every case with an exhaustive when.
     */
    sealed class Event {
        // The String constructor wraps the message in an IllegalArgumentException. Throwable
        // compares by identity, so two error events with the same message are not equal.
        data class UnsupportedErrorEvent(val t: Throwable) : Event() {
            constructor(message: String) : this(IllegalArgumentException(message))
        }
        // Includes the tapped View, so equality and the generated toString involve that view
        // object.
        data class OnStreamClicked(
            val model: StreamModelBase,
            val adapterPosition: Int,
            val transitionView: View?,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider,
            val displayedTags: List<Tag>
        ) : Event()

        data class OnStreamMoreOptionsClicked(
            val model: StreamModelBase,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        data class OnStreamChannelAvatarClicked(
            val model: StreamModelBase,
            val channelModel: ChannelModel?,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        data class OnStreamTagClicked(
            val tag: Tag,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        data class OnCategoryTagClicked(
            val tag: CuratedTag,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        data class OnCategoryClicked(
            val game: GameModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        data class OnItemImpression(
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        // fallbackLocalizedShelfTitle is filled from the shelf's unlocalizedShelfTitle and may be
        // null.
        data class OnViewAllCategoryClicked(
            val gameModel: GameModel,
            val navTag: NavTag,
            val trackingId: String,
            val categoryId: String,
            val fallbackLocalizedShelfTitle: String?
        ) : Event()

        // Built from tag pill events only, never from tags on stream or category cards.
        data class OnSuggestedTagClicked(
            val gameModel: GameModel,
            val tagModel: CuratedTag,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

    }

    /**
     * Simple utility class that wraps the given tracking information for quick retrieval.
     * @param trackingInfo - ItemImpressionTrackingInfo of the item being tracked.
     * @param contentType - VerticalTracker.ContentType of the item being tracked.
     * @param tag - Optional tag that is used as a subSection value.
     */
    class VerticalTrackingInfoProviderDefault(
        private val trackingInfo: ItemImpressionTrackingInfo,
        private val contentType: VerticalTracker.ContentType,
        tag: String = VerticalTracker.SubSection.Card.trackingStr
    ) : VerticalTrackingInfoProvider {
        /**
         * Defaults to the card sub-section value; createTrackingInfoProviderForTag is the only
         * caller here that passes a different tag.
         */
        private val subSection: String = tag

        override fun getTrackingInfo(): ItemImpressionTrackingInfo = trackingInfo

        override fun getContentType(): VerticalTracker.ContentType = contentType

        override fun getSubSection(): String = subSection
    }
}
