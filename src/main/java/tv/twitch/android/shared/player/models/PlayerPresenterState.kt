package tv.twitch.android.shared.player.models

/**
 * The stateless states are singletons and can be compared with ==. Finished and Error carry data,
 * so they need an `is` check.
 */
sealed class PlayerPresenterState {
    /** The initial state of every playable, before it has been played for the first time */
    object FirstPlay : PlayerPresenterState()
    object Loading : PlayerPresenterState()
    object Playing : PlayerPresenterState()

    /** The Player is paused */
    object Paused : PlayerPresenterState()

    object Unloaded : PlayerPresenterState()

    object Stopped : PlayerPresenterState()

    /** The playable has finished. */
    data class Finished(val loopingPlayback: Boolean) : PlayerPresenterState()

    /** The player encountered an exception */
    data class Error(val exception: Exception) : PlayerPresenterState()
}
