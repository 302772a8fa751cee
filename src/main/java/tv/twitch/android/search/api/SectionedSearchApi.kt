/*
 * Runs paged aggregate searches for one section type and sends a query-submit tracking event when
 * each search is subscribed. Every call creates a fresh random request id. The field
 * currentRequestId keeps the id of the last search that finished, whether it succeeded, failed or
 * was disposed. That id is passed both to the API and to the tracker as the previous query id,
 * which chains consecutive searches. Tracking also reads the session ids and the suggestion id
 * that SearchSuggestionRepository stores in SearchSessionIdProvider.
 */
package tv.twitch.android.search.api

import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.shared.search.SearchSessionIdProvider
import tv.twitch.android.shared.search.SearchTracker
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SearchTarget
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.search.pub.model.SourceSearchQuerySubmitBundle
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class SectionedSearchApi @Inject constructor(
    private val searchTracker: SearchTracker,
    private val searchApi: SearchApi,
    private val searchSessionIdProvider: SearchSessionIdProvider
) {

    /**
     * Null until the first search finishes, so the first search sends null as its previous id.
     */
    private var currentRequestId: String? = null

    fun search(
        currentQuery: String,
        sectionType: SectionType,
        cursor: String?,
        limit: Int,
        querySubmitBundle: SourceSearchQuerySubmitBundle?
    ): Single<AggregateSearchResponseModel> {
        // Used as this query's id by both the API and the tracker, then kept as the previous id
        // for the next search.
        val requestId = UUID.randomUUID().toString()

        // The API arguments, including the previous id from currentRequestId, are captured when
        // search() is called. Tracking reads the field again later, at subscribe time.
        return searchApi.searchForAggregate(
            currentQuery,
            cursor,
            sectionType.searchTargetForSectionType(),
            limit,
            requestId,
            currentRequestId
        )
            .doOnSubscribe {
                // Tracking runs at subscription, before any response arrives, and is skipped when
                // querySubmitBundle is null.
                trackSearchQuerySubmit(requestId, querySubmitBundle, currentQuery)
            }
            .doOnSuccess {
                Logger.d(LogTag.SECTIONED_SEARCH_API, "Success on searchFor for currentQuery: $currentQuery, with results $it")
            }
            .doOnError {
                Logger.e(LogTag.SECTIONED_SEARCH_API, "Failure on searchFor for currentQuery: $currentQuery, with error $it")
            }
            .doFinally {
                // The finished request becomes the previous request for the next search
                currentRequestId = requestId
            }
    }

    /**
     * Maps each section type one-to-one onto a search target; because the when is exhaustive,
     * adding a SectionType will not compile until it is mapped here.
     */
    private fun SectionType.searchTargetForSectionType(): SearchTarget {
        return when (this) {
            SectionType.Top -> SearchTarget.Top
            SectionType.Channel -> SearchTarget.Channel
            SectionType.Category -> SearchTarget.Category
            SectionType.Video -> SearchTarget.Video
        }
    }

    private fun trackSearchQuerySubmit(requestId: String, querySubmitBundle: SourceSearchQuerySubmitBundle?, currentQuery: String) {
        // When the bundle is null, no event is sent at all.
        querySubmitBundle?.let { bundle ->
            val suggestionTrackingInfo = querySubmitBundle.suggestionTrackingInfo
            // When there is no tracking info or no id, a new random id is generated so the event
            // always carries one.
            val suggestionTrackingId = suggestionTrackingInfo?.suggestionTrackingId ?: UUID.randomUUID().toString()
            searchTracker.trackSearchQuerySubmit(
                suggestionTrackingId = suggestionTrackingId,
                suggestionPosition = bundle.suggestionPosition,
                suggestionType = suggestionTrackingInfo?.suggestionType,
                isExplicitAcceptedSuggestion = bundle.explicitAcceptance,
                isImplicitAcceptedSuggestion = bundle.implicitAcceptance,
                queryType = bundle.queryType,
                currentSearchQueryId = requestId,
                pastSearchQueryId = currentRequestId,
                queryString = currentQuery,
                suggestedText = suggestionTrackingInfo?.suggestedText,
                suggestedChannel = suggestionTrackingInfo?.suggestedChannelId,
                suggestedCategory = suggestionTrackingInfo?.suggestedCategoryId,
                suggestionRequestId = searchSessionIdProvider.pastSearchSuggestionId,
                currentSearchSessionId = searchSessionIdProvider.getCurrentSearchSessionId()
            )
        }
    }
}
