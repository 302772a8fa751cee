/*
 * Turns taps, impressions, page views and load timings on the followed-content screen into
 * analytics calls. Private generateTrackingInfoFor* helpers map each kind of item model (category,
 * live stream, VOD, offline channel, upcoming stream, brief story card) to an
 * ItemImpressionTrackingInfo. That info goes to DiscoveryContentTracker for impressions, clicks
 * and theatre bundles. Most tap handlers also send a UiInteractionEvent through PageViewTracker,
 * stamped with the injected screen and subscreen names. Tracking a brief card tap depends on
 * trackItemImpression having seen that card first, because its info is cached in a map shared by
 * the two paths.
 */
package tv.twitch.android.feature.followed

import android.os.Bundle
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.models.Following
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.base.OfflineChannelModelBase
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.clips.list.ClipRecyclerItem
import tv.twitch.android.shared.filterable.content.tracking.FilterableImpressionClickTracker
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse
import tv.twitch.android.shared.stories.cards.StoriesCardImpressionItem
import tv.twitch.android.shared.ui.cards.channel.CompactChannelRecyclerItem
import tv.twitch.android.shared.ui.cards.game.GameViewModel
import tv.twitch.android.shared.ui.cards.game.LiveGameRecyclerItem
import tv.twitch.android.shared.ui.cards.live.CompactLiveStreamRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.cards.vod.CompactVodRecyclerItem
import tv.twitch.android.shared.ui.cards.vod.VodRecyclerItem
import tv.twitch.android.shared.upcoming.streams.UpcomingStreamRecyclerItem
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.TraceUtil

