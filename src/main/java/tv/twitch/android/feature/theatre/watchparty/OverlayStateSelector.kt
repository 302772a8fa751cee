/*
 * Projects the presenter's full state down to its overlay state alone.
 */
package tv.twitch.android.feature.theatre.watchparty

private object OverlayStateSelector : (WatchPartyOverlayPresenter.State) -> WatchPartyOverlayPresenter.OverlayState {
    override fun invoke(it: WatchPartyOverlayPresenter.State): WatchPartyOverlayPresenter.OverlayState = it.overlayState
}
