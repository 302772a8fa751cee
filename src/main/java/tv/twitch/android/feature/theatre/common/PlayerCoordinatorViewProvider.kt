/*
 * Ignores the incoming tick number and always returns the view it was built with.
 */
package tv.twitch.android.feature.theatre.common

internal class PlayerCoordinatorViewProvider(private val view: PlayerCoordinatorViewDelegate) : (Long) -> PlayerCoordinatorViewDelegate {

    override fun invoke(tick: Long): PlayerCoordinatorViewDelegate = view

}
