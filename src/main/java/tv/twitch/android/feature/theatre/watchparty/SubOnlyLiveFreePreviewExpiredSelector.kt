/*
 * Reads isSubOnlyLiveFreePreviewExpired from the theatre state's view model.
 */
package tv.twitch.android.feature.theatre.watchparty

private val SubOnlyLiveFreePreviewExpiredSelector = { it: WatchPartyTheatrePresenter.State ->
    it.viewModel.isSubOnlyLiveFreePreviewExpired
}
