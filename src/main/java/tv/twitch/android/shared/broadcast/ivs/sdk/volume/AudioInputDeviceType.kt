package tv.twitch.android.shared.broadcast.ivs.sdk.volume

/**
 * The audio input that an audio level sample comes from: the microphone or the device's own
 * sound.
 */
enum class AudioInputDeviceType {
    MICROPHONE,
    SYSTEM_AUDIO
}
