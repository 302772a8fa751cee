/*
 * Turns video ad lifecycle callbacks into named analytics events. Each event's property map is
 * built by VideoAdTrackingUtil and sent to AnalyticsTracker. Request-stage events start from the
 * AdRequestInfo defaults, while playback events start from the AdMetadata properties. A few events
 * are also posted through RecordAdEventApi, but only when a token is present: radToken on
 * AdMetadata, or radsToken on the base request info. The class keeps no mutable state beyond its
 * injected collaborators, and several interface callbacks are deliberately left as no-ops.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.VASTManagement
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.pub.network.RecordAdEventApi
import tv.twitch.android.shared.analytics.AnalyticsTracker

class VideoAdTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val recordAdEventApi: RecordAdEventApi
) : IAdTracker {

    /**
     * Request-stage events like this one carry only the default request properties, with no
     * ad-specific fields.
     */
    override fun trackVideoAdRequest(adRequestInfo: AdRequestInfo) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        analyticsTracker.trackEvent("video_ad_request", properties)
    }

    override fun trackVideoAdRequestDeclined(
        adRequestInfo: AdRequestInfo,
        declineReasons: Set<VASTManagement.AdDeclineReason>
    ) {
        val properties = videoAdTrackingUtil.createDeclineProperties(adRequestInfo, declineReasons)
        analyticsTracker.trackEvent("video_ad_request_declined", properties)
    }

    override fun trackVideoAdRequestResponseEmpty(adRequestInfo: AdRequestInfo) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        analyticsTracker.trackEvent("video_ad_request_no_ad_response", properties)
    }

    override fun trackVideoAdRequestResponse(
        adRequestInfo: AdRequestInfo,
        responseCount: Int
    ) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        analyticsTracker.trackEvent("video_ad_request_response", properties)
    }

    /**
     * The consent flag is written into the map before both sends, so the analytics event and the
     * recorded event carry the same properties. Without a radToken, only the analytics event is
     * sent.
     */
    override fun trackVideoAdImpression(adMetadata: AdMetadata, consentComscoreOk: Boolean) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)
        properties["consent_comscore_ok"] = consentComscoreOk
        analyticsTracker.trackEvent("video_ad_impression", properties)
        adMetadata.radToken?.let {
            // toMap() passes a read-only copy of the mutable map to the record call.
            recordAdEventApi.sendRecordAdEvent("video_ad_impression", properties.toMap(), it)
        }
    }

    /**
     * The analytics completion event fires for every ad, but the record call fires only for the
     * last ad of a pod that also has a radToken.
     */
    override fun trackVideoAdImpressionComplete(adMetadata: AdMetadata, consentComscoreOk: Boolean) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)
        properties["consent_comscore_ok"] = consentComscoreOk
        analyticsTracker.trackEvent("video_ad_impression_complete", properties)
        adMetadata.radToken?.let {
            // For example, podPosition 3 with podLength 3 records the pod completion, while 2 of 3
            // records nothing.
            if (adMetadata.podPosition == adMetadata.podLength) {
                recordAdEventApi.sendRecordAdEvent("video_ad_pod_complete", properties.toMap(), it)
            }
        }
    }

    override fun trackVideoAdImpressionCompletionRate(
        adMetadata: AdMetadata,
        completionRate: CompletionRate
    ) {
        // Two separate events come from one base map. The quartile event gets "quartile" but not
        // "completion_rate", and the completion-rate event gets the reverse.
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)
        // The copy is taken before "completion_rate" is added to properties, so later writes to
        // either map do not affect the other.
        val quartileCompletionProperties = properties.toMutableMap()
        val quartileValue = VideoAdTrackingUtil.getQuartileValue(completionRate)
        quartileCompletionProperties["quartile"] = quartileValue
        properties["completion_rate"] =
            VideoAdTrackingUtil.getQuartileNameForCompletionRate(completionRate)
        analyticsTracker.trackEvent("video_ad_impression_completion_rate", properties)
        // A null quartile value means only the completion-rate event is sent, with no quartile
        // analytics and no record call.
        quartileValue?.let {
            analyticsTracker.trackEvent(
                "video_ad_quartile_complete",
                quartileCompletionProperties
            )
            // Inside this block, it is the radToken and shadows the quartile value from the outer
            // let.
            adMetadata.radToken?.let {
                recordAdEventApi.sendRecordAdEvent(
                    "video_ad_quartile_complete",
                    quartileCompletionProperties,
                    it
                )
            }
        }
    }

    /**
     * Only analytics is sent for clicks, with is_cta telling a call-to-action click apart from a
     * plain click.
     */
    override fun trackVideoAdClick(adMetadata: AdMetadata, isCta: Boolean) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)

        properties.put("is_cta", isCta)
        analyticsTracker.trackEvent("video_ad_click", properties)
    }

    /**
     * Metadata is optional because an error can occur before any ad is known. Null reason, code
     * and type are stored as null values instead of being omitted.
     */
    override fun trackVideoAdError(
        adRequestInfo: AdRequestInfo,
        metadata: AdMetadata?,
        errorCode: String?,
        errorType: String?,
        reason: String?
    ) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        // When metadata is present, its properties are merged into the request defaults, so the
        // error event also describes the failing ad.
        metadata?.let { videoAdTrackingUtil.addMetedataProperties(properties, it) }
        properties["reason"] = reason
        properties["error_code"] = errorCode
        properties["error_type"] = errorType
        analyticsTracker.trackEvent("video_ad_error", properties)
        // The token comes from the request info rather than from the metadata, so errors are
        // recorded even when metadata is null.
        adRequestInfo.baseAdRequestInfo.radsToken?.let {
            recordAdEventApi.sendRecordAdEvent("video_ad_error", properties, it)
        }
    }

    override fun trackVideoAdRequestError(
        adRequestInfo: AdRequestInfo,
        errorCode: String?,
        errorType: String?,
        reason: String?
    ) {
        // Same fields as trackVideoAdError, but without metadata, because no ad exists yet at
        // request time.
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["reason"] = reason
        properties["error_code"] = errorCode
        properties["error_type"] = errorType
        analyticsTracker.trackEvent("video_ad_request_error", properties)
        adRequestInfo.baseAdRequestInfo.radsToken?.let {
            recordAdEventApi.sendRecordAdEvent(
                "video_ad_request_error",
                properties,
                it
            )
        }
    }

    override fun trackVideoAdRelatedError(
        adRequestInfo: AdRequestInfo,
        context: String,
        error: String?,
        details: String?
    ) {
        // The context, error and details strings are sent to analytics only and are never recorded
        // through RecordAdEventApi.
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["context"] = context
        properties["error"] = error
        properties["details"] = details

        analyticsTracker.trackEvent("video_ad_related_error", properties)
    }

    /**
     * The banner events share a shape and differ only in event name: request defaults plus the
     * creative id.
     */
    override fun trackAdBannerImpression(adRequestInfo: AdRequestInfo, creativeId: String) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["creative_id"] = creativeId
        analyticsTracker.trackEvent("video_ad_banner_impression", properties)
    }

    override fun trackAdBannerDismiss(adRequestInfo: AdRequestInfo, creativeId: String) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["creative_id"] = creativeId
        analyticsTracker.trackEvent("video_ad_banner_dismiss", properties)
    }

    override fun trackAdClientImpression(adMetadata: AdMetadata) {
        analyticsTracker.trackEvent(
            "ad_client_impression",
            videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)
        )
    }

    /**
     * The quartile here comes from getMultiAdFormatQuartileValue, not from the getQuartileValue
     * used by the video completion path, and is stored without a null check.
     */
    override fun trackAdClientQuartile(adMetadata: AdMetadata, completionRate: CompletionRate) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)
        properties["quartile"] =
            VideoAdTrackingUtil.getMultiAdFormatQuartileValue(completionRate)
        analyticsTracker.trackEvent(
            "ad_client_quartile",
            properties
        )
    }

    override fun trackAdClientPodStart(adMetadata: AdMetadata, adIds: Set<String>?) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)
        // A null adIds set leaves "ad_ids" mapped to null. Otherwise the set is flattened into one
        // string by convertAdIdsToTrackingString.
        properties["ad_ids"] = adIds?.let { convertAdIdsToTrackingString(it) }

        analyticsTracker.trackEvent("ad_client_pod_start", properties)
    }

    override fun trackAdClientPodCompletion(adMetadata: AdMetadata) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)

        analyticsTracker.trackEvent("ad_client_pod_completion", properties)
    }

    override fun trackAdClientImpressionFake(adMetadata: AdMetadata) {
        val properties = videoAdTrackingUtil.createVideoAdPropertiesForAdMetadata(adMetadata)

        analyticsTracker.trackEvent("ad_client_impression_fake", properties)
    }

    /**
     * The success, parse-error and served-impressions events all carry available_impressions and
     * ad_ids, so they share one set of keys.
     */
    override fun trackAdBidParseSuccess(adRequestInfo: AdRequestInfo, availableImpressions: Int, adIds: Set<String>?) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["available_impressions"] = availableImpressions
        properties["ad_ids"] = adIds?.let { convertAdIdsToTrackingString(it) }

        analyticsTracker.trackEvent("ad_csai_bid_parse_success", properties)
    }

    override fun trackAdBidParseError(adRequestInfo: AdRequestInfo, error: VASTError, adIds: Set<String>?) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        // A parse failure always reports zero available impressions, whatever the response held.
        properties["available_impressions"] = 0
        properties["error_code"] = error.errorCode
        // The VASTError fields are renamed on the way out: errorDetails goes under "error_reason"
        // and errorName under "error_log".
        properties["error_reason"] = error.errorDetails
        properties["error_log"] = error.errorName
        properties["ad_ids"] = adIds?.let { convertAdIdsToTrackingString(it) }

        analyticsTracker.trackEvent("ad_csai_bid_parse_error", properties)
    }

    override fun trackAdServedImpressions(adRequestInfo: AdRequestInfo, availableImpressions: Int, adIds: Set<String>?) {
        val properties = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["available_impressions"] = availableImpressions
        properties["ad_ids"] = adIds?.let { convertAdIdsToTrackingString(it) }

        analyticsTracker.trackEvent("ad_csai_served_impressions", properties)
    }

    /**
     * The eligibility-check callbacks return without doing anything, so those stages never reach
     * analytics or RecordAdEventApi through this tracker.
     */
    override fun trackAdEligibilityCheckRequest(adRequestInfo: AdRequestInfo.VideoAdRequestInfo) {
        // Not tracked by this tracker
    }

    override fun trackAdEligibilityCheckRequestError(
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        errorReason: String
    ) {
        // Not tracked by this tracker
    }

    override fun trackAdEligibilityCheckRequestResponse(adRequestInfo: AdRequestInfo.VideoAdRequestInfo) {
        // Not tracked by this tracker
    }

    /**
     * Opportunity starts are likewise dropped here, and their context string is ignored.
     */
    override fun trackAdOpportunityStart(
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        context: String
    ) {
        // Not tracked by this tracker
    }

    /**
     * Scheduling is not reported by this tracker; the only request-stage events it sends are
     * request, response, decline and error.
     */
    override fun trackVideoAdScheduled(adRequestInfo: AdRequestInfo) {
        // Not tracked by this tracker
    }
}
