/*
 * Fetches a collection's videos page by page through BaseFetcher, caching them under the
 * collection id. Between calls it keeps the paging cursor and whether more pages exist.
 * fetchInitial clears both before asking for the first page, and fetchMore reuses them for the
 * next page.
 */
package tv.twitch.android.feature.collections

import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.shared.collections.pub.ICollectionsApi

/**
 * Pages through the videos of one collection, keyed by its id; the cursor of each page asks for
 * the next one.
 */
class CollectionItemsFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val collectionsApi: ICollectionsApi,
    @Named private val collection: CollectionModel
) : BaseFetcher<String, CollectionVodModel>(refreshPolicy) {

    /**
     * Null asks for the first page; each successful page replaces it with the cursor that the
     * response returned.
     */
    private var cursor: String? = null
    /**
     * Starts true so the first request runs. After the last page it becomes false, and fetchMore
     * passes its negation to BaseFetcher as the cancel condition.
     */
    private var hasNextPage = true

    fun getCachedContent(): List<CollectionVodModel> = getCachedContent(collection.id) ?: emptyList()

    fun fetchInitial(): Maybe<List<CollectionVodModel>> {
        reset()
        return fetchMore()
    }

    /**
     * The request's cursor is read when fetchMore is called, not when the Maybe is subscribed. A
     * page's cursor must therefore be stored before the next call to move forward.
     */
    fun fetchMore(): Maybe<List<CollectionVodModel>> = fetchAndCache(
        requestFlightKey = collection.id,
        apiSingle = collectionsApi.getCollectionItems(collection.id, cursor, PAGE_SIZE),
        transformToTypeT = { it.items },
        cancelCondition = { !hasNextPage }
    ).doOnSuccess {
        cursor = it.cursor
        hasNextPage = it.hasNextPage
    }.map { it.items }

    override fun reset() {
        super.reset()
        cursor = null
        hasNextPage = true
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
