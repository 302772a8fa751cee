package tv.twitch.android.shared.player.factory

import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.core.TwitchPlayerListener
import tv.twitch.android.shared.player.models.PlayerConfiguration

/**
 * Hands out players for a configuration and takes them back; callerTag names the caller for the
 * allocation bookkeeping.
 */
interface PlayerFactory {
    fun createPlayer(
        playerConfiguration: PlayerConfiguration,
        callerTag: String,
        configurePlayer: (player: TwitchPlayer) -> Unit = {}
    ): TwitchPlayer

    fun createPlayer(
        playerConfiguration: PlayerConfiguration,
        listener: TwitchPlayerListener,
        callerTag: String,
        configurePlayer: (player: TwitchPlayer) -> Unit = {}
    ): TwitchPlayer

    fun releasePlayer(twitchPlayer: TwitchPlayer, callerTag: String)
}
