package tv.twitch.android.shared.search

import java.util.UUID
import javax.inject.Inject

class SearchSessionIdProvider @Inject constructor() {

    /**
     * A random id is set on construction, so the getter never returns null.
     */
    private var searchSessionId = UUID.randomUUID().toString()

    fun generateNewSearchSessionId() {
        searchSessionId = UUID.randomUUID().toString()
    }

    fun getCurrentSearchSessionId() = searchSessionId

    /**
     * Overwrites the id as given; generateNewSearchSessionId replaces it again.
     */
    fun setFromExternalSearchEntrypoint(searchSessionId: String) {
        this.searchSessionId = searchSessionId
    }

    /**
     * Holds the id of the last picked search suggestion. It starts as null.
     */
    var pastSearchSuggestionId: String? = null
}
