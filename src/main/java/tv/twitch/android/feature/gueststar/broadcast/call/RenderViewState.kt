/*
 * Final render step: takes apart a view and its computed state, then calls render on that view.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

internal object RenderViewState :
    (Pair<GuestStarCallViewDelegate, GuestStarCallViewDelegate.State>) -> Unit {
    override fun invoke(pair: Pair<GuestStarCallViewDelegate, GuestStarCallViewDelegate.State>) {
        val (view, state) = pair
        view.render(state)
    }
}
