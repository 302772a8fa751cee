/*
 * Pairs one fixed view with each attached flag it receives, view first, for downstream handling.
 */
package tv.twitch.android.feature.theatre.common

private class PlayerCoordinatorViewAttachedPair(private val view: PlayerCoordinatorViewDelegate) : (Boolean) -> Pair<PlayerCoordinatorViewDelegate, Boolean> {

    override fun invoke(attached: Boolean): Pair<PlayerCoordinatorViewDelegate, Boolean> = view to attached
}
