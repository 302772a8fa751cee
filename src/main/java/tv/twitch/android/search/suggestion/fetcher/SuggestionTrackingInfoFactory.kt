package tv.twitch.android.search.suggestion.fetcher

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.search.QueryType
import tv.twitch.android.models.search.SuggestionTrackingInfo
import tv.twitch.android.models.search.SuggestionTrackingType

/**
 * Helper class to create tracking info for search suggestions.
 */
class SuggestionTrackingInfoFactory @Inject constructor() {
    /**
     * Create tracking info for a recent search
     */
    fun createFromRecentSearch(text: String, requestId: String) = SuggestionTrackingInfo(
        null,
        UUID.randomUUID().toString(),
        null,
        null,
        SuggestionTrackingType.History,
        requestId,
        true,
        QueryType.History,
        text,
        text,
        null,
        null,
    )
}
