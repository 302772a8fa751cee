package tv.twitch.android.provider.background.audio

/**
 * Says whether audio may go on playing while the app is in the background, from the user's
 * background audio setting and the connected output devices.
 */
interface IAudioDeviceManager {
    fun shouldPlayBackgroundAudio(): Boolean
}
