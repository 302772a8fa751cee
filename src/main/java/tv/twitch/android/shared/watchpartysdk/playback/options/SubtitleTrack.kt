/*
 * Describes one selectable subtitle track by its id and language code.
 */
package tv.twitch.android.shared.watchpartysdk.playback.options

data class SubtitleTrack(val id: String, val languageCode: String)
