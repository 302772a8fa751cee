/*
 * Fetches search suggestions for a typed query and cold-start suggestions for an empty query
 * through SearchSuggestionApi, adding debug and error logging to both. For typed queries,
 * subscribing stores the request id in the shared SearchSessionIdProvider and sends a tracking
 * event. SectionedSearchApi later reads that stored id as the suggestion request id when a query
 * is submitted. Nothing runs until the returned Single is subscribed, and each new subscription
 * repeats the side effects.
 */
package tv.twitch.android.search.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.shared.search.SearchSessionIdProvider
import tv.twitch.android.shared.search.SearchTracker
import tv.twitch.android.shared.search.pub.SearchSuggestionApi
import tv.twitch.android.shared.search.pub.model.SearchSuggestionModel
import tv.twitch.android.shared.search.pub.model.SuggestableContent
import tv.twitch.android.shared.tags.LanguageTagManager
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class SearchSuggestionRepository @Inject constructor(
    private val searchSuggestionApi: SearchSuggestionApi,
    private val searchTracker: SearchTracker,
    private val searchSessionIdProvider: SearchSessionIdProvider,
    private val localeUtil: LocaleUtil
) {

    fun getSearchSuggestions(currentQuery: String, requestId: String): Single<SuggestableContent.SearchSuggestionsResponseModel?> {
        return searchSuggestionApi.getSearchSuggestions(currentQuery, requestId)
            .doOnSubscribe {
                // Stored before tracking so that a later query submit can link back to this
                // suggestion request, even if the request itself fails.
                searchSessionIdProvider.pastSearchSuggestionId = requestId
                val currentSearchSessionId = searchSessionIdProvider.getCurrentSearchSessionId()
                searchTracker.trackSearchSuggestionRequest(requestId, currentSearchSessionId, currentQuery)
            }
            .doOnSuccess {
                Logger.d(LogTag.SEARCH_SUGGESTION_API, "Success on getSearchSuggestions for currentQuery: $currentQuery")
            }
            .doOnError {
                Logger.e(LogTag.SEARCH_SUGGESTION_API, "Error on getSearchSuggestions for currentQuery: $currentQuery")
            }
    }

    fun getColdStartSuggestions(requestId: String): Single<List<SearchSuggestionModel>> {
        // Sent as the language code for the API.
        val languageCode = localeUtil.getApiLanguageCodeFromLocale()
        // The user's language code is looked up in the tag map; a code with no entry falls back to
        // an empty string rather than null, so the API call always receives a value.
        val languageCodeForTagIdQuery = LanguageTagManager.langToTagIdMap[localeUtil.getUserLanguageCode()] ?: ""
        return searchSuggestionApi.getColdStartSuggestions(requestId, languageCode, languageCodeForTagIdQuery)
            .doOnSuccess {
                Logger.d(LogTag.SEARCH_SUGGESTION_API, "Success on getColdStartSuggestions")
            }
            .doOnError {
                Logger.e(LogTag.SEARCH_SUGGESTION_API, "Error on getColdStartSuggestions")
            }
    }
}
