/*
 * Function object that returns the ad id of an AdPlaybackStart action.
 */
package tv.twitch.android.shared.audio.ads.player

internal object AdPlaybackStartAdIdMapper : (AudioAdsPlayerPresenter.Action.AdPlaybackStart) -> String {
    override fun invoke(it: AudioAdsPlayerPresenter.Action.AdPlaybackStart): String {
        return it.adId
    }
}
