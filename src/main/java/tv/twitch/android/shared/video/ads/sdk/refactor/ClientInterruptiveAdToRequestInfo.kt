/*
 * Function object that returns the ad request info carried by a client interruptive ad session
 * format.
 */
package tv.twitch.android.shared.video.ads.sdk.refactor

import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.context.AdSessionFormat

internal object ClientInterruptiveAdToRequestInfo : (AdSessionFormat.ClientInterruptiveAd) -> AdRequestInfo {
    override fun invoke(it: AdSessionFormat.ClientInterruptiveAd) = it.adRequestInfo
}
