/*
 * Playback states an ad can be in, used as observable values.
 */
package tv.twitch.android.shared.player.ads

sealed class AdPlayingState {
    object Playing : AdPlayingState()
    object Paused : AdPlayingState()
    object Stopped : AdPlayingState()
    object Finished : AdPlayingState()
}
