/*
 * Predicate that passes only auth-complete overlay states whose completion state is
 * PrimeVideoPlayback.
 */
package tv.twitch.android.feature.theatre.watchparty

private object PrimeVideoPlaybackAuthFilter :
    (WatchPartyOverlayPresenter.OverlayState.AuthComplete) -> Boolean {
    override fun invoke(it: WatchPartyOverlayPresenter.OverlayState.AuthComplete): Boolean =
        it.authCompleteState == WatchPartyOverlayPresenter.AuthCompleteState.PrimeVideoPlayback
}
