/*
 * Pages category search results for one query: fetch builds each request from the stored cursor
 * and page number, advances them on success, and keeps this request's id to send as the previous
 * one next time. A changed query resets paging, and fetchMore repeats the last query until no next
 * page is reported.
 */
package tv.twitch.android.shared.search.fetchers

import io.reactivex.Maybe
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.search.pub.model.CategoriesSectionSearchPayload

class CategorySearchFetcher @Inject constructor(
    private val searchApi: SearchApi,
    refreshPolicy: RefreshPolicy
) : BaseFetcher<String, GameModel>(refreshPolicy) {

    private var pageNumber = 0

    private var lastQuery: String? = null

    private var hasNextPage = true

    private var cursor: String? = null

    private var currentRequestUUID: String? = null

    fun fetch(query: String?, isSearchTermTracked: Boolean): Maybe<CategoriesSectionSearchPayload> {
        // Null or blank queries complete empty with no request and leave paging state unchanged.
        if (query.isNullOrBlank()) return Maybe.empty()

        if (lastQuery != query) {
            // reset clears lastQuery too, so the new query is stored only afterwards.
            reset()
            lastQuery = query
        }
        val requestUUID = UUID.randomUUID().toString()

        return fetchNoCache(
            query,
            searchApi.searchForCategory(
                query,
                cursor,
                pageNumber,
                requestUUID,
                currentRequestUUID,
                isSearchTermTracked
            )
        ).doOnSuccess {
            cursor = it.categoryCursor
            hasNextPage = it.hasNextPage
            pageNumber++
        }.doFinally {
            // Runs on success, error or disposal, so the next request always carries this id.
            currentRequestUUID = requestUUID
        }
    }

    fun fetchMore(isSearchTermTracked: Boolean): Maybe<CategoriesSectionSearchPayload> {
        if (!hasNextPage) return Maybe.empty()
        return fetch(lastQuery, isSearchTermTracked)
    }

    override fun reset() {
        super.reset()
        cursor = null
        hasNextPage = true
        pageNumber = 0
        lastQuery = null
    }
}
