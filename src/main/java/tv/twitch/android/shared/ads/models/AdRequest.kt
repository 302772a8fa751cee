/*
 * Models the kinds of ad request; each kind maps to one AdOpportunityStartContext through
 * adOpportunityStartContext.
 */
package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.shared.ads.models.sdk.VAST

sealed class AdRequest {
    /**
     * Fixed to false for the two singleton requests; the data classes take it from their caller.
     */
    abstract val isPbypEnabled: Boolean

    object PrerollRequest : AdRequest() {
        override val isPbypEnabled = false
    }

    object InsertedVodMidrollRequest : AdRequest() {
        override val isPbypEnabled = false
    }

    data class HlsMidrollRequest(
        override val isPbypEnabled: Boolean,
    ) : AdRequest()

    data class MultiAdFormatRequest(
        val multiAdFormatMetadata: MultiAdFormatMetadata,
        val vast: VAST,
        override val isPbypEnabled: Boolean
    ) : AdRequest()

    /**
     * Exhaustive over the four subclasses, so adding a subclass fails compilation until it is
     * mapped here; for example HlsMidrollRequest maps to BrodcasterMidroll.
     */
    val adOpportunityStartContext get() =
        when (this) {
            is PrerollRequest -> AdOpportunityStartContext.Preroll
            is HlsMidrollRequest -> AdOpportunityStartContext.BrodcasterMidroll
            is InsertedVodMidrollRequest -> AdOpportunityStartContext.InsertedMidroll
            is MultiAdFormatRequest -> AdOpportunityStartContext.MultiAdFormat
        }
}
