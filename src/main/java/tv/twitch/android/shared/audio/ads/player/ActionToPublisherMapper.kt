/*
 * Turns player presenter actions into a publisher of presenter pub events. LoadAd, StopAd and
 * TimeUpdated each become one matching event that carries the same fields.
 */
package tv.twitch.android.shared.audio.ads.player

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal object ActionToPublisherMapper : (AudioAdsPlayerPresenter.Action) -> Publisher<out AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub> {
    override fun invoke(action: AudioAdsPlayerPresenter.Action): Publisher<out AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub> {
        val audioAdsPlayerPresenterPub = when (action) {
            is AudioAdsPlayerPresenter.Action.LoadAd -> {
                AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub.LoadAd(
                    action.currentAd,
                    action.adPosition,
                    action.secondsPlayed
                )
            }
            is AudioAdsPlayerPresenter.Action.StopAd -> {
                AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub.StopAd(action.stopReason)
            }
            is AudioAdsPlayerPresenter.Action.TimeUpdated -> {
                AudioAdsPlayerPresenter.AudioAdsPlayerPresenterPub.TimeUpdated(
                    action.secondsPlayed,
                    action.adId
                )
            }
            else -> {
                // Any other action maps to null here and then to an empty publisher below.
                null
            }
        }
        // Returning Flowable.empty instead of null means unmatched actions emit nothing and simply
        // complete.
        return if (audioAdsPlayerPresenterPub == null) {
            Flowable.empty()
        } else {
            Flowable.just(audioAdsPlayerPresenterPub)
        }
    }
}
