/*
 * Pairs the current playback position with an end, which may be null.
 */
package tv.twitch.android.shared.watchpartysdk.playback

data class PlaybackPosition(val current: Long, val end: Long?)
