/*
 * Keeps a registry of live players, each mapped to the source that created it. Create and release
 * calls keep the registry current. clearLeftBehindPlayers resets and tears down any players still
 * registered, reports how many each source left behind, and then empties the registry.
 */
package tv.twitch.android.shared.player

import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ThreadUtil

@Singleton
class PlayerAllocationWatchdog @Inject constructor() {
    private val playerInstancesMap by lazy {
        mutableMapOf<TwitchPlayer, String>()
    }

    fun onPlayerCreated(player: TwitchPlayer, source: String) {
        playerInstancesMap[player] = source
        Logger.i("[$source] created a player instance.")
    }

    fun onPlayerReleased(player: TwitchPlayer, source: String) {
        playerInstancesMap.remove(player)
        Logger.i("[$source] released a player instance.")
    }

    fun clearLeftBehindPlayers() {
        ThreadUtil.assertOnMainThread("TwitchPlayerProvider has to be used on main thread!")

        if (playerInstancesMap.isNotEmpty()) {
            val leakedPlayers: MutableMap<String, Int> = mutableMapOf()
            // Each leftover player is reset and torn down, and its source is counted. Two
            // leftovers from "A" and one from "B" produce the entries "A-2" and "B-1", joined by a
            // space.
            playerInstancesMap.forEach { (twitchPlayer, source) ->
                resetAndReleasePlayer(twitchPlayer)

                val leakedCountForSource = leakedPlayers[source] ?: 0
                leakedPlayers[source] = leakedCountForSource + 1
            }

            if (leakedPlayers.isNotEmpty()) {
                val infoString = leakedPlayers.map { "${it.key}-${it.value}" }
                    .joinToString(" ")

                // In debug builds this throws, and in production it only logs the error.
                CrashReporterUtil.throwDebugAndLogProd(
                    IllegalStateException("Players leaked! $infoString"),
                    R.string.player_instances_leaked_error
                )
            }

            // The map is cleared after the loop, so it is never changed while it is being
            // iterated.
            playerInstancesMap.clear()
        }
    }

    private fun resetAndReleasePlayer(twitchPlayer: TwitchPlayer?) {
        twitchPlayer?.let {
            it.resetPlayer()
            it.teardownTwitchPlayer()
        }
    }

    companion object
}
