/*
 * Groups one vendor's verification script and params with its ad context, optional position and
 * total ad count.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

data class ViewabilityProperties(
    val vendorName: String,
    val verificationScript: String,
    val verificationParams: String,
    val adVerificationContext: ClientViewabilityTracker.AdVerificationContext,
    val adPosition: Int?,
    val totalAds: Int
)
