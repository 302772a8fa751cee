/*
 * Holds one hair check view delegate and pairs it with each incoming view action, so code
 * downstream receives both the view and the event.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.Action

internal class PairViewWithEvent(private val view: GuestStarHairCheckViewDelegate) :
    (Action.View) -> Pair<GuestStarHairCheckViewDelegate, Action.View> {

    override fun invoke(event: Action.View) = view to event
}
