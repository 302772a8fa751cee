/*
 * Turns vertical shelf content into sections of a shared section adapter, and turns clicks on
 * those sections' items into one stream of card events. bindVerticalShelfContent chooses a node
 * type from the shelf type, keeps only nodes of that type and hands a non-empty list to the
 * helper, which adds the section. The adapter and header delegate are read straight from the
 * helper, so this binder and whoever shows the list work on the same adapter instance.
 * eventDispatcher merges the helper's three event sources and maps each item event to the matching
 * CardEvent.
 */
package tv.twitch.android.feature.esports.adapter

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.ItemRemoved
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamRecyclerItemEvent
import tv.twitch.android.feature.esports.adapter.item.EsportsLiveStreamViewModel
import tv.twitch.android.feature.esports.adapter.item.EsportsProfileRecyclerItem
import tv.twitch.android.feature.esports.adapter.item.EsportsReplayRecyclerItem
import tv.twitch.android.feature.esports.common.EsportsTextTokenHelper
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

/**
 * The activity is used here only to read margin dimensions when live streams are bound; the helper
 * owns the adapter and the per-item event dispatchers.
 */
class EsportsContentListAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinderHelper: EsportsAdapterBinderHelper,
    private val esportsTextTokenHelper: EsportsTextTokenHelper
) {

    /**
     * The events consumers receive, one per kind of click across live-stream, profile and replay
     * cards, each carrying the tracking and playback providers the item event supplied.
     */
    sealed class CardEvent {
        /**
         * The view model is private, so consumers cannot read it, but as a data class property it
         * still takes part in equals, hashCode and toString.
         */
        data class OnLiveStreamClicked(
            private val viewModel: EsportsLiveStreamViewModel,
            val adapterPosition: Int,
            val transitionView: View?,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider
        ) : CardEvent()

        data class OnLiveStreamMoreOptionsClicked(
            private val viewModel: EsportsLiveStreamViewModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider
        ) : CardEvent()

        /**
         * Unlike the other live-stream events, this one carries no adapter position and exposes
         * its view model publicly.
         */
        data class OnLiveStreamProfileClicked(
            val viewModel: EsportsLiveStreamViewModel,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : CardEvent()

        /**
         * The profile node is private: reachable for equality and toString, not for callers.
         */
        data class OnProfileClicked(
            private val profileModel: VerticalShelfContentNode.Profile,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider
        ) : CardEvent()

        data class OnReplayClicked(
            private val replayModel: VerticalShelfContentNode.Replay,
            val adapterPosition: Int,
            val transitionView: View?,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider
        ) : CardEvent()
    }

    /**
     * The getter builds a new merged Flowable on every access, so each read subscribes to the
     * three sources afresh; events from them interleave in the order they arrive.
     */
    val eventDispatcher: Flowable<CardEvent>
        get() = Flowable.merge(
            listOf(
                adapterBinderHelper.liveEventDispatcher.eventObserver().map {
                    // The when is used as a value, so it must cover every live-stream event type;
                    // a new event type there needs a new branch here.
                    when (it) {
                        is EsportsLiveStreamRecyclerItemEvent.OnLiveStreamClicked -> {
                            CardEvent.OnLiveStreamClicked(
                                it.viewModel,
                                it.adapterPosition,
                                it.transitionView,
                                it.trackingInfoProvider,
                                it.theatrePlayableProvider
                            )
                        }
                        is EsportsLiveStreamRecyclerItemEvent.OnLiveStreamMoreOptionsClicked -> {
                            CardEvent.OnLiveStreamMoreOptionsClicked(
                                it.viewModel,
                                it.adapterPosition,
                                it.trackingInfoProvider,
                                it.recommendationFeedbackInfoProvider
                            )
                        }
                        is EsportsLiveStreamRecyclerItemEvent.OnLiveStreamProfileClicked -> {
                            CardEvent.OnLiveStreamProfileClicked(
                                it.viewModel,
                                it.trackingInfoProvider
                            )
                        }
                    }
                },
                adapterBinderHelper.profileEventDispatcher.eventObserver().map {
                    // The profile source has a single event type, so this when maps it one-to-one.
                    when (it) {
                        is EsportsProfileRecyclerItem.Event.OnProfileClicked -> {
                            CardEvent.OnProfileClicked(
                                it.profileModel,
                                it.adapterPosition,
                                it.trackingInfoProvider,
                                it.theatrePlayableProvider
                            )
                        }
                    }
                },
                adapterBinderHelper.replayEventDispatcher.eventObserver().map {
                    // Replay clicks keep their transition view, which the profile event does not
                    // have.
                    when (it) {
                        is EsportsReplayRecyclerItem.Event.OnReplayClicked -> {
                            CardEvent.OnReplayClicked(
                                it.replayModel,
                                it.adapterPosition,
                                it.transitionView,
                                it.trackingInfoProvider,
                                it.theatrePlayableProvider
                            )
                        }
                    }
                }
            )
        )

    /**
     * Read through to the helper on each access rather than cached here.
     */
    val adapter: TwitchSectionAdapter
        get() = adapterBinderHelper.adapter
    val isHeaderDelegate: IsHeaderDelegate
        get() = adapterBinderHelper.headerDelegate

    /**
     * A shelf adds at most one section. For a Replays shelf whose list holds one Replay and one
     * Profile, only the Replay is bound; if no node matches the shelf type, nothing is added.
     */
    fun bindVerticalShelfContent(verticalShelfContent: VerticalShelfContent) {
        // Any shelf type other than these three throws IllegalArgumentException, so callers must
        // pass only these types.
        when (verticalShelfContent.shelfType) {
            ShelfType.Replays -> verticalShelfContent.contentList.filterIsInstance(VerticalShelfContentNode.Replay::class.java).takeIf { it.isNotEmpty() }?.let { bindReplays(it) }
            ShelfType.Profiles -> verticalShelfContent.contentList.filterIsInstance(VerticalShelfContentNode.Profile::class.java).takeIf { it.isNotEmpty() }?.let { bindProfiles(it) }
            ShelfType.Streams -> verticalShelfContent.contentList.filterIsInstance(VerticalShelfContentNode.LiveStream::class.java).takeIf { it.isNotEmpty() }?.let { bindLiveStreams(it) }
            else -> throw IllegalArgumentException("Unsupported ShelfType")
        }
    }

    /**
     * The index counts across all sections, not within one; the nullable result from the adapter
     * is passed through unchanged.
     */
    fun removeRecommendedItemAtAbsolutePosition(index: Int): ItemRemoved? =
        adapter.removeItemFromSectionWithAbsPos(index)

    /**
     * Replays and profiles are passed to the helper as they are, with no per-item view model or
     * margins.
     */
    private fun bindReplays(replays: List<VerticalShelfContentNode.Replay>) {
        adapterBinderHelper.createAndAddReplaysSection(replays, SpanCountStrategy.default)
    }

    /**
     * Live streams are the only section built with view models and explicit item margins here.
     */
    private fun bindLiveStreams(liveStreams: List<VerticalShelfContentNode.LiveStream>) {
        // The Rect below is left, top, right, bottom: with a default margin of 16 px and a double
        // of 32 px it is (32, 16, 32, 32), so the top edge is narrower than the others.
        val defaultMargin = activity.resources.getDimensionPixelSize(R.dimen.default_margin)
        val doubleMargin = activity.resources.getDimensionPixelSize(R.dimen.default_margin_double)
        // Both the channel name and the subtitle come from the text token helper, the name from
        // the stream model and the subtitle from the whole node.
        adapterBinderHelper.createAndAddLiveStreamSection(
            liveStreams.map {
                // Every live-stream card in the list is a regular (not featured) card, whatever
                // the node holds.
                EsportsLiveStreamViewModel(
                    streamRecyclerItemViewModel = it.streamModelWithGuestStarInfo.let { streamModelWithGuestStarInfo ->
                        StreamRecyclerItemViewModel(
                            streamModel = streamModelWithGuestStarInfo.streamModel,
                            guestStarDetailsModel = streamModelWithGuestStarInfo.guestStarDetailsModel
                        )
                    },
                    liveStream = it,
                    isFeatured = false,
                    channelName = esportsTextTokenHelper.createDisplayNameText(it.streamModelWithGuestStarInfo.streamModel),
                    subtitle = esportsTextTokenHelper.createSubtitleText(it)
                )
            },
            Rect(doubleMargin, defaultMargin, doubleMargin, doubleMargin),
            SpanCountStrategy.default
        )
    }

    /**
     * Uses the same default span strategy as the other two section types.
     */
    private fun bindProfiles(profiles: List<VerticalShelfContentNode.Profile>) {
        adapterBinderHelper.createAndAddProfileSection(profiles, SpanCountStrategy.default)
    }

    /**
     * notifyDataSetChanged rebinds every item in every section, not only the thumbnails.
     */
    fun refreshThumbnails() {
        adapter.notifyDataSetChanged()
    }
}
