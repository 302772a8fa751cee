/*
 * Reads isPlayerMinimized from the theatre state's view model.
 */
package tv.twitch.android.feature.theatre.watchparty

private val PlayerMinimizedSelector = { it: WatchPartyTheatrePresenter.State ->
    it.viewModel.isPlayerMinimized
}
