/*
 * Kinds of audio track an AudioTrack can carry, mapped from stream types.
 */
package tv.twitch.android.shared.watchpartysdk.playback.options

enum class AudioTrackType {
    Commentary, Descriptive, Dialog
}
