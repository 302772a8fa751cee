/*
 * Loads pages of live streams, 25 at a time, and tells the base fetcher what to cache and where to
 * resume paging. The query asks for one game's streams when a game name was injected and for all
 * streams when it was not, with the sort and tags taken from the argument bundle. Each success
 * stores the returned cursor and more-content flag, so the next call continues from there. An
 * error clears the flag and stops further paging.
 */
package tv.twitch.android.shared.streams.list

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fetchers.DynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.util.Optional

class StreamsListFetcher @Inject constructor(
    private val streamApi: IStreamApi,
    refreshPolicy: RefreshPolicy,
    @param:Named private val gameName: Optional<String>
) :
    DynamicContentFetcher<PaginatedStreamResponse, String, StreamModelWithGuestStarInfoModel, StreamListArgBundle>(
        refreshPolicy
    ) {
    /**
     * The same key is returned whether or not a game name is set.
     */
    override fun getCacheKey(): String = "top_streams_cache_key"

    override fun getQuerySingle(
        cursor: String?,
        arg: StreamListArgBundle
    ): Single<PaginatedStreamResponse> {
        // Streams of the selected game when one is set, otherwise all streams
        return (
            gameName.get()
                ?.let { game ->
                    streamApi.getStreamsForGameSingle(
                        game,
                        25,
                        cursor,
                        arg.sort.toStreamSort(),
                        arg.tags
                    )
                } ?: streamApi.getStreamsSingle(
                25,
                cursor,
                arg.sort.toStreamSort(),
                arg.tags
            )
            )
            .doOnSuccess { (_, cursor, hasMore) ->
                hasMoreContent = hasMore
                // The destructured cursor shadows the method parameter, so this.cursor is needed
                // to write the fetcher's own field; the first response component is ignored.
                this.cursor = cursor
            }
            .doOnError { hasMoreContent = false }
    }

    /**
     * Only the stream list is cached; the paging state lives in the fields set in getQuerySingle.
     */
    override fun getTransformToCache(): (PaginatedStreamResponse) -> List<StreamModelWithGuestStarInfoModel> =
        { it.streams }

    companion object
}
