/*
 * Holds three sort choices as strings in the BrowseSortPreferences file, one delegate per key.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class BrowseSortPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "BrowseSortPreferences") {

    /**
     * Keys are written inline rather than as constants; renaming one leaves the previously stored
     * choice unread.
     */
    var gameSortOption by StringDelegate("BrowseSortGames_v2")
    var allStreamsSortOption by StringDelegate("BrowseSortStreamsAll_v2")
    var streamsByGameSortOption by StringDelegate("BrowseSortStreamsGame_v2")

    companion object
}
