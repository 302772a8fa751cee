/*
 * Declares the full set of ad-tracking events as one interface, so CompositeAdTracker can
 * implement it and forward each call to VideoAdTracker and MultiAdFormatTracker through the same
 * methods. The events cover the ad request lifecycle, impressions and clicks, errors, banners,
 * eligibility checks, client-side pod and quartile events, and bid parsing. Adding a method here
 * means every implementation must add it as well, including CompositeAdTracker's forwarding.
 */
package tv.twitch.android.shared.ads.tracking

import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.VASTManagement
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError

interface IAdTracker {
    fun trackVideoAdRequest(adRequestInfo: AdRequestInfo)

    fun trackVideoAdRequestDeclined(
        adRequestInfo: AdRequestInfo,
        declineReasons: Set<VASTManagement.AdDeclineReason>
    )

    fun trackVideoAdRequestResponseEmpty(adRequestInfo: AdRequestInfo)

    fun trackVideoAdRequestResponse(adRequestInfo: AdRequestInfo, responseCode: Int)

    fun trackVideoAdImpression(adMetadata: AdMetadata, isMuted: Boolean)

    fun trackVideoAdImpressionComplete(adMetadata: AdMetadata, isMuted: Boolean)

    fun trackVideoAdImpressionCompletionRate(adMetadata: AdMetadata, completionRate: CompletionRate)

    fun trackVideoAdClick(adMetadata: AdMetadata, isMuted: Boolean)

    /**
     * metadata is nullable, so implementations must handle an error reported without AdMetadata;
     * the three error strings may also be null.
     */
    fun trackVideoAdError(
        adRequestInfo: AdRequestInfo,
        metadata: AdMetadata?,
        errorType: String?,
        errorMessage: String?,
        errorCode: String?
    )

    fun trackVideoAdRequestError(
        adRequestInfo: AdRequestInfo,
        errorType: String?,
        errorMessage: String?,
        errorCode: String?
    )

    fun trackVideoAdRelatedError(
        adRequestInfo: AdRequestInfo,
        context: String,
        errorType: String?,
        errorMessage: String?
    )

    fun trackAdBannerImpression(adRequestInfo: AdRequestInfo, creativeId: String)

    fun trackAdBannerDismiss(adRequestInfo: AdRequestInfo, creativeId: String)

    fun trackVideoAdScheduled(adRequestInfo: AdRequestInfo)

    /**
     * The opportunity and eligibility-check events accept only the VideoAdRequestInfo subtype, not
     * any AdRequestInfo.
     */
    fun trackAdOpportunityStart(adRequestInfo: AdRequestInfo.VideoAdRequestInfo, context: String)

    fun trackAdEligibilityCheckRequest(adRequestInfo: AdRequestInfo.VideoAdRequestInfo)

    fun trackAdEligibilityCheckRequestResponse(adRequestInfo: AdRequestInfo.VideoAdRequestInfo)

    fun trackAdEligibilityCheckRequestError(
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        errorReason: String
    )

    fun trackAdClientImpression(adMetadata: AdMetadata)

    fun trackAdClientQuartile(adMetadata: AdMetadata, adCompletionRate: CompletionRate)

    fun trackAdClientPodStart(adMetadata: AdMetadata, pingUrlTypes: Set<String>?)

    fun trackAdClientPodCompletion(adMetadata: AdMetadata)

    fun trackAdClientImpressionFake(adMetadata: AdMetadata)

    fun trackAdBidParseSuccess(adRequestInfo: AdRequestInfo, selectedBid: Int, pingUrlTypes: Set<String>?)

    /**
     * Only this method defaults pingUrlTypes to null. Kotlin overrides inherit that default, so
     * calls through CompositeAdTracker may omit it too.
     */
    fun trackAdBidParseError(adRequestInfo: AdRequestInfo, error: VASTError, pingUrlTypes: Set<String>? = null)

    fun trackAdServedImpressions(adRequestInfo: AdRequestInfo, numAds: Int, pingUrlTypes: Set<String>?)
}
