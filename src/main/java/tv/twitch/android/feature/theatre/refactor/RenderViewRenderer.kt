/*
 * Final step of the render path, which calls render on the paired view delegate with its paired
 * State.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/** Renders view delegate with mapped render state. */
object RenderViewRenderer :
    (kotlin.Pair<PlayerViewDelegate, PlayerViewDelegate.State>) -> Unit {
    override fun invoke(pair: kotlin.Pair<PlayerViewDelegate, PlayerViewDelegate.State>) {
        pair.first.render(pair.second)
    }
}
