/*
 * Turns a vertical directory response into sections of a TwitchSectionAdapter and funnels clicks
 * from every esports card type into one stream of CardEvent. bindVerticalDirectory walks the shelf
 * groups in order. For each group it may add a group header, then for each shelf a shelf header, a
 * capped block of items and possibly a see-all button. All of this goes through
 * EsportsAdapterBinderHelper, which owns the adapter and the per-item event dispatchers, so the
 * order of the helper calls here is the order the content is handed over. getEventDispatcher maps
 * each dispatcher's events onto CardEvent and merges them; clearSections, removeItemByIdentifier
 * and refreshThumbnails act on that same helper-owned adapter.
 */
package tv.twitch.android.feature.esports.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.View
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.esports.adapter.item.CategoryViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsCategoryRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsHeaderRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamRecyclerItemEvent
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsProfileRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsReplayRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel.ContentListViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsSeeAllButtonRecyclerItem.SeeAllButtonViewModel.SubDirectoryViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsSubHeaderRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.HeaderModelViewModel
import tv.twitch.android.feature.esports.common.EsportsTextTokenHelper
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.pub.ContentContext
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel.SubDirectory
import tv.twitch.android.shared.verticals.pub.VerticalDirectoryResponseModel.TopLevelDirectory
import tv.twitch.android.shared.verticals.pub.VerticalShelf
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.pub.VerticalShelfGroup
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

/**
 * The activity is used only for resources and localized strings. The helper receives every section
 * and button built here, and the text token helper turns title, subtitle and display-name tokens
 * into displayable text.
 */
