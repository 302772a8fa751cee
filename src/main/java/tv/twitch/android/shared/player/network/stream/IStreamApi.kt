/*
 * Declares the stream lookups used by the player layer: single streams by id or channel name, and
 * paginated, sorted listings filtered by tags, language and optionally game. It also covers
 * recommendations, resume-watching entries and followed live channels.
 */
package tv.twitch.android.shared.player.network.stream

import io.reactivex.Single
import java.util.UUID
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.models.resumewatching.ResumeWatchingResponse
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.Tag

interface IStreamApi {
    fun getStream(id: Int): Single<StreamModel>
    fun getStreamFromChannelName(channelName: String?): Single<StreamModel>

    /**
     * The seed default is evaluated on each call, so a call that omits it gets a fresh random UUID
     * string.
     */
    fun getStreamsSingle(
        limit: Int,
        cursor: String?,
        sort: StreamSort,
        tags: List<Tag>,
        languageValues: List<BroadcasterLanguage> = emptyList(),
        seed: String? = UUID.randomUUID()
            .toString()
    ): Single<PaginatedStreamResponse>

    fun getStreamsForGameSingle(
        gameId: String?,
        limit: Int,
        cursor: String?,
        sort: StreamSort,
        tags: List<Tag>,
        languageValues: List<BroadcasterLanguage> = emptyList(),
        seed: String? = UUID.randomUUID()
            .toString()
    ): Single<PaginatedStreamResponse>

    /**
     * listOfExludedIds defaults to null, so callers may omit exclusions entirely.
     */
    fun getRecommendedStreams(
        amount: Int,
        streamsLocation: RecommendedStreamsLocation,
        listOfExludedIds: List<String>? = null
    ): Single<List<StreamModelWithGuestStarInfoModel>>

    fun getResumeWatchingSingle(amount: Int): Single<ResumeWatchingResponse>

    /**
     * A null cursor asks for the first page.
     */
    fun getFollowedLiveChannelsSingle(
        limit: Int,
        cursor: String?
    ): Single<PaginatedStreamResponse>

    /**
     * Nested in the interface, so it is referenced as IStreamApi.StreamOfflineError.
     */
    class StreamOfflineError : Exception()
}
