/*
 * Function object that returns the ad id of a TimeUpdated action.
 */
package tv.twitch.android.shared.audio.ads.player

internal object TimeUpdatedAdIdMapper : (AudioAdsPlayerPresenter.Action.TimeUpdated) -> String {
    override fun invoke(it: AudioAdsPlayerPresenter.Action.TimeUpdated): String {
        return it.adId
    }
}
