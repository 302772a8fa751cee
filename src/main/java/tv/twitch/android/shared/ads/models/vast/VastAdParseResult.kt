/*
 * The outcome of parsing one ad: either the VastAd or a nullable non-fatal error.
 */
package tv.twitch.android.shared.ads.models.vast

sealed class VastAdParseResult {
    data class SuccessfulAdParsing(val vastAd: VastAd) : VastAdParseResult()
    data class FailedAdParsing(val error: VastParseNonFatalError?) : VastAdParseResult()
}
