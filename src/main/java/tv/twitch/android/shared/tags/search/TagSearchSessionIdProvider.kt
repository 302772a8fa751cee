/*
 * Holds a random UUID naming the current tag search session, which only generateNewSessionId
 * replaces, and the last autocompleted tag, which callers set freely.
 */
package tv.twitch.android.shared.tags.search

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.tags.Tag

class TagSearchSessionIdProvider @Inject constructor() {

    var currentSessionId: String = UUID.randomUUID().toString()
        private set

    fun generateNewSessionId() {
        currentSessionId = UUID.randomUUID().toString()
    }

    // Last tag picked from the autocomplete suggestions
    var lastAutoCompletedTag: Tag? = null
}
