/*
 * Reports ad lifecycle events (edge requests, impressions, quartiles, clicks, errors, client-side
 * pod events and bid parsing) by building a property map with MultiAdFormatTrackingUtil, adding
 * keys for the event, and sending it to AnalyticsTracker under a fixed event name. Impression,
 * pod-complete, quartile and error events are also sent to RecordAdEventApi, but only when a token
 * is present. Calls that receive an AdMetadata usually pass it to the util so metadata and TAS
 * fields are included, while the client-side events build their maps from the request info alone.
 * Each call builds a fresh map, so the class keeps no state between events.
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

class MultiAdFormatTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val multiAdFormatTrackingUtil: MultiAdFormatTrackingUtil,
    private val recordAdEventApi: RecordAdEventApi
) : IAdTracker {

    override fun trackVideoAdRequest(adRequestInfo: AdRequestInfo) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        analyticsTracker.trackEvent("ad_edge_request", propertiesMap)
    }

    /**
     * An empty response goes out under the same event name as a normal response; only
     * available_impressions being 0 tells them apart.
     */
    override fun trackVideoAdRequestResponseEmpty(adRequestInfo: AdRequestInfo) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        propertiesMap["available_impressions"] = 0

        analyticsTracker.trackEvent("ad_edge_request_response", propertiesMap)
    }

    override fun trackVideoAdRequestResponse(adRequestInfo: AdRequestInfo, availableImpressions: Int) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        propertiesMap["available_impressions"] = availableImpressions

        analyticsTracker.trackEvent("ad_edge_request_response", propertiesMap)
    }

    override fun trackVideoAdRequestDeclined(
        adRequestInfo: AdRequestInfo,
        declineReasons: Set<VASTManagement.AdDeclineReason>
    ) {
    }

    /**
     * Passing adMetadata to the util adds its metadata and TAS fields on top of the request
     * properties.
     */
    override fun trackVideoAdImpression(adMetadata: AdMetadata, consentComscoreOk: Boolean) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo,
            adMetadata
        )
        propertiesMap["consent_comscore_ok"] = consentComscoreOk

        analyticsTracker.trackEvent("ad_impression", propertiesMap)

        // The server-side record is sent only when the metadata carries a radToken, and toMap()
        // hands the API a copy of the properties rather than the mutable map itself.
        adMetadata.radToken?.let {
            recordAdEventApi.sendRecordAdEvent("ad_impression", propertiesMap.toMap(), it)
        }
    }

    override fun trackVideoAdImpressionComplete(
        adMetadata: AdMetadata,
        consentComscoreOk: Boolean
    ) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo,
            adMetadata
        )
        propertiesMap["consent_comscore_ok"] = consentComscoreOk

        // Only the last ad of a pod reports completion: with podLength 3, the call whose
        // podPosition is 3 emits ad_pod_complete, while calls at positions 1 and 2 send nothing at
        // all.
        if (adMetadata.podPosition == adMetadata.podLength) {
            analyticsTracker.trackEvent("ad_pod_complete", propertiesMap)

            adMetadata.radToken?.let {
                recordAdEventApi.sendRecordAdEvent(
                    "ad_pod_complete",
                    propertiesMap.toMap(),
                    it
                )
            }
        }
    }

    override fun trackVideoAdImpressionCompletionRate(
        adMetadata: AdMetadata,
        completionRate: CompletionRate
    ) {
        // A completion rate that maps to no quartile value yields null, and then neither the
        // analytics event nor the record is sent.
        val quartileValue = VideoAdTrackingUtil.getMultiAdFormatQuartileValue(completionRate)
        if (quartileValue != null) {
            val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
                adMetadata.adRequestInfo,
                adMetadata
            )
            propertiesMap["quartile"] = quartileValue

            analyticsTracker.trackEvent("ad_quartile", propertiesMap)

            adMetadata.radToken?.let {
                recordAdEventApi.sendRecordAdEvent("ad_quartile", propertiesMap, it)
            }
        }
    }

    /**
     * Clicks go to analytics only and are never sent to RecordAdEventApi.
     */
    override fun trackVideoAdClick(adMetadata: AdMetadata, isCta: Boolean) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo,
            adMetadata
        )
        propertiesMap["is_cta"] = isCta

        analyticsTracker.trackEvent("ad_click", propertiesMap)
    }

    override fun trackVideoAdError(
        adRequestInfo: AdRequestInfo,
        metadata: AdMetadata?,
        videoErrorCode: String?,
        videoErrorType: String?,
        playerState: String?
    ) {
        // When metadata is null, the map holds only the request properties plus the error keys
        // below.
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adRequestInfo,
            metadata
        )
        propertiesMap["reason"] = playerState
        propertiesMap["error_code"] = videoErrorCode
        propertiesMap["error_type"] = videoErrorType

        analyticsTracker.trackEvent("ad_error", propertiesMap)

        // The token comes from the request info's radsToken rather than from the metadata, so
        // errors can be recorded even when metadata is null.
        adRequestInfo.baseAdRequestInfo.radsToken?.let {
            recordAdEventApi.sendRecordAdEvent("ad_error", propertiesMap, it)
        }
    }

    override fun trackVideoAdRequestError(
        adRequestInfo: AdRequestInfo,
        videoErrorCode: String?,
        videoErrorType: String?,
        playerState: String?
    ) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        // playerState fills both reason and error_message, so the two keys always carry the same
        // value.
        propertiesMap["reason"] = playerState
        propertiesMap["error_message"] = playerState
        propertiesMap["error_code"] = videoErrorCode
        propertiesMap["error_type"] = videoErrorType

        analyticsTracker.trackEvent("ad_edge_request_error", propertiesMap)

        adRequestInfo.baseAdRequestInfo.radsToken?.let {
            recordAdEventApi.sendRecordAdEvent("ad_edge_request_error", propertiesMap, it)
        }
    }

    override fun trackVideoAdRelatedError(
        adRequestInfo: AdRequestInfo,
        context: String,
        errorType: String?,
        errorMessage: String?
    ) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        propertiesMap["context"] = context
        propertiesMap["error"] = errorType
        propertiesMap["details"] = errorMessage

        analyticsTracker.trackEvent("ad_related_error", propertiesMap)
    }

    override fun trackVideoAdScheduled(adRequestInfo: AdRequestInfo) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)

        analyticsTracker.trackEvent("mobile_video_ad_scheduled", propertiesMap)
    }

    /**
     * The caller's context string is added so each opportunity start can be told apart by where it
     * came from.
     */
    override fun trackAdOpportunityStart(adRequestInfo: AdRequestInfo.VideoAdRequestInfo, context: String) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adRequestInfo
        )
        propertiesMap["context"] = context

        analyticsTracker.trackEvent("ad_opportunity_start_client", propertiesMap)
    }

    override fun trackAdEligibilityCheckRequest(adRequestInfo: AdRequestInfo.VideoAdRequestInfo) {
        analyticsTracker.trackEvent(
            "ad_eligibility_check_client_request",
            multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        )
    }

    override fun trackAdEligibilityCheckRequestResponse(adRequestInfo: AdRequestInfo.VideoAdRequestInfo) {
        analyticsTracker.trackEvent(
            "ad_eligibility_check_client_request_response",
            multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(adRequestInfo)
        )
    }

    override fun trackAdEligibilityCheckRequestError(
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        errorReason: String
    ) {
        // also() adds error_reason to the fresh map before trackEvent receives it, so the map
        // needs no local variable.
        analyticsTracker.trackEvent(
            "ad_eligibility_check_client_request_error",
            multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
                adRequestInfo
            ).also { it["error_reason"] = errorReason }
        )
    }

    /**
     * The client-side events pass only adRequestInfo, so their maps lack the metadata and TAS
     * fields that the impression and quartile events carry.
     */
    override fun trackAdClientImpression(adMetadata: AdMetadata) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo
        )

        analyticsTracker.trackEvent("ad_client_impression", propertiesMap)
    }

    override fun trackAdClientQuartile(adMetadata: AdMetadata, completionRate: CompletionRate) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo
        )
        // Unlike trackVideoAdImpressionCompletionRate, this sends the event even when no quartile
        // value maps, leaving quartile null in the map.
        propertiesMap["quartile"] = VideoAdTrackingUtil.getMultiAdFormatQuartileValue(completionRate)

        analyticsTracker.trackEvent("ad_client_quartile", propertiesMap)
    }

    override fun trackAdClientPodStart(adMetadata: AdMetadata, adIds: Set<String>?) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo
        )
        // A null adIds set stores null under ad_ids; otherwise the set is converted by
        // convertAdIdsToTrackingString.
        propertiesMap["ad_ids"] = adIds?.run { convertAdIdsToTrackingString(adIds) }

        analyticsTracker.trackEvent("ad_client_pod_start", propertiesMap)
    }

    override fun trackAdClientPodCompletion(adMetadata: AdMetadata) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo
        )

        analyticsTracker.trackEvent("ad_client_pod_completion", propertiesMap)
    }

    override fun trackAdClientImpressionFake(adMetadata: AdMetadata) {
        val propertiesMap = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adMetadata.adRequestInfo
        )

        analyticsTracker.trackEvent(
            "ad_client_impression_fake",
            propertiesMap
        )
    }

    override fun trackAdBannerImpression(adRequestInfo: AdRequestInfo, creativeId: String) {
    }

    override fun trackAdBannerDismiss(adRequestInfo: AdRequestInfo, creativeId: String) {
    }

    /**
     * Builds the same shape of map as trackAdServedImpressions; only the event name differs.
     */
    override fun trackAdBidParseSuccess(
        adRequestInfo: AdRequestInfo,
        availableImpressions: Int,
        adIds: Set<String>?
    ) {
        val map: MutableMap<String, Any?> = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adRequestInfo
        )
        map["available_impressions"] = availableImpressions
        map["ad_ids"] = adIds?.run { convertAdIdsToTrackingString(adIds) }

        analyticsTracker.trackEvent("ad_csai_bid_parse_success", map)
    }

    override fun trackAdBidParseError(
        adRequestInfo: AdRequestInfo,
        error: VASTError,
        adIds: Set<String>?
    ) {
        val map: MutableMap<String, Any?> = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adRequestInfo
        )
        // A parse error always reports 0 available impressions and copies the VASTError's code,
        // details and name into error_code, error and error_log.
        map["available_impressions"] = 0
        map["error_code"] = error.errorCode
        map["error"] = error.errorDetails
        map["error_log"] = error.errorName
        map["ad_ids"] = adIds?.run { convertAdIdsToTrackingString(adIds) }

        analyticsTracker.trackEvent("ad_csai_bid_parse_error", map)
    }

    override fun trackAdServedImpressions(
        adRequestInfo: AdRequestInfo,
        availableImpressions: Int,
        adIds: Set<String>?
    ) {
        val map: MutableMap<String, Any?> = multiAdFormatTrackingUtil.createDefaultAdPropertiesMap(
            adRequestInfo
        )
        map["available_impressions"] = availableImpressions
        map["ad_ids"] = adIds?.run { convertAdIdsToTrackingString(adIds) }

        analyticsTracker.trackEvent("ad_csai_served_impressions", map)
    }
}
