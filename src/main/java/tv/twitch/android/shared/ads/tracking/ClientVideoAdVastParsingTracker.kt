package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject

/**
 * A class to handle the tracking of the AdSDK-specific Video Ad VAST response parsing events.
 */
class ClientVideoAdVastParsingTracker @Inject constructor(
    private val adTracker: AdTracker
) {

    fun trackAdBidParseSuccess(availableImpressions: Int, adIds: Set<String>?) {
        // Ids are comma-joined. A null set sends null, and an empty set sends an empty string.
        adTracker.trackEvent(
            eventName = "ad_csai_bid_parse_success",
            properties = mutableMapOf(
                "available_impressions" to availableImpressions,
                "ad_ids" to adIds?.joinToString(",")
            )
        )
    }
}
