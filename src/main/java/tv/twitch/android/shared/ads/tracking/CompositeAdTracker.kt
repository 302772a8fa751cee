/*
 * Fans each ad-tracking event out to one or both of two injected trackers, a VideoAdTracker and a
 * MultiAdFormatTracker, choosing them from two flags of MultiFormatAdsTrackingExperiment. Every
 * event method asks a selector for a list, then passes its arguments unchanged to each tracker in
 * that list, in list order. Most events use getTrackers, which returns every enabled tracker. The
 * scheduling, client impression, quartile, pod, bid-parse and served-impression events use
 * getTrackersBasedOnExperimentVariant instead, which keeps only the VideoAdTracker when both flags
 * are on. The flags are read again on each event, so no choice of trackers is cached between
 * calls.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.VASTManagement
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError

/**
 * Implements IAdTracker itself, so it can be injected wherever a single tracker is expected while
 * it delegates to the two concrete ones.
 */
class CompositeAdTracker @Inject constructor(
    private val videoAdTracker: VideoAdTracker,
    private val multiAdFormatTracker: MultiAdFormatTracker,
    private val multiFormatAdTrackingExperiment: MultiFormatAdsTrackingExperiment
) : IAdTracker {

    /**
     * Builds a new list on every call with multiAdFormatTracker before videoAdTracker, so the
     * multi-format tracker always receives an event first. When neither flag is on, the list is
     * empty and the event is silently dropped.
     */
    private fun getTrackers(): List<IAdTracker> {
        return mutableListOf<IAdTracker>().apply {
            if (multiFormatAdTrackingExperiment.shouldUseMultiAdFormatTracker()) {
                add(multiAdFormatTracker)
            }
            if (multiFormatAdTrackingExperiment.shouldUseVideoAdTracker()) {
                add(videoAdTracker)
            }
        }
    }

    /**
     * forEach does not catch, so if the first tracker throws, the event never reaches the second
     * one.
     */
    override fun trackVideoAdRequest(adRequestInfo: AdRequestInfo) {
        getTrackers().forEach {
            it.trackVideoAdRequest(adRequestInfo)
        }
    }

    override fun trackVideoAdRequestDeclined(adRequestInfo: AdRequestInfo, declineReasons: Set<VASTManagement.AdDeclineReason>) {
        getTrackers().forEach {
            it.trackVideoAdRequestDeclined(adRequestInfo, declineReasons)
        }
    }

    override fun trackVideoAdRequestResponseEmpty(adRequestInfo: AdRequestInfo) {
        getTrackers().forEach {
            it.trackVideoAdRequestResponseEmpty(adRequestInfo)
        }
    }

    override fun trackVideoAdRequestResponse(adRequestInfo: AdRequestInfo, responseCode: Int) {
        getTrackers().forEach {
            it.trackVideoAdRequestResponse(adRequestInfo, responseCode)
        }
    }

    override fun trackVideoAdImpression(adMetadata: AdMetadata, isMuted: Boolean) {
        getTrackers().forEach {
            it.trackVideoAdImpression(adMetadata, isMuted)
        }
    }

    override fun trackVideoAdImpressionComplete(adMetadata: AdMetadata, isMuted: Boolean) {
        getTrackers().forEach {
            it.trackVideoAdImpressionComplete(adMetadata, isMuted)
        }
    }

    override fun trackVideoAdImpressionCompletionRate(adMetadata: AdMetadata, completionRate: CompletionRate) {
        getTrackers().forEach {
            it.trackVideoAdImpressionCompletionRate(adMetadata, completionRate)
        }
    }

    override fun trackVideoAdClick(adMetadata: AdMetadata, isMuted: Boolean) {
        getTrackers().forEach {
            it.trackVideoAdClick(adMetadata, isMuted)
        }
    }

    /**
     * metadata and the three error strings are forwarded as given, nulls included; no check is
     * made here.
     */
    override fun trackVideoAdError(
        adRequestInfo: AdRequestInfo,
        metadata: AdMetadata?,
        errorType: String?,
        errorMessage: String?,
        errorCode: String?
    ) {
        getTrackers().forEach {
            it.trackVideoAdError(adRequestInfo, metadata, errorType, errorMessage, errorCode)
        }
    }

    override fun trackVideoAdRequestError(
        adRequestInfo: AdRequestInfo,
        errorType: String?,
        errorMessage: String?,
        errorCode: String?
    ) {
        getTrackers().forEach {
            it.trackVideoAdRequestError(adRequestInfo, errorType, errorMessage, errorCode)
        }
    }

    override fun trackVideoAdRelatedError(
        adRequestInfo: AdRequestInfo,
        context: String,
        errorType: String?,
        errorMessage: String?
    ) {
        getTrackers().forEach {
            it.trackVideoAdRelatedError(adRequestInfo, context, errorType, errorMessage)
        }
    }

    override fun trackAdBannerImpression(adRequestInfo: AdRequestInfo, creativeId: String) {
        getTrackers().forEach {
            it.trackAdBannerImpression(adRequestInfo, creativeId)
        }
    }

    override fun trackAdBannerDismiss(adRequestInfo: AdRequestInfo, creativeId: String) {
        getTrackers().forEach {
            it.trackAdBannerDismiss(adRequestInfo, creativeId)
        }
    }

    /**
     * Routed through getTrackersBasedOnExperimentVariant, like the client, bid and served events
     * below, so with both flags on only VideoAdTracker receives it.
     */
    override fun trackVideoAdScheduled(adRequestInfo: AdRequestInfo) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackVideoAdScheduled(adRequestInfo)
        }
    }

    /**
     * Opportunity and eligibility events use getTrackers, so they reach every enabled tracker even
     * when both flags are on.
     */
    override fun trackAdOpportunityStart(adRequestInfo: AdRequestInfo.VideoAdRequestInfo, context: String) {
        getTrackers().forEach {
            it.trackAdOpportunityStart(adRequestInfo, context)
        }
    }

    override fun trackAdEligibilityCheckRequest(adRequestInfo: AdRequestInfo.VideoAdRequestInfo) {
        getTrackers().forEach {
            it.trackAdEligibilityCheckRequest(adRequestInfo)
        }
    }

    override fun trackAdEligibilityCheckRequestResponse(adRequestInfo: AdRequestInfo.VideoAdRequestInfo) {
        getTrackers().forEach {
            it.trackAdEligibilityCheckRequestResponse(adRequestInfo)
        }
    }

    override fun trackAdEligibilityCheckRequestError(adRequestInfo: AdRequestInfo.VideoAdRequestInfo, errorReason: String) {
        getTrackers().forEach {
            it.trackAdEligibilityCheckRequestError(adRequestInfo, errorReason)
        }
    }

    override fun trackAdClientImpression(adMetadata: AdMetadata) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdClientImpression(adMetadata)
        }
    }

    override fun trackAdClientQuartile(adMetadata: AdMetadata, adCompletionRate: CompletionRate) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdClientQuartile(adMetadata, adCompletionRate)
        }
    }

    override fun trackAdClientPodStart(adMetadata: AdMetadata, pingUrlTypes: Set<String>?) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdClientPodStart(adMetadata, pingUrlTypes)
        }
    }

    override fun trackAdClientPodCompletion(adMetadata: AdMetadata) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdClientPodCompletion(adMetadata)
        }
    }

    override fun trackAdClientImpressionFake(adMetadata: AdMetadata) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdClientImpressionFake(adMetadata)
        }
    }

    override fun trackAdBidParseSuccess(adRequestInfo: AdRequestInfo, selectedBid: Int, pingUrlTypes: Set<String>?) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdBidParseSuccess(adRequestInfo, selectedBid, pingUrlTypes)
        }
    }

    override fun trackAdBidParseError(adRequestInfo: AdRequestInfo, error: VASTError, pingUrlTypes: Set<String>?) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdBidParseError(adRequestInfo, error, pingUrlTypes)
        }
    }

    override fun trackAdServedImpressions(adRequestInfo: AdRequestInfo, numAds: Int, pingUrlTypes: Set<String>?) {
        getTrackersBasedOnExperimentVariant().forEach {
            it.trackAdServedImpressions(adRequestInfo, numAds, pingUrlTypes)
        }
    }

    /**
     * Narrows getTrackers by flag combination. Worked cases: both flags on yields [multi, video]
     * and the loop keeps only [video]; only the video flag yields [video]; only the multi flag
     * yields [multi], which is kept although it is not a VideoAdTracker; both flags off yields an
     * empty list.
     */
    private fun getTrackersBasedOnExperimentVariant(): List<IAdTracker> {
        val tTrackers = mutableListOf<IAdTracker>()
        getTrackers().forEach {
            // Both flags are queried again for each element, not once per call.
            if (multiFormatAdTrackingExperiment.shouldUseVideoAdTracker()
                && multiFormatAdTrackingExperiment.shouldUseMultiAdFormatTracker()
            ) {
                if (it is VideoAdTracker) {
                    tTrackers.add(it)
                }
            } else {
                tTrackers.add(it)
            }
        }
        return tTrackers
    }
}
