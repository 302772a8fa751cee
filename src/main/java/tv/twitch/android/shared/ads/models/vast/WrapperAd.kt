/*
 * Holds the data read from a wrapper ad: its redirect tag URI, tracking URLs, verifications,
 * duration and transparency info.
 */
package tv.twitch.android.shared.ads.models.vast

data class WrapperAd(
    val creative: Creative?,
    val errors: List<String>,
    val impressions: List<String>,
    val vastAdTagUri: String?,
    val adVerifications: List<AdVerification>,
    val durationInSeconds: Int?,
    val transparencyInfo: TransparencyInfo?
)
