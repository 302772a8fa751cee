/*
 * Pages through a user's collections with a cursor. fetch resets paging and loads the first page,
 * and fetchMore requests the page after the stored cursor. Each success stores the response's last
 * cursor and whether more pages remain. All requests share one in-flight key, and once the last
 * page arrives the cancel condition reports true for further fetchMore calls.
 */
package tv.twitch.android.feature.collections.channel

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.shared.collections.pub.CollectionsQueryResponse
import tv.twitch.android.shared.collections.pub.ICollectionsApi

class CollectionsListFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val collectionsApi: ICollectionsApi
) : BaseFetcher<String, CollectionModel>(refreshPolicy) {

    private var cursor: String? = null
    private var hasFetchedAllCollections = false

    fun fetch(userId: Long): Maybe<CollectionsQueryResponse> {
        // A fresh fetch while a request is running returns empty, so the cursor is not reset
        // underneath that request.
        if (isRequestInFlight(TAG)) {
            return Maybe.empty()
        }
        reset()
        return fetchMore(userId)
    }

    fun fetchMore(userId: Long): Maybe<CollectionsQueryResponse> = fetchAndCache(
        requestFlightKey = TAG,
        apiSingle = collectionsApi.getUserCollections(
            channelId = userId.toInt(),
            after = cursor
        ),
        transformToTypeT = { it.collections },
        cancelCondition = { hasFetchedAllCollections }
    ).doOnSuccess {
        cursor = it.lastCursor
        // A response saying there are no more collections turns on the cancel condition until the
        // next reset.
        hasFetchedAllCollections = !it.hasMoreCollections
    }

    override fun reset() {
        super.reset()
        cursor = null
        hasFetchedAllCollections = false
    }

    companion object {
        private const val TAG = "Collections"
    }
}
