/*
 * Pages through sectioned search results, keeping a separate cursor, page counter and more-pages
 * flag for every SectionType, each stored at that type's ordinal in three parallel arrays.
 * fetchInitial clears this state before it requests, and fetchMore continues from whatever the
 * last successful response left behind, so a new query has to start with fetchInitial. A Top
 * response refreshes the paging state of every section at once. A Channel, Category or Video
 * response refreshes only its own section.
 */
package tv.twitch.android.search.sectioned.fetcher

import androidx.annotation.VisibleForTesting
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.search.api.SectionedSearchApi
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SourceSearchQuerySubmitBundle

class SectionedSearchFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val sectionedSearchApi: SectionedSearchApi
) : BaseFetcher<String, AggregateSearchResponseModel>(refreshPolicy) {

    /**
     * All three arrays are sized to the full SectionType count and indexed by ordinal; hasNextPage
     * starts true so the first request for each section is allowed.
     */
    private val cursors: Array<String?> = arrayOfNulls(SectionType.values().size)
    private val hasNextPage: BooleanArray = BooleanArray(SectionType.values().size) { true }
    private val pageNumbers: IntArray = IntArray(SectionType.values().size)

    fun fetchInitial(
        currentQuery: String,
        section: SectionType,
        bundle: SourceSearchQuerySubmitBundle?
    ): Maybe<AggregateSearchResponseModel> {
        reset()
        return fetch(currentQuery, section, bundle)
    }

    fun fetchMore(currentQuery: String, section: SectionType): Maybe<AggregateSearchResponseModel> {
        return fetch(currentQuery, section, null)
    }

    private fun fetch(
        query: String,
        type: SectionType,
        bundle: SourceSearchQuerySubmitBundle?
    ): Maybe<AggregateSearchResponseModel> {
        val index = type.ordinal
        // Once a response reports no further page for this section, later calls complete empty
        // without a request until reset runs.
        if (hasNextPage[index].not()) {
            return Maybe.empty()
        }

        // limit receives the section's page counter, so the first request after a reset sends 0
        // with a null cursor.
        val apiRequest = sectionedSearchApi.search(
            currentQuery = query,
            sectionType = type,
            cursor = cursors[index],
            limit = pageNumbers[index],
            querySubmitBundle = bundle
        )
        // State changes only in doOnSuccess, so a failed request leaves the cursor and counter as
        // they were and the next call asks for the same page again.
        return fetchNoCache(query, apiRequest).doOnSuccess { response ->
            when (type) {
                SectionType.Top -> {
                    updateCursorsAndPageNumbers(response, *(SectionType.values()))
                }
                SectionType.Channel, SectionType.Category, SectionType.Video -> {
                    updateCursorsAndPageNumbers(response, type)
                }
                else -> { /* NOOP */ }
            }
        }
    }

    override fun reset() {
        super.reset()
        SectionType.values().forEach {
            cursors[it.ordinal] = null
            pageNumbers[it.ordinal] = 0
            hasNextPage[it.ordinal] = true
        }
    }

    @VisibleForTesting
    internal fun updateCursorsAndPageNumbers(model: AggregateSearchResponseModel, vararg types: SectionType) {
        types.forEach { type ->
            val sectionIndex = type.ordinal
            cursors[sectionIndex] = model.getCursor(type)
            hasNextPage[sectionIndex] = model.hasNextPage(type)
            // For example, after a successful Top fetch with all counters at 0, every section's
            // counter becomes 1 and its cursor and flag come from that one response.
            pageNumbers[sectionIndex] = pageNumbers[sectionIndex] + 1
        }
    }
}
