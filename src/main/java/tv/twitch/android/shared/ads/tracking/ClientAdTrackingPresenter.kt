/*
 * Turns the ad event stream into calls on an ad tracker, pairing each event with the current
 * comScore consent flag. Subscribing in init means events are tracked from construction on, and
 * each emission goes to a single dispatcher that maps event types to tracker calls. The presenter
 * keeps the metadata of the ad currently playing: it is set when playback starts and cleared when
 * playback completes, so a video ad error in between is reported against that ad. Event types not
 * listed are ignored.
 */
package tv.twitch.android.shared.ads.tracking

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.sdk.AdDefinitionBaseType
import tv.twitch.android.shared.privacy.ComscoreVendorGatingProvider
import javax.inject.Inject
import javax.inject.Named

class ClientAdTrackingPresenter @Inject constructor(
    @Named adEventFlowable: Flowable<AdEvent>,
    comScoreVendorGatingProvider: ComscoreVendorGatingProvider,
    adTracker: IAdTracker
) : BasePresenter() {

    /**
     * Holds metadata only between playback start and completion; outside that window it is null.
     */
    private var currentAdMetadata: AdMetadata? = null

    init {
        // Each pair carries the consent Boolean first and the event second, which is why the
        // arguments are swapped when calling trackEvent.
        comScoreVendorGatingProvider.combineWithAdEvents(adEventFlowable)
            .directSubscribe { pair ->
                trackEvent(pair.second, pair.first, adTracker)
            }
    }

    private fun trackEvent(event: AdEvent, hasComscoreConsent: Boolean, adTracker: IAdTracker) {
        when (event) {
            // Ad request and error events
            is AdEvent.AdFetchEvent.VideoAdRequestResponse -> adTracker.trackVideoAdRequestResponse(event.adRequestInfo, event.adCount)
            is AdEvent.AdErrorEvent.AdsNotAvailable -> adTracker.trackVideoAdRequestResponseEmpty(event.adRequestInfo)
            is AdEvent.AdFetchEvent.AdResponseParsedAndValidated -> adTracker.trackAdServedImpressions(event.adRequestInfo, event.adCount, event.adIds)
            is AdEvent.AdErrorEvent.VideoAdError -> adTracker.trackVideoAdError(event.adRequestInfo, currentAdMetadata, event.adErrorCode, event.adErrorType, event.errorMessage)
            is AdEvent.AdErrorEvent.AdRequestError -> adTracker.trackVideoAdRequestError(event.adRequestInfo, event.code, event.type, event.description)

            // Client Side Events
            is AdEvent.ClientSide.AdCompletionRate -> {
                // The completion-rate call is made for every rate, before any rate-specific calls
                // below.
                adTracker.trackVideoAdImpressionCompletionRate(event.adMetadata, event.completionRate)

                when (event.completionRate) {
                    CompletionRate.Start -> {
                        // Start sends the impression, with consent, and also a client impression,
                        // which is split by ad system.
                        adTracker.trackVideoAdImpression(event.adMetadata, hasComscoreConsent)
                        trackAdClientImpression(adTracker, event.adMetadata)
                    }
                    CompletionRate.Finish -> {
                        // Finish counts both as completion and as a quartile.
                        adTracker.trackVideoAdImpressionComplete(event.adMetadata, hasComscoreConsent)
                        adTracker.trackAdClientQuartile(event.adMetadata, event.completionRate)
                    }
                    CompletionRate.FirstQuartile,
                    CompletionRate.Midpoint,
                    CompletionRate.ThirdQuartile -> {
                        adTracker.trackAdClientQuartile(event.adMetadata, event.completionRate)
                    }
                    else -> Unit
                }
            }
            is AdEvent.ClientSide.AdClickThrough -> adTracker.trackVideoAdClick(event.adMetadata, event.isAppInstallAd)
            is AdEvent.ClientSide.AdPlaybackStarted -> {
                // The metadata is stored before the pod check so that later errors can refer to
                // this ad.
                currentAdMetadata = event.adMetadata

                if (event.adMetadata.isFirstAdInPod()) {
                    // A pod start is tracked only for the first ad in a pod.
                    adTracker.trackAdClientPodStart(event.adMetadata, event.adIds)
                }
            }
            is AdEvent.ClientSide.AdPlaybackCompleted -> {
                currentAdMetadata = null

                if (event.adMetadata.isLastAdInPod()) {
                    // A pod completion is tracked only for the last ad in a pod.
                    adTracker.trackAdClientPodCompletion(event.adMetadata)
                }
            }

            else -> Unit
        }
    }

    private fun trackAdClientImpression(adTracker: IAdTracker, adMetadata: AdMetadata) {
        // Ads from the Fake ad system are reported through a separate tracker call, and every
        // other ad system uses the regular one.
        when (adMetadata.adSystem) {
            is AdDefinitionBaseType.AdSystem.Fake -> {
                adTracker.trackAdClientImpressionFake(adMetadata)
            }
            // ALL OTHER ADS
            else -> {
                adTracker.trackAdClientImpression(adMetadata)
            }
        }
    }
}
