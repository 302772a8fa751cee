/*
 * Both request methods share one paging cursor and a has-more flag. Each returns an empty Maybe
 * while a request is in flight or after a page arrived without a cursor; otherwise it sends the
 * stored cursor. processClips wraps every API call: subscribing marks the key in flight, success
 * stores the next cursor and caches the models, and termination clears the mark. Calling clear is
 * what restarts paging from the first page.
 */
package tv.twitch.android.shared.clips.list

import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsDateFilter
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.models.clips.ClipsTypeFilter
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.api.pub.clips.GetClipsResponse
import tv.twitch.android.shared.api.pub.clips.IClipsApi

/**
 * Pages clips from the clips API by cursor and caches the
 * returned models under a single content key.
 */
class ClipsFeedFetcher @Inject constructor(
    private val mRefreshPolicy: RefreshPolicy,
    private val mClipsApi: IClipsApi,
    private val mClipsTracker: ClipsFeedListTracker?,
    private @Named("clipsSectionName") var gameName: String?,
    private val channelInfo: ChannelInfo?,
    private val featuredClipsExperiment: FeaturedClipsExperiment
) : BaseFetcher<String, ClipModel>(mRefreshPolicy) {
    /**
     * Null requests the first page. It is overwritten by the cursor of each successful response.
     */
    private var nextRequestCursor: String? = null
    /**
     * Becomes false once a response has no cursor, after which both request methods return empty
     * until clear is called.
     */
    private var hasMoreContent: Boolean = true

    companion object {
        private const val CONTENT_KEY_CLIPS = "clips"
        private const val DEFAULT_PAGE_SIZE = 10
    }

    fun requestTopClips(
        selectedSort: TopClipsSort,
        clipsType: ClipsTypeFilter
    ): Maybe<GetClipsResponse> {
        if (isRequestInFlight(CONTENT_KEY_CLIPS) || !hasMoreContent) {
            return Maybe.empty()
        }

        // A channel takes priority over a game. The channel request is used when channelInfo and
        // its name are both non-null; otherwise gameName is used. For example, channelInfo with a
        // null name and gameName set gives a game request, and neither gives an empty Maybe. Only
        // the channel request receives clipsType.
        val clipsSingle = channelInfo?.let { channelModel ->
            channelModel.name?.let { channelName ->
                mClipsApi.getChannelTopClips(
                    selectedSort.dateFilter,
                    nextRequestCursor,
                    DEFAULT_PAGE_SIZE,
                    channelName,
                    clipsType.toNullableBoolean(),
                    featuredClipsExperiment.isChannelPageEnabled()
                )
            }
        } ?: gameName?.let {
            mClipsApi.getGameTopClips(
                selectedSort.dateFilter,
                nextRequestCursor,
                DEFAULT_PAGE_SIZE,
                it,
                featuredClipsExperiment.isCategoryPageEnabled()
            )
        } ?: return Maybe.empty()

        return clipsSingle.processClips()
    }

    fun requestClipsForCurrentUser(
        clipsSort: ClipsSort,
        dateFilter: ClipsDateFilter,
        shouldIncludeMostRecentClipCursor: Boolean,
        shouldIncludeEntSubscriptionId: Boolean,
        shouldIncludeUpcomingClips: Boolean,
        limit: Int?
    ): Maybe<GetClipsResponse> {
        if (isRequestInFlight(CONTENT_KEY_CLIPS) || !hasMoreContent) {
            return Maybe.empty()
        }
        return mClipsApi.getClipsForCurrentUser(
            clipsSort,
            dateFilter,
            nextRequestCursor,
            limit ?: DEFAULT_PAGE_SIZE,
            shouldIncludeMostRecentClipCursor,
            shouldIncludeEntSubscriptionId,
            shouldIncludeUpcomingClips
        ).processClips()
    }

    fun clear() {
        nextRequestCursor = null
        hasMoreContent = true
        // reset is inherited from BaseFetcher and runs after the paging fields are restored.
        reset()
    }

    private fun Maybe<GetClipsResponse>.processClips() =
        this
            .doOnSubscribe {
                mClipsTracker?.startLatencyTimers()
                setRequestInFlight(CONTENT_KEY_CLIPS, true)
            }
            .doOnSuccess {
                nextRequestCursor = it.cursor
                // A null cursor marks the last page.
                hasMoreContent = nextRequestCursor != null
                addCachedContent(CONTENT_KEY_CLIPS, it.models)
                mRefreshPolicy.updateLastRefreshTime()
            }
            .doFinally {
                mClipsTracker?.stopLatencyTimers()
                setRequestInFlight(CONTENT_KEY_CLIPS, false)
            }

    /**
     * AllClips maps to null rather than false, and FeaturedClipsOnly maps to true.
     */
    private fun ClipsTypeFilter.toNullableBoolean() =
        when (this) {
            ClipsTypeFilter.FeaturedClipsOnly -> true
            ClipsTypeFilter.AllClips -> null
        }
}
