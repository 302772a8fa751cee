/*
 * Pairs each incoming view action with the single view delegate given at construction, so later
 * handlers receive both the view and the event.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

private class ViewActionToDelegatePair(
    private val view: GuestStarCallViewDelegate
) : (GuestStarCallPresenter.Action.View) -> Pair<GuestStarCallViewDelegate, GuestStarCallPresenter.Action.View> {
    override fun invoke(event: GuestStarCallPresenter.Action.View): Pair<GuestStarCallViewDelegate, GuestStarCallPresenter.Action.View> {
        return view to event
    }
}