class FollowedListTracker @Inject constructor(
    private val filterableImpressionClickTracker: FilterableImpressionClickTracker,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker,
    private val timeProfiler: TimeProfiler,
    private val discoveryContentTracker: DiscoveryContentTracker,
    private val recommendationTrackingParser: RecommendationTrackingParser,
    private val accountManager: TwitchAccountManager,
    @Named("screenName") private val screenName: String,
    @Named("subScreenName") private val subScreenName: String,
    private val previewBlurHelper: IPreviewBlurHelper
) {
    // Impression info of brief cards, keyed by their impression tracking UUID, used when they are tapped.
    private val itemImpressionTrackingInfoMap: MutableMap<String, ItemImpressionTrackingInfo> = mutableMapOf()

    /**
     * Sends one page view per call, with no de-duplication, so callers decide when a view counts.
     */
    fun trackPageViewed() {
        pageViewTracker.pageView(screenName, subScreenName)
    }

    /**
     * Reports a category tap to two trackers. The filterable tracker is called only when the game
     * carries its own trackingInfo. The discovery tracker is always called, with locally built
     * info that falls back to a random id.
     */
    fun trackTapFollowedCategory(
        game: GameViewModel,
        position: Int
    ) {
        // The copy replaces isNewGame with the current showNewPill value, so the filterable event
        // matches the pill the user saw rather than whatever the stored info held.
        game.gameModel.trackingInfo?.copy(
            isNewGame = game.showNewPill
        )?.let {
            filterableImpressionClickTracker.onItemClicked(
                trackingInfo = it,
                tapTargetType = TapTargetType.GAME_BOXART,
                filtered = false,
                itemPosition = position
            )
        }
        discoveryContentTracker.onItemClicked(
            trackingInfo = generateTrackingInfoForGame(position, game),
            type = TapTargetType.GAME_BOXART
        )
    }
    /**
     * Follows the same two-tracker pattern as a category tap, but uses the TAG target. The
     * filterable call passes filtered = false and the position positionally, in the order
     * onTagClicked expects.
     */
    fun trackTapFollowedCategoryTag(
        game: GameViewModel,
        tag: CuratedTag,
        position: Int
    ) {
        game.gameModel.trackingInfo?.let {
            filterableImpressionClickTracker.onTagClicked(
                it,
                tag,
                false,
                position
            )
        }
        discoveryContentTracker.onItemClicked(
            trackingInfo = generateTrackingInfoForGame(
                position,
                game
            ),
            type = TapTargetType.TAG
        )
    }

    /**
     * The filterable tag event is skipped when the stream has no trackingInfo. The discovery event
     * always fires, because a StreamModel goes straight to generateTrackingInfoForStream without
     * the StreamModel type check.
     */
    fun trackTapFollowedStreamTag(
        streamModel: StreamModel,
        tag: Tag,
        position: Int,
        trackingModel: StreamGuestStarTrackingModel?
    ) {
        streamModel.trackingInfo?.let {
            filterableImpressionClickTracker.onTagClicked(
                trackingInfo = it,
                tag = tag,
                filtered = false,
                itemPosition = position,
                streamGuestStarTrackingModel = trackingModel
            )
        }
        discoveryContentTracker.onItemClicked(
            trackingInfo = generateTrackingInfoForStream(
                position = position,
                model = streamModel,
                trackingModel = trackingModel
            ),
            type = TapTargetType.TAG
        )
    }

    /**
     * The discovery click fires only for a StreamModel; any other StreamModelBase yields null and
     * is skipped. The UI interaction event is sent in every case, marked "live", with the viewer
     * count as the badge count and the game as cell detail.
     */
    fun trackTapStream(model: StreamModelBase, position: Int, trackingModel: StreamGuestStarTrackingModel?) {
        generateTrackingInfoForHostingOrStream(position, model, trackingModel)?.let { info ->
            discoveryContentTracker.onItemClicked(
                trackingInfo = info,
                type = TapTargetType.VIDEO_THUMBNAIL
            )
        }
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                screenName
            ).setSubscreen(subScreenName)
                .setItemName("channel_cell")
                .setCellName(model.channelName)
                .setCellDetail(model.game)
                .setCellIndex(position)
                .setTargetUserId(model.channelId)
                .setActiveStatus("live")
                .setBadgeCount(model.viewerCount)
                .build()
        )
    }

    /**
     * The discovery click is limited to FollowedUserModel, since offline tracking info needs its
     * trackingId. Every other OfflineChannelModelBase still produces the UI event under the
     * "offline" section header.
     */
    fun trackTapChannel(model: OfflineChannelModelBase, position: Int) {
        if (model is FollowedUserModel) {
            discoveryContentTracker.onItemClicked(
                trackingInfo = generateTrackingInfoForOffline(
                    position,
                    model
                ),
                type = TapTargetType.USER_THUMBNAIL
            )
        }
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                screenName
            ).setSubscreen(subScreenName)
                .setSectionHeader("offline")
                .setItemName("channel_cell")
                .setCellName(model.displayName)
                .setCellIndex(position)
                .setTargetUserId(model.id)
                .setActiveStatus("offline")
                .build()
        )
    }

    /**
     * Mirrors trackTapStream but reports a USER_THUMBNAIL target and a "profile_button" item. It
     * sets no active status, cell detail or badge count.
     */
    fun trackTapProfile(model: StreamModelBase, position: Int, trackingModel: StreamGuestStarTrackingModel?) {
        generateTrackingInfoForHostingOrStream(position, model, trackingModel)?.let { info ->
            discoveryContentTracker.onItemClicked(
                trackingInfo = info,
                type = TapTargetType.USER_THUMBNAIL
            )
        }
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                screenName
            ).setSubscreen(subScreenName)
                .setItemName("profile_button")
                .setCellName(model.channelName)
                .setCellIndex(position)
                .setTargetUserId(model.channelId)
                .build()
        )
    }

    /**
     * The cell detail carries the percentage watched as a string, not seconds. For example, 900 s
     * watched of a 3600 s VOD is sent as "25".
     */
    fun trackTapResumeWatchingVod(vod: VodModel, position: Int) {
        discoveryContentTracker.onItemClicked(
            trackingInfo = generateTrackingInfoForVod(position, vod),
            type = TapTargetType.VIDEO_THUMBNAIL
        )
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                screenName
            )
                .setItemName("channel_cell")
                .setCellDetail(getVodLastWatchedPositionInSecondsRounded(vod).toString())
                .setCellIndex(position)
                .setSectionHeader("continue_watching")
                .build()
        )
    }

    /**
     * The same component string serves as the discovery component and as the UI item name. The
     * schedule item id goes in as cell detail so the tapped segment can be identified.
     */
    fun trackTapUpcomingStream(position: Int, model: ScheduleDetailResponse, component: String) {
        discoveryContentTracker.onItemClicked(
            trackingInfo = generateTrackingInfoForUpcomingStream(position, model),
            component = component
        )
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                "tap",
                screenName
            ).setSubscreen(subScreenName)
                .setItemName(component)
                .setCellIndex(position)
                .setCellDetail(model.profileScheduleItem.id)
                .setSectionHeader("upcoming_streams")
                .build()
        )
    }

    /**
     * Always reports the POST_SUBMIT step with the UNDO action. The feedbackText argument is
     * forwarded as the feedbacked item id, and category is forwarded as the reason.
     */
    fun recFeedbackClick(
        recommendationInfo: RecommendationInfo,
        type: RecommendationFeedbackType?,
        feedbackText: String?,
        category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory?
    ) {
        discoveryContentTracker.recFeedbackClick(
            clickStep = DiscoveryContentTracker.ClickStep.POST_SUBMIT,
            recommendationInfo = recommendationInfo,
            feedbackAction = DiscoveryContentTracker.FeedbackAction.UNDO,
            feedbackType = type,
            feedbackedItemId = feedbackText,
            feedbackReason = category
        )
    }

    /**
     * Only cards whose info was cached by generateTrackingInfoForBriefCard during an impression
     * are reported. A tap on an id that was never impressed sends nothing.
     */
    fun trackTapBriefCard(
        trackingId: String,
        tapTargetType: TapTargetType
    ) {
        itemImpressionTrackingInfoMap[trackingId]?.let {
            discoveryContentTracker.onItemClicked(
                trackingInfo = it,
                type = tapTargetType
            )
        }
    }

    /**
     * Opens both a trace section (cookie 1) and the "page_loaded_following" timer.
     * stopLatencyTimers closes both, using the same tag, cookie and key.
     */
    fun startLatencyTimers() {
        TraceUtil.beginAsyncSection(TraceUtil.TraceTag.FOLLOWING_PAGE_LOAD, 1)
        timeProfiler.startTimer("page_loaded_following")
    }

    /**
     * All work hangs on endTimer returning a value. If it returns null, the trace section is not
     * ended and no latency event is sent. The trace section is ended for signed-out users too, but
     * the page-load latency event is sent only when isSignedIn is true.
     */
    fun stopLatencyTimers(isSignedIn: Boolean) {
        timeProfiler.endTimer("page_loaded_following")?.let {
            TraceUtil.endAsyncSection(TraceUtil.TraceTag.FOLLOWING_PAGE_LOAD, 1)
            if (isSignedIn) {
                latencyTracker.latencyEventPageLoaded(it, screenName, subScreenName)
            }
        }
    }

    /**
     * Paired with stopFetchContentLatencyTimer through the shared "fetch_following_content" key.
     * Changing one key without the other breaks the measurement.
     */
    fun startFetchContentLatencyTimer() {
        latencyTracker.startTracking("fetch_following_content")
    }

    fun stopFetchContentLatencyTimer() {
        latencyTracker.stopTracking("fetch_following_content")
    }

    /**
     * Unlike the stream variant, this always has tracking info, because VOD info is built
     * unconditionally and may use a random id.
     */
    fun createTheatreTrackingBundleForVod(vodModel: VodModel, position: Int, displayedTags: List<Tag>): Bundle? {
        return discoveryContentTracker.createTheatreTrackingBundle(
            trackingInfo = generateTrackingInfoForVod(position, vodModel),
            displayedTags = displayedTags
        )
    }

    /**
     * Returns null, with no bundle, when the model is not a StreamModel, because
     * generateTrackingInfoForHostingOrStream yields null for other subtypes.
     */
    fun createTheatreTrackingBundleForStream(
        streamModel: StreamModelBase,
        position: Int,
        displayedTags: List<Tag>,
        trackingModel: StreamGuestStarTrackingModel?
    ): Bundle? {
        return generateTrackingInfoForHostingOrStream(
            position,
            streamModel,
            trackingModel
        )?.let {
            discoveryContentTracker.createTheatreTrackingBundle(it, displayedTags)
        }
    }

    // Get recommendation tracking data needed to emit an impression event.
    fun trackItemImpression(
        position: Int,
        item: RecyclerAdapterItem
    ) {
        (when (item) {
            is LiveGameRecyclerItem -> generateTrackingInfoForGame(
                position,
                item.model
            )
            is VodRecyclerItem -> generateTrackingInfoForVod(position, item.model)
            is CompactVodRecyclerItem -> (item.model as? VodModel)?.let { vodModel ->
                generateTrackingInfoForVod(position, vodModel)
            }
            is StreamRecyclerItem -> generateTrackingInfoForHostingOrStream(
                position,
                (item as ModelRecyclerAdapterItem<StreamRecyclerItemViewModel>).model.streamModel,
                item.model.guestStarDetailsModel?.trackingInfo
            )
            is CompactLiveStreamRecyclerItem -> generateTrackingInfoForHostingOrStream(
                position,
                (item as ModelRecyclerAdapterItem<StreamModelWithGuestStarInfoModel>).model.streamModel,
                item.model.guestStarDetailsModel?.trackingInfo
            )
            is CompactChannelRecyclerItem -> (item.model as? FollowedUserModel)?.let { followedUserModel ->
                generateTrackingInfoForOffline(position, followedUserModel)
            }
            is UpcomingStreamRecyclerItem -> generateTrackingInfoForUpcomingStream(position, item.model)
            is ClipRecyclerItem -> item.trackingInfo
            is StoriesCardImpressionItem -> generateTrackingInfoForBriefCard(position, item)
            else -> null
        })?.let { info ->
            discoveryContentTracker.maybeRecordCarouselItemView(
                trackingInfo = info
            )
        }
    }

    /**
     * Narrows StreamModelBase to StreamModel. Callers treat the null result for any other subtype
     * as "do not track".
     */
    private fun generateTrackingInfoForHostingOrStream(
        position: Int,
        model: StreamModelBase,
        trackingModel: StreamGuestStarTrackingModel?
    ) = if (model is StreamModel) {
        generateTrackingInfoForStream(position, model, trackingModel)
    } else {
        null
    }

    /**
     * Reuses the server-provided itemTrackingId when there is one. Otherwise each call draws a
     * fresh UUID, so an impression and a later click on the same untracked game carry different
     * ids.
     */
    private fun generateTrackingInfoForGame(
        position: Int,
        model: GameViewModel
    ): ItemImpressionTrackingInfo {
        val gameModel = model.gameModel

        return ItemImpressionTrackingInfo(
            itemTrackingId = gameModel.trackingInfo?.itemTrackingId ?: UUID.randomUUID().toString(),
            section = "followed_categories",
            gameId = gameModel.id.toString(),
            channelId = null,
            itemPosition = position,
            contentType = ContentType.GAME,
            rowName = "followed_categories",
            navTag = Following.Channels.Games,
            isNewGame = model.showNewPill
        )
    }

    /**
     * Chooses between recommendation-driven info and locally built "live_channels" info. Both
     * paths set isMatureContentBlurred from the preview blur helper.
     */
    private fun generateTrackingInfoForStream(
        position: Int,
        model: StreamModel,
        trackingModel: StreamGuestStarTrackingModel?
    ): ItemImpressionTrackingInfo {
        val trackingInfo = model.trackingInfo
        // Without server tracking info, a random UUID becomes the carousel item id for this call
        // only.
        val carouselTrackingId = trackingInfo?.itemTrackingId ?: UUID.randomUUID().toString()
        val modelTrackingId = trackingInfo?.modelTrackingId
        val shouldBlur = previewBlurHelper.shouldBlurForReason(model.blurReason)

        // The recommendation parser is used only when both a request id and a model tracking id
        // exist. For example, a request id with no trackingInfo falls to the local branch, which
        // still records that request id.
        return if (model.trackingRequestId != null && modelTrackingId != null) {
            recommendationTrackingParser.generateTrackingInfoForRecStream(
                streamModel = model,
                position = position,
                itemTrackingId = carouselTrackingId,
                modelTrackingId = modelTrackingId,
                guestStarTrackingModel = trackingModel
            ).copy(isMatureContentBlurred = shouldBlur)
        } else {
            ItemImpressionTrackingInfo(
                itemTrackingId = carouselTrackingId,
                section = "live_channels",
                channelId = model.channelId,
                itemPosition = position,
                contentType = ContentType.LIVE,
                rowName = "live_channels",
                requestId = model.trackingRequestId,
                navTag = Following.Channels.Online,
                tags = model.tags,
                guestStarTrackingModel = trackingModel,
                isMatureContentBlurred = shouldBlur
            )
        }
    }

    /**
     * The VOD id is passed through StringUtils.removeVodId before being recorded. The channel id
     * is null when the VOD has no channel.
     */
    private fun generateTrackingInfoForVod(
        position: Int,
        model: VodModel
    ) = ItemImpressionTrackingInfo(
        itemTrackingId = model.vodTrackingId ?: UUID.randomUUID().toString(),
        section = "continue_watching",
        vodId = StringUtils.removeVodId(model.id),
        channelId = model.channel?.id,
        itemPosition = position,
        contentType = ContentType.VOD,
        rowName = "continue_watching",
        navTag = Following.Channels.ContinueWatching
    )

    /**
     * Uses the model's own trackingId with no UUID fallback. navTag is the Following.Channels
     * parent itself rather than one of its child tags.
     */
    private fun generateTrackingInfoForOffline(
        position: Int,
        model: FollowedUserModel
    ) = ItemImpressionTrackingInfo(
        itemTrackingId = model.trackingId,
        section = "offline_channels",
        channelId = model.id,
        itemPosition = position,
        contentType = ContentType.OFFLINE,
        rowName = "offline_channels",
        navTag = Following.Channels
    )

    /**
     * Schedule items set a location instead of a row name and carry no channel id. The section
     * string differs from the location string.
     */
    private fun generateTrackingInfoForUpcomingStream(
        position: Int,
        response: ScheduleDetailResponse
    ) = ItemImpressionTrackingInfo(
        itemTrackingId = response.trackingId,
        section = "directory_following",
        itemPosition = position,
        contentType = ContentType.SCHEDULE,
        location = "following_directory",
        navTag = Following.Channels.UpcomingStreams
    )

    /**
     * Builds the card's info and caches it under the card's impression UUID, so trackTapBriefCard
     * can reuse the same info on tap. apply returns the info so it is also recorded as an
     * impression. Repeat impressions overwrite the entry, and nothing is ever removed.
     */
    private fun generateTrackingInfoForBriefCard(
        position: Int,
        item: StoriesCardImpressionItem
    ) =
        item.generateImpressionTrackingInfo(
            "stories",
            position,
            Following.Channels.Stories,
            screenName
        ).apply {
            itemImpressionTrackingInfoMap[item.impressionTrackingUUID] = this
        }

    /**
     * Computes percent watched, not seconds. An unknown position counts as 0. The length is raised
     * to at least 1 so a zero length cannot divide by zero: 30 s of a 0-length VOD gives 3000. A
     * normal case is 1799 s of 3600 s, which is 49.97, rounded to 50.
     */
    private fun getVodLastWatchedPositionInSecondsRounded(model: VodModel): Int {
        val timeInSeconds = resumeWatchingFetcher.getLastWatchedPositionInSecondsForVod(
            model
        ) ?: 0
        val percentage = timeInSeconds / model.length.coerceAtLeast(1).toFloat() * 100
        return percentage.roundToInt()
    }

    companion object
}
