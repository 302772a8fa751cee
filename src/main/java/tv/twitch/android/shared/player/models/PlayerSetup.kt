/*
 * Holds playback settings with defaults (unmuted, full audio level, no bitrate cap, normal speed,
 * one-second initial buffer) and pushes each onto a TwitchPlayer in one call.
 */
package tv.twitch.android.shared.player.models

import tv.twitch.android.shared.player.core.TwitchPlayer

data class PlayerSetup(
    private val isMuted: Boolean = false,
    val audioLevel: Float = 1f,
    private val isAudioOnly: Boolean = false,
    val maxAutoBitrate: Int = Integer.MAX_VALUE,
    val playbackRate: Float = 1f,
    private val initialBufferDurationMs: Long = 1000L
) {
    public fun applyToPlayer(player: TwitchPlayer) {
        // Both branches call the player, so a false flag actively unmutes it.
        if (isMuted) player.muteAudio() else player.unmuteAudio()
        player.setAudioLevel(audioLevel)
        player.setAudioOnlyMode(isAudioOnly)
        player.setAutoMaxBitrate(maxAutoBitrate)
        player.setPlaybackRate(playbackRate)
        player.setInitialBufferDuration(initialBufferDurationMs)
    }
}
