/*
 * Returns the theatre state's watchPartyState, the same field that WatchPartyLoadingStateSelector
 * reads.
 */
package tv.twitch.android.feature.theatre.watchparty

private val WatchPartyTwitchPlayerStateSelector = { it: WatchPartyTheatrePresenter.State -> it.watchPartyState }
