package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.player.models.PlayerPresenterState

/** Maps [PlayerPresenterState] to whether the player is playing. */
object PlayingStateMapper : (PlayerPresenterState) -> Boolean {
    /**
     * Every state other than Playing, whatever its subtype, maps to false.
     */
    override fun invoke(playerState: PlayerPresenterState): Boolean =
        playerState is PlayerPresenterState.Playing
}
