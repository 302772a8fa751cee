/*
 * Sends analytics for the streams list: page views, taps and impressions on stream cards, and
 * page-load latency. Whether a game name was injected decides the sub-screen label attached to the
 * events, and also the timer name used, so per-game and all-streams lists are reported apart. Tap
 * and impression methods report only streams that are StreamModel instances with non-null tracking
 * info; any other stream is skipped without a report. startLatencyTimers has to run before
 * stopLatencyTimers so that the matching timer has a duration to return.
 */
package tv.twitch.android.shared.streams.list

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.filterable.content.tracking.FilterableImpressionClickTracker
import tv.twitch.android.util.Optional

class StreamsListTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker,
    @param:Named gameName: Optional<String>,
    @param:Named("categoryId") gameId: Optional<String>,
    @param:Named("screenName") private val screenName: String,
    private val timeProfiler: TimeProfiler,
    private val filterableImpressionClickTracker: FilterableImpressionClickTracker,
) {
    /**
     * Both values are unwrapped once at construction and may be null; a null game name selects the
     * all-channels timer names below.
     */
    private val mGameName = gameName.get()
    private val mCategoryId = gameId.get()

    /**
     * The label is fixed at construction, so every event from this instance carries the same
     * sub-screen.
     */
    private val subScreen = if (gameName.isPresent) "category_live" else "live_channels"

    fun trackPageViewed() {
        pageViewTracker.pageView(screenName, subScreen, mGameName, mCategoryId)
    }

    fun trackTapStream(
        stream: StreamModelBase,
        isPersonalized: Boolean,
        position: Int,
        impressionId: String?,
        sortType: FilterableContentSortMethod,
        searchQuery: String?,
        guestStarTrackingModel: StreamGuestStarTrackingModel?
    ) {
        (stream as? StreamModel)?.trackingInfo?.let {
            // This is the same tracker call as trackTapProfile, but it marks the video thumbnail
            // as the target and passes the caller's search query through.
            filterableImpressionClickTracker.onItemClicked(
                it,
                TapTargetType.VIDEO_THUMBNAIL,
                isPersonalized,
                position,
                subScreen,
                impressionId,
                sortType,
                searchQuery,
                guestStarTrackingModel,
            )
        }
    }

    fun trackStreamViewed(
        streamModel: StreamModelBase,
        isPersonalized: Boolean,
        position: Int,
        impressionId: String?,
        sortType: FilterableContentSortMethod,
        searchQuery: String?,
        guestStarTrackingModel: StreamGuestStarTrackingModel?
    ) {
        (streamModel as? StreamModel)?.trackingInfo?.let {
            // This is the impression counterpart of trackTapStream, so no tap target is given.
            filterableImpressionClickTracker.onItemImpression(
                it,
                isPersonalized,
                position,
                subScreen,
                impressionId,
                sortType,
                searchQuery,
                guestStarTrackingModel,
            )
        }
    }

    fun trackTapProfile(
        stream: StreamModelBase,
        isPersonalized: Boolean,
        position: Int,
        impressionId: String?,
        sortType: FilterableContentSortMethod,
        guestStarTrackingModel: StreamGuestStarTrackingModel?
    ) {
        (stream as? StreamModel)?.trackingInfo?.let {
            // The search query is always sent as null for profile taps, because this method takes
            // no query.
            filterableImpressionClickTracker.onItemClicked(
                it,
                TapTargetType.USER_THUMBNAIL,
                isPersonalized,
                position,
                subScreen,
                impressionId,
                sortType,
                null,
                guestStarTrackingModel,
            )
        }
    }

    fun trackTapTag(
        stream: StreamModelBase,
        tag: Tag,
        isPersonalized: Boolean,
        position: Int,
        guestStarTrackingModel: StreamGuestStarTrackingModel?
    ) {
        (stream as? StreamModel)?.trackingInfo?.let {
            // Unlike the other events, tag taps carry no impression id, sort type or search query.
            filterableImpressionClickTracker.onTagClicked(
                it,
                tag,
                isPersonalized,
                position,
                subScreen,
                guestStarTrackingModel
            )
        }
    }

    /**
     * The timer name chosen here has to match the one ended in stopLatencyTimers for the same
     * game-name state.
     */
    fun startLatencyTimers() {
        if (mGameName == null) {
            timeProfiler.startTimer("page_loaded_channels")
        } else {
            timeProfiler.startTimer("page_loaded_channels_for_game")
        }
    }

    /**
     * The timer is ended whether or not shouldTrack is set; shouldTrack only decides if the
     * measured value is sent.
     */
    fun stopLatencyTimers(shouldTrack: Boolean) {
        if (mGameName == null) {
            // If endTimer returns null, nothing is reported; both branches send the value under
            // the same browse_live label.
            timeProfiler.endTimer("page_loaded_channels")?.let {
                if (shouldTrack) {
                    latencyTracker.latencyEventPageLoaded(it, screenName, "browse_live")
                }
            }
        } else {
            timeProfiler.endTimer("page_loaded_channels_for_game")?.let {
                if (shouldTrack) {
                    latencyTracker.latencyEventPageLoaded(it, screenName, "browse_live")
                }
            }
        }
    }

    companion object
}
