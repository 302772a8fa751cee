/*
 * Holds one audio track row's data: the track, whether it's selected, and its naming style.
 */
package tv.twitch.android.feature.theatre.watchparty.audio

import tv.twitch.android.shared.watchpartysdk.playback.options.AudioTrack

data class AudioTrackViewModel(
    val isSelected: Boolean,
    val showCountryDisplayName: Boolean,
    val audioTrack: AudioTrack
)
