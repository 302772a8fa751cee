/*
 * Tests whether an AuthComplete overlay state holds the PrimeVideoLoading case.
 */
package tv.twitch.android.feature.theatre.watchparty

private val PrimeVideoLoadingPredicate = { state: WatchPartyOverlayPresenter.OverlayState.AuthComplete ->
    state.authCompleteState is WatchPartyOverlayPresenter.AuthCompleteState.PrimeVideoLoading
}
