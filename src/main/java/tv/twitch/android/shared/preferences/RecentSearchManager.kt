/*
 * Keeps an in-memory list of recent searches, newest first, and writes the whole list to
 * RecentSearchPreferences after each change. Public methods that read or change the list are
 * synchronized on this instance. Change notifications come from the preferences file's flowable,
 * not from this class.
 */
package tv.twitch.android.shared.preferences

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecentSearchManager @Inject constructor(
    private val recentSearchPreferences: RecentSearchPreferences
) {

    private val searches: MutableList<String>

    init {
        // Read once at construction, so later writes to the file by anything other than this
        // manager are not reflected here.
        searches = recentSearchPreferences.loadSearchHistory()
    }

    @Synchronized
    fun addRecentSearch(search: String) {
        val sanitizedSearch = search.trim()
        if (sanitizedSearch.isEmpty()) {
            return
        }
        // Removing any earlier copy before inserting at index 0 moves a repeated search to the
        // front instead of listing it twice.
        searches.remove(sanitizedSearch)
        searches.add(0, sanitizedSearch)
        // Only one item is added per call, so at most one entry past the limit of 10 is dropped,
        // and it is the oldest.
        pruneHistory()
        save()
    }

    @Synchronized
    fun deleteRecentSearch(search: String) {
        val sanitizedSearch = search.trim()
        if (sanitizedSearch.isEmpty()) {
            return
        }
        searches.remove(sanitizedSearch)
        save()
    }

    @Synchronized
    fun getRecentSearches(): List<String> {
        // Returns a copy so callers cannot see or cause later changes to the shared list.
        return searches.toList()
    }

    /**
     * Gets an RxJava2 flowable for listening to changes on changes to searches.
     */
    fun getRecentSearchesObserver(): Flowable<List<String>> {
        return recentSearchPreferences.recentSearchesObserver
    }

    @Synchronized
    fun clearSearchHistory() {
        searches.clear()
        // Removes the stored key directly rather than saving an empty list.
        recentSearchPreferences.clearHistory()
    }

    private fun save() {
        recentSearchPreferences.updateHistory(searches.toList())
    }

    private fun pruneHistory() {
        while (searches.size > MAX_SEARCH_HISTORY_SIZE) {
            searches.removeLast()
        }
    }

    companion object {
        private const val MAX_SEARCH_HISTORY_SIZE = 10
    }
}
