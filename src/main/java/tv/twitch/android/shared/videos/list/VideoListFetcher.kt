/*
 * Loads pages of VOD lists per request type: channel VODs when channel info is injected, otherwise
 * game videos when a game name is set, otherwise followed VODs. Each page is cached through
 * BaseFetcher.fetchAndCache under a CacheKey. The response's cursor and has-next-page flag are
 * stored per key and drive the next fetchMore. fetchInitialData clears this state first, so later
 * fetchMore calls continue from the last page.
 */
package tv.twitch.android.shared.videos.list

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.shared.player.network.vod.VodsListResponse

class VideoListFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val vodApi: IVodApi,
    private val channelInfo: ChannelInfo?,
    @Named(GAME_NAME_EXTRA) private val gameName: String?,
    @Named(FETCH_LIMIT_KEY) private val fetchLimit: Int,
    @Named(GAME_ID_EXTRA) private val gameId: String?
) : BaseFetcher<VideoListFetcher.CacheKey, VodModel>(refreshPolicy) {
    /**
     * A missing key gives a null cursor, and a null cursor is what the first request for a key
     * sends.
     */
    private val lastCursorForVodRequestTypeMap: HashMap<CacheKey, String?> = HashMap()
    /**
     * A missing key counts as having a next page, so a key's first fetchMore makes a request
     * unless one is already in flight.
     */
    private val hasNextPageForVodRequestTypeMap: HashMap<CacheKey, Boolean> = HashMap()

    override fun reset() {
        super.reset()
        // Clearing both maps makes the next fetchMore for every key start again from a null
        // cursor.
        hasNextPageForVodRequestTypeMap.clear()
        lastCursorForVodRequestTypeMap.clear()
    }

    fun fetchInitialData(requestType: VodRequestType): Maybe<VodsListResponse> {
        reset()
        updateLastRefreshTime()
        return fetchMore(requestType)
    }

    fun fetchInitialData(requestTypes: List<VodRequestType>): Maybe<List<VodsListResponse>> {
        reset()
        updateLastRefreshTime()
        // If any type's fetch completes empty, for example because it has no next page, Maybe.zip
        // completes empty for the whole call.
        return Maybe.zip(requestTypes.map { fetchMore(it) }) { results ->
            results.filterIsInstance<VodsListResponse>()
        }
    }

    fun fetchMore(requestType: VodRequestType): Maybe<VodsListResponse> {
        // A request that is still in flight for this key makes the call return empty, so the same
        // page is not requested twice.
        if (!isRequestInFlight(getCacheKey(requestType))) {
            val cacheKey = getCacheKey(requestType)
            val cursor = lastCursorForVodRequestTypeMap[cacheKey]
            val hasNextPage = hasNextPageForVodRequestTypeMap[cacheKey] ?: true
            // Example: after a page with hasNextPage false, every branch is skipped and the call
            // completes empty until reset.
            return when {
                channelInfo != null && hasNextPage -> {
                    fetchChannelVods(requestType, cursor)
                }
                gameName != null && hasNextPage -> {
                    fetchVideosForGame(requestType, cursor)
                }
                hasNextPage -> {
                    fetchFollowedVods(requestType, cursor)
                }
                else -> Maybe.empty()
            }
        }
        return Maybe.empty()
    }

    fun getCachedContent(vodRequestType: VodRequestType): List<VodModel> {
        return getCachedContent(getCacheKey(vodRequestType)) ?: emptyList()
    }

    fun hasNextPageForKey(vodRequestType: VodRequestType): Boolean {
        return hasNextPageForVodRequestTypeMap[getCacheKey(vodRequestType)] ?: true
    }

    private fun fetchChannelVods(
        type: VodRequestType,
        cursor: String?
    ): Maybe<VodsListResponse> {
        // This guard is only reached if called outside fetchMore's channel branch; it reports
        // through CrashReporterUtil and completes empty.
        if (channelInfo == null) {
            CrashReporterUtil.throwDebugAndLogProd(R.string.channel_info_must_not_be_null)
            return Maybe.empty()
        }
        return fetchWithVodRequestType(
            vodApi.getChannelVodsList(channelInfo.id, type, fetchLimit, cursor, gameId),
            type
        )
    }

    private fun fetchVideosForGame(
        type: VodRequestType,
        cursor: String?
    ): Maybe<VodsListResponse> {
        if (gameName == null) {
            CrashReporterUtil.throwDebugAndLogProd(R.string.game_name_must_not_be_null)
            return Maybe.empty()
        }
        return fetchWithVodRequestType(
            vodApi.getVideosForGame(gameName, type, fetchLimit, cursor),
            type
        )
    }

    private fun fetchFollowedVods(
        type: VodRequestType,
        cursor: String?
    ): Maybe<VodsListResponse> {
        return fetchWithVodRequestType(
            vodApi.getFollowedVods(type, fetchLimit, cursor),
            type
        )
    }

    /**
     * Keys with equal request type, channel id and game name share one cache entry, cursor and
     * page flag.
     */
    private fun getCacheKey(type: VodRequestType) = CacheKey(
        type,
        channelInfo?.id,
        gameName
    )

    private fun fetchWithVodRequestType(
        single: Single<VodsListResponse>,
        type: VodRequestType
    ): Maybe<VodsListResponse> {
        val cacheKey = getCacheKey(type)
        // it.vods picks the part of each response that is cached for this key.
        return fetchAndCache(cacheKey, single, { it.vods }, true)
            .doOnSuccess { response ->
                hasNextPageForVodRequestTypeMap[cacheKey] = response.hasNextPage
                // The cursor and flag are stored only on success, so a failed request keeps the
                // old ones and a retry asks for the same page again.
                lastCursorForVodRequestTypeMap[cacheKey] = response.lastCursor
            }
    }

    /**
     * Equality and hashCode are written by hand over all three fields so that keys built
     * separately by getCacheKey find the same HashMap and cache entries.
     */
    class CacheKey(private val vodRequestType: VodRequestType, private val channelId: Int?, private val gameName: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false
            if (vodRequestType != other.vodRequestType) return false
            if (channelId != other.channelId) return false
            if (gameName != other.gameName) return false
            return true
        }

        override fun hashCode(): Int {
            var result = vodRequestType.hashCode()
            result = 31 * result + (channelId?.hashCode() ?: 0)
            result = 31 * result + (gameName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CacheKey(vodRequestType=$vodRequestType, channelId=$channelId, gameName=$gameName)"
        }
    }
}
