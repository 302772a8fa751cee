/*
 * Extracts the possibly null remaining display duration from an active stream ad state.
 */
package tv.twitch.android.shared.display.ads.theatre

private object ActiveRemainingDurationSelector : (StreamDisplayAdsPresenter.State.Active) -> Int? {
    override fun invoke(it: StreamDisplayAdsPresenter.State.Active) = it.remainingDisplayDuration
}
