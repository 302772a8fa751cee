package tv.twitch.android.shared.watchpartysdk.playback

import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer

/**
 * Reads the player's current position, in milliseconds, for the sync and update-stream calls.
 */
class PlaybackPositionProvider(private val rothkoPlayer: RothkoPlayer) {
    fun getPosition(): Long = rothkoPlayer.playbackPosition.current
}
