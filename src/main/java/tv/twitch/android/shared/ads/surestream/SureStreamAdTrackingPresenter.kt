/*
 * Turns SureStream ad events from an injected stream into ad tracking calls. Impression,
 * pod-complete and quartile events go to the record-ad-event API, keyed by the ad's rads token.
 * Learn-more and app-install clicks go to the analytics tracker instead. Each event arrives paired
 * with the current ComScore consent flag. The playback-started event stores its metadata and
 * player snapshot in fields, and clicks read those fields, so a click before any ad has started
 * sends nothing.
 */
package tv.twitch.android.shared.ads.surestream

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.pub.network.RecordAdEventApi
import tv.twitch.android.shared.ads.tracking.VideoAdTrackingUtil
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider
import tv.twitch.android.util.ifNotNull

/**
 * Tracking begins in init as soon as an instance is built; the flowable and the gating provider
 * are used only there and are not kept as fields.
 */
class SureStreamAdTrackingPresenter @Inject constructor(
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val recordAdEventApi: RecordAdEventApi,
    @Named adEventFlowable: Flowable<AdEvent>,
    comScoreVendorGatingProvider: ComscoreVendorGatingProvider,
    private val analyticsTracker: AnalyticsTracker,
) : BasePresenter() {

    /**
     * Set only when AdPlaybackStarted arrives and never cleared, so clicks are attributed to the
     * most recently started ad.
     */
    private var sureStreamAdMetadata: SureStreamAdMetadata? = null
    private var playerAdTrackingSnapshot: IPlayerAdTrackingSnapshot? = null

    init {
        // Each emitted value destructures into the consent flag and the event; the completion-rate
        // and click branches do not use the flag.
        comScoreVendorGatingProvider
            .combineWithAdEvents(adEventFlowable)
            .directSubscribe { (isComScoreOk, adEvent) ->
                when (adEvent) {
                    is AdEvent.SureStream.AdPlaybackStarted -> {
                        // Stored before the impression is sent so that later click events can
                        // rebuild the properties for this same ad.
                        sureStreamAdMetadata = adEvent.sureStreamAdMetadata
                        playerAdTrackingSnapshot = adEvent.playerAdTrackingSnapshot
                        trackVideoAdImpression(adEvent, isComScoreOk)
                    }
                    is AdEvent.SureStream.AdPlaybackCompleted -> trackVideoAdImpressionComplete(
                        adEvent,
                        isComScoreOk
                    )
                    is AdEvent.SureStream.AdCompletionRate -> trackVideoAdImpressionCompletionRate(
                        adEvent,
                        adEvent.completionRate
                    )
                    is AdEvent.ClickEvent.LearnMore -> trackVideoAdClick(isCta = false)
                    is AdEvent.ClickEvent.AppInstall -> trackVideoAdClick(isCta = true)
                    else -> {}
                }
            }
    }

    private fun trackVideoAdImpression(
        adPlaybackStartedEvent: AdEvent.SureStream.AdPlaybackStarted,
        isComScoreOk: Boolean
    ) {
        val sureStreamMetadata = adPlaybackStartedEvent.sureStreamAdMetadata
        val playerAdTrackingSnapshot = adPlaybackStartedEvent.playerAdTrackingSnapshot
        val propertiesMap = videoAdTrackingUtil.getPropertiesForSurestream(
            sureStreamMetadata,
            playerAdTrackingSnapshot
        )
        propertiesMap["consent_comscore_ok"] = isComScoreOk
        // The consent flag is added on top of the shared SureStream properties, and nothing is
        // recorded when the metadata has no rads token.
        sureStreamMetadata.radsToken?.let { radsToken ->
            recordAdEventApi.sendRecordAdEvent(
                eventName = "video_ad_impression",
                eventPayload = propertiesMap.toMap(),
                radToken = radsToken
            )
        }
    }

    private fun trackVideoAdImpressionComplete(
        adPlaybackCompletedEvent: AdEvent.SureStream.AdPlaybackCompleted,
        isComScoreOk: Boolean
    ) {
        val sureStreamMetadata = adPlaybackCompletedEvent.sureStreamAdMetadata
        val playerAdTrackingSnapshot = adPlaybackCompletedEvent.playerAdTrackingSnapshot
        // Example: with podLength 3 and the last-in-midroll flag set, video_ad_pod_complete is
        // sent; with podLength 1 nothing is sent even if the flag is set.
        val propertiesMap = videoAdTrackingUtil.getPropertiesForSurestream(
            sureStreamMetadata,
            playerAdTrackingSnapshot
        )
        propertiesMap["consent_comscore_ok"] = isComScoreOk
        sureStreamMetadata.radsToken?.let { radsToken ->
            // Only fire video_ad_pod_complete for the last ad in the pod of a SureStream mid-roll,
            // and only when the pod holds more than one ad.
            if (sureStreamMetadata.isLastAdInPodOfSureStreamMidroll && sureStreamMetadata.podLength > 1) {
                recordAdEventApi.sendRecordAdEvent(
                    eventName = "video_ad_pod_complete",
                    eventPayload = propertiesMap.toMap(),
                    radToken = radsToken
                )
            }
        }
    }

    private fun trackVideoAdImpressionCompletionRate(
        adCompletionRateEvent: AdEvent.SureStream.AdCompletionRate,
        completionRate: CompletionRate,
    ) {
        val sureStreamMetadata = adCompletionRateEvent.sureStreamAdMetadata
        val playerAdTrackingSnapshot = adCompletionRateEvent.playerAdTrackingSnapshot
        val propertiesMap = videoAdTrackingUtil.getPropertiesForSurestream(
            sureStreamMetadata,
            playerAdTrackingSnapshot
        )
        // A null quartile value means no quartile event is sent, though the completion-rate name
        // is still put into the map.
        val quartileValue = VideoAdTrackingUtil.getQuartileValue(completionRate)
        propertiesMap["quartile"] = quartileValue
        propertiesMap["completion_rate"] =
            VideoAdTrackingUtil.getQuartileNameForCompletionRate(completionRate)
        quartileValue?.let {
            sureStreamMetadata.radsToken?.let { radsToken ->
                recordAdEventApi.sendRecordAdEvent(
                    eventName = "video_ad_quartile_complete",
                    eventPayload = propertiesMap,
                    radToken = radsToken
                )
            }
        }
    }

    /**
     * Reads the stored fields rather than the click event, so nothing is tracked until an
     * AdPlaybackStarted has arrived; is_cta is true for app-install clicks and false for
     * learn-more, and no rads token or consent flag is needed.
     */
    private fun trackVideoAdClick(isCta: Boolean) {
        sureStreamAdMetadata.ifNotNull(playerAdTrackingSnapshot) { ssMetadata, playerAdTrackingSnapshot ->
            videoAdTrackingUtil.getPropertiesForSurestream(
                ssMetadata,
                playerAdTrackingSnapshot
            )
        }?.apply {
            this["is_cta"] = isCta
            analyticsTracker.trackEvent("video_ad_click", this)
        }
    }
}
