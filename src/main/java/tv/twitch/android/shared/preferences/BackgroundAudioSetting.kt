package tv.twitch.android.shared.preferences

/**
 * When a stream keeps playing its audio after the app leaves the screen.
 */
enum class BackgroundAudioSetting {
    HeadphonesSpeaker,
    Always,
    Never
}
