/*
 * Predicate that passes a TimeUpdated action only when secondsPlayed is exactly 2, so every other
 * value is rejected.
 */
package tv.twitch.android.shared.audio.ads.player

internal object TimeUpdatedSecondsPlayedTwoFilter : (AudioAdsPlayerPresenter.Action.TimeUpdated) -> Boolean {
    override fun invoke(it: AudioAdsPlayerPresenter.Action.TimeUpdated): Boolean {
        return it.secondsPlayed == 2
    }
}
