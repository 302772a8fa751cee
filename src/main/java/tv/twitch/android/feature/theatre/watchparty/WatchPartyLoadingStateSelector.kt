/*
 * Extracts watchPartyState from the theatre presenter's state.
 */
package tv.twitch.android.feature.theatre.watchparty

private val WatchPartyLoadingStateSelector = { it: WatchPartyTheatrePresenter.State -> it.watchPartyState }
