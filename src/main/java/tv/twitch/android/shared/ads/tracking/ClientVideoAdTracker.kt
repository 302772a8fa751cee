/*
 * Reports the life cycle of client-side video ads, from request, response and errors through
 * impressions, quartiles and pod completion, to an ad tracker, an availability tracker and a
 * session-scoped event API. Two experiment flags decide which event family fires: the multi-format
 * family, the older video-ad family, both, or neither. Events whose names start with "ad_client"
 * and a few others are sent without checking the flags. Events also sent to the event API go
 * through sendRadsEvent, which waits for the first ad session context and sends only when that
 * context holds a token.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.models.context.AdSessionContext
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.pub.network.RecordAdEventApi
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker

/**
 * A class to handle the tracking of the AdSDK-specific Video Ad events.
 */
class ClientVideoAdTracker @Inject constructor(
    private val adTracker: AdTracker,
    val recordAdEventApi: RecordAdEventApi,
    private val adSessionContextProvider: AdSessionContextProvider,
    private val multiFormatAdTrackingExperiment: MultiFormatAdsTrackingExperiment,
    private val availabilityTracker: AvailabilityTracker,
) : BasePresenter() {

    /**
     * Records the video ad component as available.
     */
    fun trackAvailable() {
        availabilityTracker.trackAvailability(AvailabilityComponent.VideoAds, Availability.Available)
    }

    /**
     * The reason code can be null; error paths pass the human-readable description here.
     */
    private fun trackUnavailable(reasonCode: String?) {
        availabilityTracker.trackAvailability(AvailabilityComponent.VideoAds, Availability.Unavailable(reasonCode))
    }

    fun trackAdImpressionCompletionRate(completionRate: CompletionRate) {
        // The multi-format branch sends only the session API event, never an ad tracker event, and
        // skips rates that have no multi-format quartile value.
        if (shouldTrackMafsEvents()) {
            VideoAdTrackingUtil.getMultiAdFormatQuartileValue(completionRate)?.let {
                sendRadsEvent(
                    radsEventName = "ad_quartile",
                    otherProperties = mutableMapOf("quartile" to it)
                )
            }
        }

        if (shouldTrackVideoAdEvents()) {
            // Rates without a quartile value send nothing in this branch. Each qualifying rate
            // produces two ad tracker events and one API event, all built from the same properties
            // map.
            if (VideoAdTrackingUtil.getQuartileValue(completionRate) != null) {
                val properties = mutableMapOf(
                    "completion_rate" to
                        VideoAdTrackingUtil.getQuartileNameForCompletionRate(completionRate)
                )
                adTracker.trackEvent(
                    "video_ad_impression_completion_rate",
                    properties
                )
                adTracker.trackEvent(
                    "video_ad_quartile_complete",
                    properties
                )
                sendRadsEvent("video_ad_quartile_complete", properties)
            }
        }
    }

    fun trackVideoAdImpression() {
        if (shouldTrackVideoAdEvents()) {
            adTracker.trackEvent(
                "video_ad_impression"
            )
            sendRadsEvent("video_ad_impression")
        }
    }

    fun trackAdClientImpressionFake() {
        adTracker.trackEvent(
            "ad_client_impression_fake"
        )
    }

    fun trackAdClientImpression() {
        adTracker.trackEvent(
            "ad_client_impression"
        )
    }

    /**
     * Unlike the impression path, this has no flag check and no null filter, so a rate with no
     * multi-format quartile value is sent with a null "quartile".
     */
    fun trackAdClientQuartile(completionRate: CompletionRate) {
        val multiAdFormatPodQuartileValue = VideoAdTrackingUtil.getMultiAdFormatQuartileValue(completionRate)
        adTracker.trackEvent(
            "ad_client_quartile",
            mutableMapOf("quartile" to multiAdFormatPodQuartileValue)
        )
    }

    /**
     * If both flags are on, both event sets fire, giving four API-or-tracker events plus the final
     * one.
     */
    fun trackVideoAdPodComplete() {
        if (shouldTrackMafsEvents()) {
            adTracker.trackEvent(
                eventName = "ad_pod_complete"
            )
            sendRadsEvent("ad_pod_complete")
        }

        if (shouldTrackVideoAdEvents()) {
            adTracker.trackEvent(
                eventName = "video_ad_pod_complete"
            )
            sendRadsEvent("video_ad_pod_complete")
        }

        // Sent on every call, whatever the experiment flags say.
        adTracker.trackEvent(
            eventName = "ad_client_pod_completion"
        )
    }

    /**
     * The format is always reported as standard video, whatever the given ids. The impression
     * count is passed through unchecked.
     */
    fun trackAdServedImpressions(availableImpressions: Int, adIds: Set<String>) {
        adTracker.trackEvent(
            eventName = "ad_csai_served_impressions",
            properties = mutableMapOf(
                "available_impressions" to availableImpressions,
                "ad_ids" to convertAdIdsToTrackingString(adIds),
                "format_name" to MultiAdFormat.StandardVideo.rawFormatValue
            )
        )
    }

    /**
     * Only the multi-format event carries the impression count and format. The video-ad event has
     * no properties.
     */
    fun trackVideoAdRequestResponse(availableImpressions: Int) {
        if (shouldTrackMafsEvents()) {
            adTracker.trackEvent(
                eventName = "ad_edge_request_response",
                properties = mutableMapOf(
                    "available_impressions" to availableImpressions,
                    "format_name" to MultiAdFormat.StandardVideo.rawFormatValue
                )
            )
        }

        if (shouldTrackVideoAdEvents()) {
            adTracker.trackEvent(
                eventName = "video_ad_request_response"
            )
        }
    }

    /**
     * The flag is passed down so the ad tracker can choose the event variant. Every request error
     * then marks video ads unavailable, using the description as the reason.
     */
    fun trackVideoAdRequestError(errorCode: Int, description: String, errorDetails: String? = null) {
        adTracker.trackAdRequestError(
            description,
            errorCode,
            errorDetails,
            shouldTrackVideoAdEvents()
        )
        trackUnavailable(description)
    }

    /**
     * Errors are attributed to the video ad component, and availability is then set to unavailable
     * with the same description.
     */
    fun trackVideoAdError(code: String, type: String, description: String, errorDetails: String?) {
        adTracker.trackAdError(
            code,
            type,
            description,
            AvailabilityComponent.VideoAds,
            errorDetails,
            shouldTrackVideoAdEvents()
        )
        trackUnavailable(description)
    }

    /**
     * When no ids are given, "ad_ids" is still present but mapped to null.
     */
    fun trackAdClientPodStart(adIds: Set<String>?) {
        adTracker.trackEvent(
            "ad_client_pod_start",
            properties = mutableMapOf("ad_ids" to adIds?.let { convertAdIdsToTrackingString(it) })
        )
    }

    fun trackVideoAdDeclined(reason: ResponseDropReason) {
        adTracker.trackEvent(
            "ad_request_response_drop",
            mutableMapOf("reason" to reason.trackingName)
        )
    }

    /**
     * An empty response is reported as "ad unavailable" to the ad tracker, yet the component's
     * availability is set to available, since no error occurred.
     */
    fun trackAdRequestResponseEmpty() {
        adTracker.trackAdRequestResponse(AdTracker.AdRequestResponseResult.AdUnavailable, shouldTrackVideoAdEvents())
        trackAvailable()
    }

    /**
     * Tracking Click events associated with any Ad
     */
    fun trackAdClick(isCTA: Boolean) {
        adTracker.trackEvent(
            "video_ad_click",
            mutableMapOf("is_cta" to isCTA)
        )
    }

    /**
     * Nothing is sent when the first session context has no token. Extra properties are merged
     * with putAll after the shared tracking properties, so a key in both takes the caller's value.
     */
    private fun sendRadsEvent(radsEventName: String, otherProperties: Map<String, Any> = mutableMapOf()) {
        withAdSessionContext { adSessionContext ->
            adSessionContext.radsToken?.let { radsToken ->
                directSubscribe(adTracker.getTrackingProperties()) { trackingProperties ->
                    trackingProperties.putAll(otherProperties)
                    recordAdEventApi.sendRecordAdEvent(radsEventName, trackingProperties, radsToken)
                }
            }
        }
    }

    /**
     * Because of take(1), later context emissions are ignored and the callback runs at most once
     * per call.
     */
    private fun withAdSessionContext(onSessionContextFetched: (AdSessionContext) -> Unit) {
        // Only the first available session context is used
        directSubscribe(
            adSessionContextProvider.getAdSessionContext()
                .map { it.adSessionContext }
                .take(1L)
        ) {
            onSessionContextFetched(it)
        }
    }

    /**
     * Evaluated on every call, so a change in the experiment's answer affects the next event.
     */
    private fun shouldTrackMafsEvents() = multiFormatAdTrackingExperiment.shouldUseMultiAdFormatTracker()

    private fun shouldTrackVideoAdEvents() = multiFormatAdTrackingExperiment.shouldUseVideoAdTracker()
}
