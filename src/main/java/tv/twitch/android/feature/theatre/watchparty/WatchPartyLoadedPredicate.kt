/*
 * True only when the theatre state's watchPartyState is WatchPartyLoaded.
 */
package tv.twitch.android.feature.theatre.watchparty

private val WatchPartyLoadedPredicate = { it: WatchPartyTheatrePresenter.State -> it.watchPartyState is WatchPartyTheatrePresenter.WatchPartyLoadingState.WatchPartyLoaded }
