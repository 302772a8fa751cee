package tv.twitch.android.shared.search.pub

import io.reactivex.Single
import tv.twitch.android.shared.search.pub.model.SearchSuggestionModel
import tv.twitch.android.shared.search.pub.model.SuggestableContent

/**
 * Suggestions while the user types a search, and the ones shown before anything is typed.
 */
interface SearchSuggestionApi {
    fun getSearchSuggestions(
        currentQuery: String,
        requestId: String
    ): Single<SuggestableContent.SearchSuggestionsResponseModel?>

    fun getColdStartSuggestions(
        requestId: String,
        apiLanguageCodeFromLocale: String,
        tagIdFromUserLanguageCode: String
    ): Single<List<SearchSuggestionModel>>
}
