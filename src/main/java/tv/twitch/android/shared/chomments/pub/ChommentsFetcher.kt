package tv.twitch.android.shared.chomments.pub

import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.TreeMap
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.models.chomments.ChommentResponse
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesFetcher

/**
 * The chat replay's comments of one video, fetched page by page as the video plays: each player
 * position asks for the comments posted up to it that were not handed out yet. Pages are kept by
 * position, so a rewind rebuilds the list from what was fetched.
 */
@FragmentScope
class ChommentsFetcher @Inject constructor(
    private val chommentsApi: ChommentsApi,
    private val chommentsTracker: ChommentsTracker,
    val channelCapabilitiesFetcher: ChannelCapabilitiesFetcher
) {
    var vodModel: VodModel? = null
        private set
    var channelModel: ChannelModel? = null
        private set

    private var pageSessionId = UUID.randomUUID().toString()

    /** Fetched comments by their position in the video (seconds). */
    private val cache = TreeMap<Int, MutableList<ChommentModel>>()

    /** Positions whose comments are all in the cache: from the position of the fetch up to the last page's end. */
    private var fetchedFrom = NOTHING_FETCHED
    private var fetchedUntil = NOTHING_FETCHED
    private var nextCursor: String? = null
    private var fetchInFlight = false
    private var connectTracked = false

    /** The last position whose comments were handed out. */
    private var lastPosition = NOTHING_FETCHED

    @Synchronized
    fun prepareForVod(vod: VodModel, channel: ChannelModel) {
        vodModel = vod
        channelModel = channel
        pageSessionId = UUID.randomUUID().toString()
        cache.clear()
        forgetPosition()
        connectTracked = false
        chommentsTracker.startChommentConnect(vod.id)
        channelCapabilitiesFetcher.refreshCapabilitiesForChannel(channel)
    }

    fun getPageSessionId(): String = pageSessionId

    /**
     * The comments posted after the last position handed out and up to [timestampSec]; after a
     * jump (back, or further on than one page reaches) those of [timestampSec] alone. Empty while
     * a page is on its way or when no comment is due.
     */
    fun fetchChommentsForTimestamp(vodId: String, timestampSec: Int): Maybe<List<ChommentModel>> {
        val request = synchronized(this) {
            if (fetchInFlight) {
                return Maybe.empty()
            }
            if (timestampSec in fetchedFrom..fetchedUntil) {
                return toMaybe(takeDue(timestampSec))
            }
            fetchInFlight = true
            // Going on from the last page when the position has just passed its end; else a
            // fresh start at the position.
            val cursor = nextCursor?.takeIf { timestampSec > fetchedUntil && timestampSec - fetchedUntil <= MAX_GAP_SEC }
            if (cursor == null) {
                fetchedFrom = timestampSec
                fetchedUntil = timestampSec - 1
                nextCursor = null
            }
            chommentsApi.getChomments(vodId, if (cursor == null) timestampSec else null, cursor)
        }
        // The next position may fetch as soon as this page is in (or failed, or was dropped).
        return request
            .doOnEvent { _, _ -> synchronized(this) { fetchInFlight = false } }
            .doOnDispose { synchronized(this) { fetchInFlight = false } }
            .flatMapMaybe { response -> toMaybe(onPageFetched(vodId, timestampSec, response)) }
    }

    @Synchronized
    private fun onPageFetched(vodId: String, timestampSec: Int, response: ChommentResponse): List<ChommentModel> {
        if (vodId != vodModel?.id) {
            return emptyList()
        }
        if (!connectTracked) {
            connectTracked = true
            chommentsTracker.endChommentConnect(vodId)
        }
        response.comments.forEach { chomment ->
            val atPosition = cache.getOrPut(chomment.contentOffsetSeconds) { mutableListOf() }
            if (atPosition.none { it.id == chomment.id }) {
                atPosition.add(chomment)
            }
        }
        // The position was forgotten while this page was on its way: the page starts no range.
        if (fetchedFrom == NOTHING_FETCHED) {
            return emptyList()
        }
        nextCursor = response.next
        fetchedUntil = if (response.next == null) {
            Int.MAX_VALUE
        } else {
            // A second's comments may go on in the next page: that second waits for it.
            maxOf(fetchedUntil, (response.comments.maxOfOrNull { it.contentOffsetSeconds } ?: timestampSec) - 1)
        }
        return if (timestampSec in fetchedFrom..fetchedUntil) takeDue(timestampSec) else emptyList()
    }

    private fun takeDue(timestampSec: Int): List<ChommentModel> {
        val from = if (lastPosition == NOTHING_FETCHED || timestampSec < lastPosition || timestampSec - lastPosition > MAX_GAP_SEC) {
            timestampSec
        } else {
            lastPosition + 1
        }
        lastPosition = timestampSec
        if (from > timestampSec) {
            return emptyList()
        }
        return cache.subMap(from, true, timestampSec, true).values.flatten()
    }

    /**
     * The fetched comments of the last [MAX_REBUILD_COUNT] up to [videoOffset], oldest first; null
     * when none is kept.
     */
    @Synchronized
    fun getCachedContent(videoOffset: Int): List<ChommentModel>? {
        lastPosition = videoOffset
        return cache.headMap(videoOffset, true).values.flatten().takeLast(MAX_REBUILD_COUNT).ifEmpty { null }
    }

    /**
     * Deletes a comment (a moderator's action); it leaves the kept pages too.
     */
    fun deleteChomment(chomment: ChommentModel): Completable {
        return chommentsApi.deleteChomment(chomment.id).doOnComplete {
            synchronized(this) {
                cache[chomment.contentOffsetSeconds]?.removeAll { it.id == chomment.id }
            }
            chommentsTracker.chommentDelete(chomment, this)
        }
    }

    /**
     * The player may be moved while the screen is away, so the next position starts afresh.
     */
    @Synchronized
    fun onInactive() {
        forgetPosition()
    }

    private fun forgetPosition() {
        fetchedFrom = NOTHING_FETCHED
        fetchedUntil = NOTHING_FETCHED
        nextCursor = null
        lastPosition = NOTHING_FETCHED
    }

    private fun toMaybe(chomments: List<ChommentModel>): Maybe<List<ChommentModel>> =
        if (chomments.isEmpty()) Maybe.empty() else Maybe.just(chomments)

    private companion object {
        const val NOTHING_FETCHED = -1
        const val MAX_GAP_SEC = 30
        const val MAX_REBUILD_COUNT = 100
    }
}
