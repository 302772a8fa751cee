/*
 * Describes one selectable audio track: its id, language code and type.
 */
package tv.twitch.android.shared.watchpartysdk.playback.options

data class AudioTrack(val id: String, val languageCode: String, val type: AudioTrackType)