class EsportsAdapterBinder @Inject constructor(
    private val activity: Activity,
    private val adapterBinderHelper: EsportsAdapterBinderHelper,
    private val esportsTextTokenHelper: EsportsTextTokenHelper
) {

    /**
     * Read through the helper on every access, so this binder and the helper always refer to the
     * same adapter instance.
     */
    val adapter: TwitchSectionAdapter
        get() = adapterBinderHelper.adapter

    /**
     * Delegates to the helper's header delegate, which lets list code tell header rows apart from
     * content rows in the sections added below.
     */
    val isHeaderDelegate: IsHeaderDelegate
        get() = adapterBinderHelper.headerDelegate

    /**
     * Single event type for every card interaction the screen handles. Most cases carry
     * adapterPosition, but OnHeaderClicked and OnLiveStreamProfileClicked carry none, so consumers
     * cannot rely on a position for every event.
     */
    sealed class CardEvent {
        data class OnHeaderClicked(val categoryViewModel: HeaderModelViewModel) : CardEvent()
        /**
         * The view model is either a ContentListViewModel (built for a single shelf) or a
         * SubDirectoryViewModel (built for a category shelf group), so consumers must branch on
         * its subtype.
         */
        data class OnSeeAllButtonClicked(val viewModel: SeeAllButtonViewModel, val adapterPosition: Int) :
            CardEvent()

        data class OnGameClicked(
            val categoryViewModel: CategoryViewModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : CardEvent()

        data class OnGameMoreOptionsClicked(
            val dataModel: CategoryViewModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider
        ) : CardEvent()

        data class OnProfileClicked(
            val profileModel: VerticalShelfContentNode.Profile,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider
        ) : CardEvent()

        /**
         * transitionView is nullable and is passed through unchanged from the replay item event.
         */
        data class OnReplayClicked(
            val replayModel: VerticalShelfContentNode.Replay,
            val adapterPosition: Int,
            val transitionView: View?,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider
        ) : CardEvent()

        /**
         * transitionView is nullable here as well; it comes straight from the live stream item
         * event.
         */
        data class OnLiveStreamClicked(
            val viewModel: EsportsLiveStreamViewModel,
            val adapterPosition: Int,
            val transitionView: View?,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider
        ) : CardEvent()

        data class OnLiveStreamMoreOptionsClicked(
            val viewModel: EsportsLiveStreamViewModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider
        ) : CardEvent()

        data class OnLiveStreamProfileClicked(
            val viewModel: EsportsLiveStreamViewModel,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : CardEvent()
    }

    /**
     * Builds a new merged Flowable on each call, from the six helper dispatchers. Each when is the
     * value of its map lambda, so it must be exhaustive: adding a subtype to any item event type
     * fails to compile until it is mapped here.
     */
    fun getEventDispatcher(): Flowable<CardEvent> {
        val categoriesEvents = adapterBinderHelper
            .categoryEventDispatcher
            .eventObserver()
            .map { event ->
                when (event) {
                    is EsportsCategoryRecyclerItem.Event.OnGameClicked -> {
                        // Field-for-field copy of the item event, so consumers never depend on the
                        // item-level event classes.
                        CardEvent.OnGameClicked(
                            event.dataModel,
                            event.adapterPosition,
                            event.trackingInfoProvider
                        )
                    }
                    is EsportsCategoryRecyclerItem.Event.OnGameMoreOptionsClicked -> {
                        CardEvent.OnGameMoreOptionsClicked(
                            event.dataModel,
                            event.adapterPosition,
                            event.trackingInfoProvider,
                            event.recommendationFeedbackInfoProvider
                        )
                    }
                }
            }

        val liveEvents = adapterBinderHelper
            .liveEventDispatcher
            .eventObserver()
            .map { event ->
                when (event) {
                    is EsportsLiveStreamRecyclerItemEvent.OnLiveStreamClicked -> {
                        // Both the featured and the secondary live stream cards emit through
                        // liveEventDispatcher, so a click from either one arrives here as the same
                        // CardEvent.
                        CardEvent.OnLiveStreamClicked(
                            event.viewModel,
                            event.adapterPosition,
                            event.transitionView,
                            event.trackingInfoProvider,
                            event.theatrePlayableProvider
                        )
                    }
                    is EsportsLiveStreamRecyclerItemEvent.OnLiveStreamMoreOptionsClicked -> {
                        CardEvent.OnLiveStreamMoreOptionsClicked(
                            event.viewModel,
                            event.adapterPosition,
                            event.trackingInfoProvider,
                            event.recommendationFeedbackInfoProvider
                        )
                    }
                    is EsportsLiveStreamRecyclerItemEvent.OnLiveStreamProfileClicked -> {
                        // The adapter position is dropped here, because the item event's fields
                        // are not copied for it.
                        CardEvent.OnLiveStreamProfileClicked(
                            event.viewModel,
                            event.trackingInfoProvider
                        )
                    }
                }
            }

        val profileEvents = adapterBinderHelper
            .profileEventDispatcher
            .eventObserver()
            .map { event ->
                when (event) {
                    is EsportsProfileRecyclerItem.Event.OnProfileClicked -> {
                        // Profile and replay dispatchers each emit a single event subtype, so
                        // these maps are plain one-to-one conversions.
                        CardEvent.OnProfileClicked(
                            event.profileModel,
                            event.adapterPosition,
                            event.trackingInfoProvider,
                            event.theatrePlayableProvider
                        )
                    }
                }
            }

        val replayEvents = adapterBinderHelper
            .replayEventDispatcher
            .eventObserver()
            .map { event ->
                when (event) {
                    is EsportsReplayRecyclerItem.Event.OnReplayClicked -> {
                        CardEvent.OnReplayClicked(
                            event.replayModel,
                            event.adapterPosition,
                            event.transitionView,
                            event.trackingInfoProvider,
                            event.theatrePlayableProvider
                        )
                    }
                }
            }

        val headerEvents = adapterBinderHelper
            .headerEventDispatcher
            .eventObserver()
            .map { event ->
                when (event) {
                    is EsportsHeaderRecyclerItem.Event.OnHeaderClicked -> {
                        // Only the header view model is forwarded; header clicks carry no
                        // position.
                        CardEvent.OnHeaderClicked(
                            event.headerViewModel
                        )
                    }
                }
            }
        val seeAllButtonEvents = adapterBinderHelper
            .seeAllEventDispatcher
            .eventObserver()
            .map { event ->
                when (event) {
                    is EsportsSeeAllButtonRecyclerItem.Event.OnSeeAllButtonClicked -> {
                        CardEvent.OnSeeAllButtonClicked(
                            event.viewModel,
                            event.adapterPosition
                        )
                    }
                }
            }

        // Flowable.merge subscribes to all six sources and interleaves their events in emission
        // order. An error from any source terminates the merged stream for the subscriber.
        return Flowable.merge(
            listOf(
                categoriesEvents,
                liveEvents,
                profileEvents,
                replayEvents,
                headerEvents,
                seeAllButtonEvents
            )
        )
    }

    /**
     * Delegates to the adapter. bindVerticalDirectory only appends, so this must be called before
     * rebinding a fresh response if the old content should not remain.
     */
    fun clearSections() {
        adapter.clearSections()
    }

    /**
     * Appends content for every shelf group without clearing first. The response subtype decides
     * both the per-shelf limits and whether group-level headers and see-all buttons take part.
     */
    fun bindVerticalDirectory(
        response: VerticalDirectoryResponseModel,
        impressionTrackerListener: ImpressionTracker.Listener
    ) {
        response.shelfGroups.forEach { shelfGroup ->

            val shelfGroupHeaderModel = maybeCreateShelfGroupHeaderModel(shelfGroup)?.also {
                // The group header is added before any of the group's shelves, so it sits above
                // them. It is built for both directory kinds, but only the top-level path uses the
                // model afterwards.
                adapterBinderHelper.createAndAddHeaderItem(it)
            }

            // For a SubDirectory, shelves are always bound top-level style, with text headers and
            // per-shelf see-all buttons, regardless of the group header.
            when (response) {
                is TopLevelDirectory ->
                    bindShelfGroupForTopLevelDirectory(
                        shelfGroup,
                        shelfGroupHeaderModel,
                        impressionTrackerListener
                    )
                is SubDirectory ->
                    bindShelfGroupForSubDirectory(shelfGroup, impressionTrackerListener)
            }
        }
    }

    /**
     * isTopLevelModel is true only when no group header was produced. Shelves under a visible
     * group header therefore get sub-headers and no per-shelf see-all buttons, while the item
     * limits still come from the top-level lookup.
     */
    private fun bindShelfGroupForTopLevelDirectory(
        shelfGroup: VerticalShelfGroup,
        shelfGroupHeaderModel: HeaderModelViewModel?,
        impressionListener: ImpressionTracker.Listener
    ) {
        bindShelfForVerticalDirectoryShelfGroups(
            shelfGroup,
            isTopLevelModel = shelfGroupHeaderModel == null,
            impressionListener = impressionListener,
            ::getShelfLimitLookupForTopLevel
        )

        // Only a category group header gets a group-wide see-all button, added after all of the
        // group's shelves. Text headers get none.
        if (shelfGroupHeaderModel is HeaderModelViewModel.CategoryHeaderViewModel) {
            createAndAddSeeAllButtonForShelfGroupHeader(shelfGroupHeaderModel)
        }
    }

    private fun bindShelfGroupForSubDirectory(
        shelfGroup: VerticalShelfGroup,
        impressionListener: ImpressionTracker.Listener
    ) {
        // Passing isTopLevelModel = true here controls header style and see-all buttons only. The
        // item limits come from the lookup reference, which is a separate path.
        bindShelfForVerticalDirectoryShelfGroups(
            shelfGroup,
            isTopLevelModel = true,
            impressionListener = impressionListener,
            ::getShelfLimitLookupForSubDirectory
        )
    }

    /**
     * Fixes the flag to false so the function fits the (ShelfType) -> Int shape. This is the only
     * path where Replays get 4 items instead of 2.
     */
    private fun getShelfLimitLookupForSubDirectory(shelfType: ShelfType): Int {
        return getShelfLimitLookup(shelfType, isTopLevelModel = false)
    }

    /**
     * Fixes the flag to true; with it, a Replays shelf is capped at 2.
     */
    private fun getShelfLimitLookupForTopLevel(shelfType: ShelfType): Int {
        return getShelfLimitLookup(shelfType, isTopLevelModel = true)
    }

    /**
     * Maximum number of items bound per shelf. For example, a Replays shelf with 7 entries shows 2
     * in a top-level directory and 4 in a sub-directory. Every other type has one cap in both
     * cases.
     */
    private fun getShelfLimitLookup(shelfType: ShelfType, isTopLevelModel: Boolean): Int {
        return when (shelfType) {
            ShelfType.Categories -> 10
            ShelfType.Profiles -> 6
            ShelfType.Streams -> 3
            ShelfType.Replays -> if (isTopLevelModel) 2 else 4
            // A Collection shelf throws here before any of its items are bound. Sections already
            // added for earlier shelves stay in the adapter.
            ShelfType.Collection -> throw IllegalArgumentException("Unsupported ShelfType in Esports")
        }
    }

    private fun bindShelfForVerticalDirectoryShelfGroups(
        shelfGroup: VerticalShelfGroup,
        isTopLevelModel: Boolean,
        impressionListener: ImpressionTracker.Listener,
        shelfLimitLookup: (ShelfType) -> Int
    ) {
        // Each shelf's header is added before its items, and the limit is resolved per shelf from
        // that shelf's own type.
        shelfGroup.shelves.forEach { shelf ->
            maybeCreateShelfHeader(shelf, isTopLevelModel)
            bindShelf(shelf, isTopLevelModel, impressionListener, shelfLimitLookup(shelf.shelfType))
        }
    }

    private fun maybeCreateShelfHeader(
        verticalShelf: VerticalShelf,
        isTopLevelModel: Boolean
    ) {
        // A shelf without a title gets no header at all. A title whose tokens parse to null is
        // skipped the same way.
        val headerTextTokens = verticalShelf.title ?: return
        val headerText = esportsTextTokenHelper.parseTextTokens(headerTextTokens)

        if (headerText != null) {
            // A top-level style shelf gets a full header section; under a visible group header it
            // gets a smaller sub-header instead.
            if (isTopLevelModel) {
                adapterBinderHelper.createAndAddHeaderSection(
                    HeaderModelViewModel.TextHeaderViewModel(
                        headerText
                    )
                )
            } else {
                adapterBinderHelper.createAndAddSubHeaderSection(
                    EsportsSubHeaderRecyclerItem.SubHeaderModel(
                        headerText,
                    )
                )
            }
        }
    }

    private fun bindShelf(
        verticalShelf: VerticalShelf,
        isTopLevelModel: Boolean,
        impressionListener: ImpressionTracker.Listener,
        limit: Int
    ) {
        val shelfType = verticalShelf.shelfType
        val content = verticalShelf.content
        // Only content nodes matching the shelf's declared type are kept; nodes of any other type
        // are dropped silently. If no matching nodes remain, the result is null, nothing is bound
        // and no see-all button is considered.
        val boundContentSize: Int? = when (shelfType) {
            ShelfType.Categories -> {
                content.contentList
                    .filterIsInstance<VerticalShelfContentNode.Category>()
                    .let { if (it.isEmpty()) null else bindCategories(it, impressionListener, limit) }
            }

            ShelfType.Streams -> {
                content.contentList
                    .filterIsInstance<VerticalShelfContentNode.LiveStream>()
                    .let { if (it.isEmpty()) null else bindLiveStreams(it, limit) }
            }

            ShelfType.Profiles -> {
                content.contentList
                    .filterIsInstance<VerticalShelfContentNode.Profile>()
                    .let { if (it.isEmpty()) null else bindProfiles(it, limit) }
            }

            ShelfType.Replays -> {
                content.contentList
                    .filterIsInstance<VerticalShelfContentNode.Replay>()
                    .let { if (it.isEmpty()) null else bindReplays(it, limit) }
            }

            // The same guard as in getShelfLimitLookup. That lookup has already thrown for
            // Collection before this point, so this branch exists to keep the when exhaustive.
            ShelfType.Collection -> throw IllegalArgumentException("Unsupported ShelfType in Esports")
        }

        // The see-all check receives the number of items actually bound, not the number available,
        // so it can tell whether anything was left out.
        boundContentSize?.takeIf { it > 0 }?.also { maybeCreateSeeAllButton(shelfType, content, it, isTopLevelModel) }
    }

    private fun bindCategories(
        categoryContentNodes: List<VerticalShelfContentNode.Category>,
        impressionListener: ImpressionTracker.Listener,
        limit: Int
    ): Int {
        // take clamps to the list size, so 14 categories with a limit of 10 bind 10, and 4
        // categories bind all 4.
        val categoryContentNodesLimited = categoryContentNodes.take(limit)
        adapterBinderHelper.createAndAddCategoriesSection(categoryContentNodesLimited, impressionListener)
        return categoryContentNodesLimited.size
    }

    /**
     * Requires a non-empty list, since first() throws on empty; bindShelf guarantees that. The
     * first stream becomes a featured card and the rest go into a secondary section. With the
     * top-level limit of 3 and 5 streams, this gives 1 featured card plus 2 secondary cards and
     * returns 3.
     */
    private fun bindLiveStreams(streamContentNodes: List<VerticalShelfContentNode.LiveStream>, limit: Int): Int {
        val streamContentNodesLimited = streamContentNodes.take(limit)
        // Only the featured card gets this horizontal thumbnail margin, applied equally on the
        // left and right with none at the top or bottom.
        val itemDecorationOffset =
            activity.resources.getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.default_margin_double)
        // subList(1, size) returns an empty list when exactly one stream was kept, which leaves
        // secondaryModels empty below.
        val (first, last) = streamContentNodesLimited.first() to streamContentNodesLimited.subList(1, streamContentNodesLimited.size)

        adapterBinderHelper.createAndAddFeaturedStreamSection(
            EsportsLiveStreamViewModel(
                StreamRecyclerItemViewModel(
                    first.streamModelWithGuestStarInfo.streamModel,
                    first.streamModelWithGuestStarInfo.guestStarDetailsModel,
                    videoThumbnailMargin = Rect(itemDecorationOffset, 0, itemDecorationOffset, 0)
                ),
                liveStream = first,
                isFeatured = true,
                channelName = esportsTextTokenHelper.createDisplayNameText(first.streamModelWithGuestStarInfo.streamModel),
                subtitle = esportsTextTokenHelper.createSubtitleText(first)
            )
        )

        val secondaryModels = last
            .map {
                EsportsLiveStreamViewModel(
                    StreamRecyclerItemViewModel(
                        it.streamModelWithGuestStarInfo.streamModel,
                        it.streamModelWithGuestStarInfo.guestStarDetailsModel
                    ),
                    liveStream = it,
                    isFeatured = false,
                    channelName = esportsTextTokenHelper.createDisplayNameText(it.streamModelWithGuestStarInfo.streamModel),
                    subtitle = esportsTextTokenHelper.createSubtitleText(it)
                )
            }

        // With a single stream, no secondary section is added and the featured card stands alone.
        if (secondaryModels.isNotEmpty()) {
            adapterBinderHelper.createAndAddLiveStreamSection(
                secondaryModels,
                null,
                SpanCountStrategy.ConstantItemCount(2)
            )
        }

        return streamContentNodesLimited.size
    }

    private fun bindProfiles(profileContentNodes: List<VerticalShelfContentNode.Profile>, limit: Int): Int {
        val profileContentNodesLimited = profileContentNodes.take(limit)
        // Profile cards use a span strategy based on a minimum card width, so how many fit per row
        // depends on the available width.
        adapterBinderHelper.createAndAddProfileSection(
            profileContentNodesLimited,
            SpanCountStrategy.MaxItemWidth(tv.twitch.android.feature.esports.R.dimen.min_width_live_pro_cards)
        )
        return profileContentNodesLimited.size
    }

    private fun bindReplays(replayContentNodes: List<VerticalShelfContentNode.Replay>, limit: Int): Int {
        val replayContentNodesLimited = replayContentNodes.take(limit)
        // Replays use the same width-based span strategy, with their own minimum width dimension.
        adapterBinderHelper.createAndAddReplaysSection(
            replayContentNodesLimited,
            SpanCountStrategy.MaxItemWidth(tv.twitch.android.feature.esports.R.dimen.min_width_replay_cards)
        )
        return replayContentNodesLimited.size
    }

    private fun maybeCreateSeeAllButton(
        shelfType: ShelfType,
        content: VerticalShelfContent,
        boundContentSize: Int,
        isTopLevelModel: Boolean
    ) {
        // No button appears for shelves under a visible group header, or when nothing was cut off.
        // For example, 5 replays with a limit of 2 gives 5 > 2, so a button is added. With 2
        // replays, 2 <= 2, so none is added.
        if (!isTopLevelModel || content.getSize() <= boundContentSize) {
            return
        }

        // Categories, and Collection, have no title, so category shelves never get a per-shelf
        // see-all button.
        val seeAllButtonTitle = getSeeAllButtonTitle(shelfType) ?: return

        // The button carries the shelf's whole content, not only the bound items, so the
        // destination has everything, including items left out of this screen.
        adapterBinderHelper.createAndAddSeeAllButton(
            ContentListViewModel(
                seeAllButtonTitle,
                content,
            )
        )
    }

    private fun getSeeAllButtonTitle(shelfType: ShelfType): String? =
        when (shelfType) {
            ShelfType.Profiles -> activity.getString(R.string.esports_see_all_profiles)
            ShelfType.Replays -> activity.getString(R.string.esports_see_all_replays)
            ShelfType.Streams -> activity.getString(R.string.esports_see_all_live)
            ShelfType.Categories, ShelfType.Collection -> null
        }

    /**
     * Returns null unless the group asks for a header. Only the first content context is
     * inspected, and any further contexts are ignored.
     */
    private fun maybeCreateShelfGroupHeaderModel(shelfGroup: VerticalShelfGroup): HeaderModelViewModel? {
        // We only want to show the shelf group header if explicitly set.
        if (!shelfGroup.displayShelfGroupHeader) {
            return null
        }

        val headerText = shelfGroup.title?.let {
            esportsTextTokenHelper.parseTextTokens(it)
        }
        val subtitleText = shelfGroup.subtitle?.let {
            esportsTextTokenHelper.parseTextTokens(it)
        }

        // A category context always yields a category header, even when the title and subtitle are
        // null. The title fallback for that case happens when the see-all button is built.
        return when (val contextToken = shelfGroup.contentContextList.firstOrNull()) {
            is ContentContext.CategoryContext -> {
                HeaderModelViewModel.CategoryHeaderViewModel(
                    contextToken.gameModel.id.toInt(),
                    headerText,
                    subtitleText,
                    gameName = contextToken.gameModel.name,
                    gameDisplayName = contextToken.gameModel.displayName,
                    coverArtUrl = contextToken.gameModel.boxArtUrl
                )
            }

            is ContentContext.TagContext, null -> {
                // A tag context, or no context at all, yields a plain text header only when the
                // title parsed to text; otherwise the group has no header.
                if (headerText != null) {
                    HeaderModelViewModel.TextHeaderViewModel(headerText)
                } else {
                    null
                }
            }
        }
    }

    /**
     * The button label and the launcher title use the header title, and fall back to the game's
     * display name when the title is null or blank. The category id is converted to a string for
     * both the button and the launcher model.
     */
    private fun createAndAddSeeAllButtonForShelfGroupHeader(
        shelfGroupHeaderModel: HeaderModelViewModel.CategoryHeaderViewModel,
    ) {
        adapterBinderHelper.createAndAddSeeAllButton(
            SubDirectoryViewModel(
                shelfGroupHeaderModel.categoryId.toString(),
                activity.getString(R.string.esports_see_all_title, shelfGroupHeaderModel.title.takeIf { !it.isNullOrBlank() } ?: shelfGroupHeaderModel.gameDisplayName),
                categoryLauncherModel = EsportsCategoryLauncherModel.FromInternal(
                    shelfGroupHeaderModel.categoryId.toString(),
                    gameName = shelfGroupHeaderModel.gameName,
                    title = shelfGroupHeaderModel.title.takeIf { !it.isNullOrBlank() } ?: shelfGroupHeaderModel.gameDisplayName,
                    subtitle = shelfGroupHeaderModel.subtitle,
                    boxArtUrl = shelfGroupHeaderModel.coverArtUrl,
                )
            )
        )
    }

    /**
     * Delegates to the adapter. The nullable return lets callers tell whether a removal result was
     * produced for that identifier.
     */
    fun removeItemByIdentifier(itemIdentifier: String): ItemRemoved? = adapter.removeItemByIdentifier(itemIdentifier)

    /**
     * notifyDataSetChanged tells the adapter that all data changed, so every bound item is
     * redrawn; that redraw is how the thumbnails reload.
     */
    fun refreshThumbnails() {
        adapter.notifyDataSetChanged()
    }

    companion object
}
