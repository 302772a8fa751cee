/*
 * Records watched game IDs with the time they were watched, as a JSON object of ID strings to
 * millisecond timestamps capped at 5 entries. A separate long key holds the last recorded ID so a
 * repeat of the same game does no work. Each add reads the map, inserts or refreshes the entry,
 * evicts the oldest when over the cap, and writes it back.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import tv.twitch.android.preferences.LongDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class RecentlyWatchedPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, FILE_NAME) {

    /**
     * Defaults to 0, so a gameId of 0 is skipped until some other ID has been recorded.
     */
    var lastGameIdLong: Long by LongDelegate(KEY, 0L)

    /**
     * Records the game as recently watched, skipping it when it matches the last recorded game ID.
     */
    fun addGameIdToRecentlyWatched(gameId: Long?) {
        if (gameId == null || gameId == lastGameIdLong) {
            return
        }
        // Set before the map is written, so a later failed write does not undo this.
        lastGameIdLong = gameId

        val lastGameWatchedId = gameId.toString()
        val recentlyWatchedGames = getRecentlyWatchedGames()
        // Refreshing an existing ID only updates its timestamp and does not grow the map.
        recentlyWatchedGames[lastGameWatchedId] = System.currentTimeMillis()
        // Only one entry is added per call, so removing one oldest entry brings the map back to 5.
        if (recentlyWatchedGames.size > MAX_LIST_SIZE) {
            // If it has more than the max amount, delete the least recently visited game
            var removeKey: String? = null
            var leastUpdate = Long.MAX_VALUE
            // Finds the smallest timestamp; for example with 100, 200, 300, 400, 500 and the new
            // 600, the entry at 100 is removed.
            for (key in recentlyWatchedGames.keys) {
                val value = recentlyWatchedGames[key]
                if (value != null && value < leastUpdate) {
                    leastUpdate = value
                    removeKey = key
                }
            }
            removeKey?.let {
                recentlyWatchedGames.remove(it)
            }
        }
        try {
            val recentlyWatchedJson = JSONObject(recentlyWatchedGames).toString()
            updateString(RECENTLY_WATCHED_KEY, recentlyWatchedJson)
        } catch (exception: Exception) {
            // Any failure while building the JSON writes null for the map in place of the JSON
            // string.
            updateString(RECENTLY_WATCHED_KEY, null)
        }
    }

    /**
     * Recently watched games can be a maximum size of 5 games.
     */
    fun getRecentlyWatchedGames(): MutableMap<String, Long> {
        val recentlyWatchedGamesJson = getString(RECENTLY_WATCHED_KEY, null)
        val recentlyWatchedKeyValue = mutableMapOf<String, Long>()
        if (recentlyWatchedGamesJson == null) {
            return recentlyWatchedKeyValue
        }
        try {
            val recentlyWatchedGamesObject = JSONObject(recentlyWatchedGamesJson)
            val recentlyWatchedGameKeys = recentlyWatchedGamesObject.keys()
            while (recentlyWatchedGameKeys.hasNext()) {
                val key = recentlyWatchedGameKeys.next()
                // Values that are not numbers read as -1 and are left out of the result.
                val timestampValue = recentlyWatchedGamesObject.optLong(key, -1L)
                if (key != null && timestampValue > -1L) {
                    recentlyWatchedKeyValue[key] = timestampValue
                }
            }
        } catch (jsonException: JSONException) {
            // Malformed stored JSON is replaced with null so the next read starts from an empty
            // map.
            updateString(RECENTLY_WATCHED_KEY, null)
            return mutableMapOf()
        }
        return recentlyWatchedKeyValue
    }

    companion object {
        private const val FILE_NAME = "recently_watched"
        private const val KEY = "last_watched_game_id"
        private const val RECENTLY_WATCHED_KEY = "recentlyWatchedGames"
        private const val MAX_LIST_SIZE = 5
    }
}
