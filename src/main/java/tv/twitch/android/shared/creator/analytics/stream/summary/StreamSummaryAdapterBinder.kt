/*
 * Builds and keeps up to date a sectioned recycler list for a stream summary screen. The list
 * holds stat cards, a horizontal carousel of time-series graphs, referral cards, a notification
 * card, and either a top clip or a VOD. The init block registers every section once, in a fixed
 * order. Each bind method empties its own section by tag before refilling it, so binds can be
 * repeated. bindStreamStats stores the wrapper and the definitions flag, and later calls read them
 * back: dismissDefinitionsItem, onConfigurationChanged, and the graph subtitles in
 * bindTimeSeriesStats. listEventObserver merges clicks from the per-item dispatchers into one
 * Event stream.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SectionHeaderStyle
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.LocalizedDateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.R as KitR
import tv.twitch.android.app.core.ContextCompatHelper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.creator.analytics.pub.models.StreamReferrals
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesStats
import tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems.StreamSummaryDefinitionsAdapterItem
import tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems.StreamSummaryGraphAdapterItem
import tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems.StreamSummaryNotificationAdapterItem
import tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems.StreamSummaryReferralStatsAdapterItem
import tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems.StreamSummaryStatsAdapterItem
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryReferralDisplayModel
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryStatDisplayModel
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryStatsDisplayWrapper
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryTimeSeriesDisplayModel
import tv.twitch.android.shared.creator.analytics.stream.summary.tracker.CreatorAnalyticsStreamSummaryImpressionTrackerProvider
import tv.twitch.android.shared.ui.cards.video.VideoListAdapterItem
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * timeSeriesStatsAdapter is a separate inner adapter that feeds the horizontal carousel row.
 * adapterWrapper supplies the outer section adapter that holds every other section.
 */
class StreamSummaryAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterWrapper: TwitchSectionAdapterWrapper,
    private val timeSeriesStatsAdapter: TwitchAdapter,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val contextCompatHelper: ContextCompatHelper,
    private val twitchAccountManager: TwitchAccountManager,
    private val localizedDateUtil: LocalizedDateUtil,
    impressionTrackerProvider: CreatorAnalyticsStreamSummaryImpressionTrackerProvider
) {
    /**
     * This is the last wrapper passed to bindStreamStats. Rebinding on dismiss or rotation reuses
     * it, and the time-series subtitles read from it. While it is null, the stats, notification,
     * top clip and VOD sections stay empty.
     */
    private var streamSummaryStatsDisplayWrapper: StreamSummaryStatsDisplayWrapper? = null
    /**
     * When true, bindStreamSummaryStats appends a definitions card after the stat cards.
     */
    private var showDefinitionsItem: Boolean = false
    /**
     * Filled by bindTimeSeriesStats; updateTimeSeriesCarousel turns each entry into one graph
     * item.
     */
    private var timeSeriesStats: List<StreamSummaryTimeSeriesDisplayModel> = listOf()
    private var referralStats: List<StreamSummaryReferralDisplayModel> = listOf()

    /**
     * The single horizontal row that hosts the graphs, built once with the margin_0 dimension.
     * Because this row stays in place, carousel refreshes only swap the items inside
     * timeSeriesStatsAdapter.
     */
    private var timeSeriesStatsRecyclerItem = HorizontalListRecyclerItem(
        false,
        activity.resources.getDimensionPixelSize(KitR.dimen.margin_0)
    )

    /**
     * Read through the wrapper on every access rather than cached.
     */
    val adapter: TwitchSectionAdapter get() = adapterWrapper.getAdapter()

    /**
     * Handed to the definitions item; Events sent through it reach listEventObserver unchanged.
     */
    private val eventDispatcher: EventDispatcher<Event> = EventDispatcher()
    /**
     * Clip, VOD and graph items each get their own dispatcher, so listEventObserver can map each
     * stream to its own Event type.
     */
    private val clipsListEventDispatcher: EventDispatcher<VideoListAdapterItem.VideoItemEvent> =
        EventDispatcher()
    private val vodListEventDispatcher: EventDispatcher<VideoListAdapterItem.VideoItemEvent> =
        EventDispatcher()
    private val graphItemEventDispatcher: EventDispatcher<StreamSummaryGraphAdapterItem.GraphBarTapped> =
        EventDispatcher()

    init {
        timeSeriesStatsRecyclerItem.adapter = timeSeriesStatsAdapter
        timeSeriesStatsRecyclerItem.impressionTracker = impressionTrackerProvider.impressionTracker
        // The order of these calls sets the on-screen order: stats, carousel, referrals,
        // notification, top clip, VOD. The top clip and VOD headers appear only when their section
        // has content (IF_CONTENT).
        adapterWrapper.getAdapter().run {
            addContentSection(SectionTags.STATS)
            addHorizontalSection(null, timeSeriesStatsRecyclerItem, SectionHeaderDisplayConfig.NEVER_SHOW)
            addContentSection(SectionTags.REFERRALS)
            addContentSection(SectionTags.NOTIFICATION)
            addContentSection(
                SectionTags.TOP_CLIP,
                null,
                HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT,
                    headerText = activity.getString(R.string.stream_summary_top_clip_title),
                    headerStyle = SectionHeaderStyle.NEW)
            )
            addContentSection(
                SectionTags.VOD,
                null,
                HeaderConfig(SectionHeaderDisplayConfig.IF_CONTENT,
                    headerText = activity.getString(R.string.stream_summary_vod_title),
                    headerStyle = SectionHeaderStyle.NEW)
            )
        }
    }

    /**
     * This class creates TopClipClicked, VodClicked and GraphBarClicked itself. The two
     * definitions events can only arrive through eventDispatcher, which is passed to the
     * definitions item.
     */
    sealed class Event {
        data class TopClipClicked(val clipModel: ClipModel) : Event()
        data class VodClicked(val vodModel: VodModel) : Event()
        data class GraphBarClicked(val trackingString: String?) : Event()
        object ShowSummaryDefinitionsClicked : Event()
        object DismissSummaryDefinitionsItemClicked : Event()
    }

    fun listEventObserver(): Flowable<Event> {
        // ofType drops every VideoItemEvent that is not a clip or VOD click, while every graph bar
        // tap passes through with its possibly null tracking string.
        return eventDispatcher.eventObserver()
            .mergeWith(clipsListEventDispatcher.eventObserver()
                .ofType(VideoListAdapterItem.VideoItemEvent.ClipClicked::class.java)
                .map { Event.TopClipClicked(it.clipModel) })
            .mergeWith(vodListEventDispatcher.eventObserver()
                .ofType(VideoListAdapterItem.VideoItemEvent.VodClicked::class.java)
                .map { Event.VodClicked(it.vodModel) })
            .mergeWith(graphItemEventDispatcher.eventObserver()
                .map { Event.GraphBarClicked(it.trackingString) })
    }

    /**
     * Only the displayed items are removed. The stored wrapper, flag and model lists are kept, so
     * onConfigurationChanged after clear refills the stats and notification sections from the
     * stored data.
     */
    fun clear() {
        adapter.clearAllContentSections()
        timeSeriesStatsAdapter.clear()
    }

    fun bindStreamStats(
        streamSummaryStatsDisplayWrapper: StreamSummaryStatsDisplayWrapper?,
        showDefinitionsItem: Boolean
    ) {
        // These values are stored before binding because the helpers below read the fields, not
        // the parameters.
        this.streamSummaryStatsDisplayWrapper = streamSummaryStatsDisplayWrapper
        this.showDefinitionsItem = showDefinitionsItem
        // The top clip is bound last, and bindTopClip falls through to bindVod when there is no
        // clip.
        bindStreamSummaryStats()
        bindNotificationPerformanceStats()
        bindTopClip()
    }

    fun bindReferralStats(streamReferrals: StreamReferrals?) {
        // This builds at most two models, platforms first and then countries. A null group, or a
        // null result from build, is skipped. A null streamReferrals gives an empty list and an
        // empty section.
        referralStats = streamReferrals?.let {
            mutableListOf<StreamSummaryReferralDisplayModel>().apply {
                it.platforms?.let {
                    StreamSummaryReferralDisplayModel.Builder(activity)
                        .params(StreamSummaryReferralDisplayModel.ReferralType.Platform, it.total, it.entries)
                        .build()
                        ?.let { model -> add(model) }
                }
                it.countries?.let {
                    StreamSummaryReferralDisplayModel.Builder(activity)
                        .params(StreamSummaryReferralDisplayModel.ReferralType.Location, it.total, it.entries)
                        .build()
                        ?.let { model -> add(model) }
                }
            }
        } ?: listOf()

        // The section is cleared before adding, so repeated calls do not stack duplicate referral
        // cards.
        adapterWrapper.getAdapter().clearSection(SectionTags.REFERRALS)
        referralStats.forEach {
            adapterWrapper.getAdapter()
                .addItemToSectionWithKey(SectionTags.REFERRALS, StreamSummaryReferralStatsAdapterItem(activity, it))
        }
    }

    fun bindTimeSeriesStats(timeSeriesStats: TimeSeriesStats?) {
        // One builder is shared by every graph type, and reset is called after each build so type,
        // subtitle and entries do not carry into the next model. The order of the adds here is the
        // order of the carousel cards. A null series is simply left out.
        this.timeSeriesStats = timeSeriesStats?.let {
            mutableListOf<StreamSummaryTimeSeriesDisplayModel>().apply {
                val builder = StreamSummaryTimeSeriesDisplayModel.Builder(
                    activity, annotationSpanHelper, localizedDateUtil)
                it.averageViewers?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.AverageViewers)
                        .subtitleNumericValue(streamSummaryStatsDisplayWrapper?.liveViewsPeak() ?: 0)
                        .entries(it)
                        .build())
                    builder.reset()
                }
                it.liveViews?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.LiveViews)
                        .entries(it)
                        .build())
                    builder.reset()
                }
                it.follows?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.NewFollows)
                        .entries(it)
                        .build())
                    builder.reset()
                }
                // Subscription graphs are added only for paid creators; the ad-break block below
                // applies the same check.
                if (twitchAccountManager.isPaidCreator()) {
                    it.newSubscriptions?.let {
                        add(builder
                            .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.NewSubscriptions)
                            .entries(it)
                            .build())
                        builder.reset()
                    }
                }
                it.uniqueChatters?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.UniqueChatters)
                        .subtitleNumericValue(streamSummaryStatsDisplayWrapper?.uniqueChattersCount() ?: 0)
                        .entries(it)
                        .build())
                    builder.reset()
                }
                it.chatMessages?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.ChatMessages)
                        .entries(it)
                        .build())
                    builder.reset()
                }
                if (twitchAccountManager.isPaidCreator()) {
                    it.adBreaksInSeconds?.let {
                        add(builder
                            .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.AdBreaksInSeconds)
                            .entries(it)
                            .build())
                        builder.reset()
                    }
                }
                it.clipsCreated?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.ClipsCreated)
                        .entries(it)
                        .build())
                    builder.reset()
                }
                it.clipViews?.let {
                    add(builder
                        .type(StreamSummaryTimeSeriesDisplayModel.TimeSeriesType.ClipViews)
                        .entries(it)
                        .build())
                    builder.reset()
                }
            }
        } ?: listOf()
        // Runs on every call, including a null input, which empties the carousel.
        updateTimeSeriesCarousel()
    }

    fun dismissDefinitionsItem() {
        // This rebinds the stats, notification and top clip/VOD sections with the flag off. As a
        // result, the definitions card disappears while the stored wrapper stays the same.
        bindStreamStats(streamSummaryStatsDisplayWrapper = streamSummaryStatsDisplayWrapper, showDefinitionsItem = false)
    }

    /**
     * Only the sections that depend on the activity's layout are rebuilt. bindStreamSummaryStats
     * picks 3 or 2 stats per card depending on Experience.isLandscape.
     */
    fun onConfigurationChanged() {
        bindStreamSummaryStats()
        bindNotificationPerformanceStats()
    }

    /**
     * Groups the stats into cards. The caller feeds the models in reverse order, and each one is
     * inserted at the front of the front card, so the original order is restored. For example,
     * with five stats A to E and two per card, the input E, D, C, B, A becomes [A], [B, C], [D,
     * E]. The part-filled card therefore comes first.
     */
    private fun foldSummaryStats(
        itemList: MutableList<RecyclerAdapterItem>,
        model: StreamSummaryStatDisplayModel,
        maxItemsPerCard: Int,
    ): MutableList<RecyclerAdapterItem> {
        // Add first item to an empty list so we can check against maxItemPerList.
        // If the maxItemsPerCard is 0, this will always add a new empty item
        val topItem = itemList.firstOrNull()?.let {
            // The cast holds because only this function adds to itemList during the fold; the
            // definitions card is appended after the fold ends.
            if ((it as StreamSummaryStatsAdapterItem).size() >= maxItemsPerCard) {
                StreamSummaryStatsAdapterItem(activity, mutableListOf())
                    .also {
                        // A new card goes at index 0 so the front of the list is always the card
                        // being filled.
                        itemList.add(0, it)
                    }
            } else {
                it
            }
        } ?: run {
            StreamSummaryStatsAdapterItem(activity, mutableListOf())
                .also {
                    itemList.add(0, it)
                }
        }
        (topItem as StreamSummaryStatsAdapterItem).addItem(0, model)

        return itemList
    }

    private fun bindStreamSummaryStats() {
        val itemsPerCard = if (Experience.isLandscape(activity)) {
            3
        } else {
            2
        }
        // If the wrapper or its stats list is null, the chain stops and the section stays empty
        // after this clear.
        adapterWrapper.getAdapter().clearSection(SectionTags.STATS)
        streamSummaryStatsDisplayWrapper?.getAllStreamSummaryStats(activity, twitchAccountManager.isPaidCreator())
            ?.reversed()
            ?.fold(
                mutableListOf<RecyclerAdapterItem>(),
                { itemList, model -> foldSummaryStats(itemList, model, itemsPerCard) }
            )?.apply {
                // The definitions card is added only when at least one stat card exists. It sits
                // after all stat cards.
                if (size > 0 && showDefinitionsItem) {
                    add(StreamSummaryDefinitionsAdapterItem(activity, eventDispatcher))
                }
                adapterWrapper.getAdapter()
                    .addItemsToSectionWithKey(SectionTags.STATS, this)
            }
    }

    private fun bindNotificationPerformanceStats() {
        // If getNotificationStats gives null, the notification section is left empty.
        adapterWrapper.getAdapter().clearSection(SectionTags.NOTIFICATION)
        streamSummaryStatsDisplayWrapper?.getNotificationStats(
            activity, contextCompatHelper, annotationSpanHelper, localizedDateUtil)
            ?.let {
                adapterWrapper.getAdapter().addItemToSectionWithKey(
                    SectionTags.NOTIFICATION, StreamSummaryNotificationAdapterItem(activity, it)
                )
            }
    }

    private fun bindTopClip() {
        adapterWrapper.getAdapter().clearSection(SectionTags.TOP_CLIP)

        // A top clip is shown in preference to the VOD. bindVod runs only when the wrapper or its
        // top clip is null. The two string arguments are passed to VideoListAdapterItem as given.
        streamSummaryStatsDisplayWrapper?.getTopClip()?.let {
            adapterWrapper.getAdapter().addItemToSectionWithKey(
                SectionTags.TOP_CLIP,
                VideoListAdapterItem(
                    activity,
                    VodOrClip.Clip(it),
                    true,
                    clipsListEventDispatcher,
                    "top_clips",
                    "data_displayed"
                )
            )
        } ?: bindVod()
    }

    private fun bindVod() {
        // Reached only through bindTopClip when there is no top clip. A null VOD leaves this
        // section empty.
        adapterWrapper.getAdapter().clearSection(SectionTags.VOD)
        streamSummaryStatsDisplayWrapper?.getVod()?.let {
            adapterWrapper.getAdapter().addItemToSectionWithKey(
                SectionTags.VOD,
                VideoListAdapterItem(
                    activity,
                    VodOrClip.Vod(it),
                    true,
                    vodListEventDispatcher,
                    "vod",
                    "data_displayed"
                )
            )
        }
    }

    private fun updateTimeSeriesCarousel() {
        // All graph items are replaced at once. mapTo keeps the order that was built in
        // bindTimeSeriesStats.
        timeSeriesStatsAdapter.clear()
        timeSeriesStatsAdapter.setAdapterItems(
            mutableListOf<RecyclerAdapterItem>().apply {
                timeSeriesStats.mapTo(this) {
                    StreamSummaryGraphAdapterItem(activity, it, graphItemEventDispatcher)
                }
            }
        )
    }

    companion object {
        /**
         * These strings are the keys that link the sections registered in init to every
         * clearSection and addItem call. A key that matches no registered section would leave its
         * items unshown.
         */
        private object SectionTags {
            const val STATS = "StreamStats"
            const val REFERRALS = "Referrals"
            const val NOTIFICATION = "Notification"
            const val TOP_CLIP = "TopClip"
            const val VOD = "Vod"
        }
    }
}
