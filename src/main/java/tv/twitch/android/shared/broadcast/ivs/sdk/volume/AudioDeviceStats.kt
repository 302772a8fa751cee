/*
 * Pairs an audio input device type with an rms level reading for that device.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.volume

data class AudioDeviceStats(
    val deviceType: AudioInputDeviceType,
    val rms: Float
)
