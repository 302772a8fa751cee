/*
 * Combines an overlay view event and player state into a pair, with the state first.
 */
package tv.twitch.android.feature.theatre.watchparty

private val StateAndEventPairer = { event: WatchPartyOverlayPresenter.ViewEvent, state: WatchPartyTwitchPlayerPresenter.State ->
    state to event
}
