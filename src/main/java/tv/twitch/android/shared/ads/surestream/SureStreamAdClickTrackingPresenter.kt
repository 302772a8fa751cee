package tv.twitch.android.shared.ads.surestream

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.pub.network.RecordAdEventApi
import tv.twitch.android.shared.ads.tracking.VideoAdTrackingUtil

/**
 * Records a click on the SureStream ad that is playing (its learn-more link or app-install button)
 * with the ad event API, under that ad's rads token. A click while no SureStream ad plays, or on
 * an ad without a token, is not recorded.
 */
class SureStreamAdClickTrackingPresenter @Inject constructor(
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val recordAdEventApi: RecordAdEventApi,
    @Named adEventFlowable: Flowable<AdEvent>
) : BasePresenter() {

    private var playingAd: AdEvent.SureStream.AdPlaybackStarted? = null

    init {
        adEventFlowable.directSubscribe { adEvent ->
            when (adEvent) {
                is AdEvent.SureStream.AdPlaybackStarted -> playingAd = adEvent
                is AdEvent.SureStream.AdPlaybackCompleted -> playingAd = null
                is AdEvent.ClickEvent.LearnMore -> recordClick(isCta = false)
                is AdEvent.ClickEvent.AppInstall -> recordClick(isCta = true)
                else -> Unit
            }
        }
    }

    private fun recordClick(isCta: Boolean) {
        val ad = playingAd ?: return
        val radsToken = ad.sureStreamAdMetadata.radsToken ?: return
        val properties = videoAdTrackingUtil.getPropertiesForSurestream(ad.sureStreamAdMetadata, ad.playerAdTrackingSnapshot)
        properties["is_cta"] = isCta
        recordAdEventApi.sendRecordAdEvent(
            eventName = "video_ad_click",
            eventPayload = properties.toMap(),
            radToken = radsToken
        )
    }
}
