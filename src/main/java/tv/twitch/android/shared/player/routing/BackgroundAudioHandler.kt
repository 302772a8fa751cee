package tv.twitch.android.shared.player.routing

/**
 * A player screen that may go on as background audio when it is left.
 */
interface BackgroundAudioHandler {
    fun disallowBackgroundAudioOnNextTransition()
}
