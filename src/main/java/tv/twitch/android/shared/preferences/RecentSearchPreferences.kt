/*
 * Stores recent searches as one JSON array string under a single key and reads them back as a list
 * with blank entries dropped. The flowable re-reads and parses the array whenever that key
 * changes.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import tv.twitch.android.preferences.PreferenceFlowable
import tv.twitch.android.preferences.SharedPreferencesFile

class RecentSearchPreferences @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, FILE_NAME) {

    val recentSearchesObserver: Flowable<List<String>> by PreferenceFlowable(
        KEY
    ) { _, _ -> getSearchHistory() }

    fun loadSearchHistory(): MutableList<String> = getSearchHistory()

    fun updateHistory(value: List<String>) {
        // An empty list removes the key instead of storing "[]", and reading gives an empty list
        // either way.
        if (value.isEmpty()) {
            clearHistory()
        } else {
            val searchesJson = JSONArray(value).toString()
            updateString(KEY, searchesJson)
        }
    }

    fun clearHistory() {
        remove(KEY)
    }

    @Suppress("SwallowedException")
    private fun getSearchHistory(): MutableList<String> {
        var history: MutableList<String> = mutableListOf()
        val searchesKey = getString(KEY, null)
        if (!searchesKey.isNullOrBlank()) {
            try {
                val searches = JSONArray(searchesKey)
                // optString gives an empty string for null or missing elements, so blank entries
                // are filtered out and the list can be shorter than the array.
                history = (0 until searches.length()).mapNotNull { index ->
                    val search = searches.optString(index)
                    search.takeIf { it.isNotBlank() }
                }.toMutableList()
            } catch (exception: JSONException) {
                // Malformed JSON leaves the stored value untouched and returns an empty list.
                exception.printStackTrace()
            }
        }
        return history
    }

    companion object {
        private const val FILE_NAME = "recent_searches"
        private const val KEY = "recentSearches"
    }
}
