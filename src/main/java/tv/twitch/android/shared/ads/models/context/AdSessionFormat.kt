/*
 * Models the three ad delivery kinds a session can take: two wrap shared metadata objects, while
 * ClientInterruptiveAd holds its session id, break position, optional token and request info
 * directly, which AdSessionContext reads by exhaustive when.
 */
package tv.twitch.android.shared.ads.models.context

import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo

sealed class AdSessionFormat {
    data class MultiAdFormatAd(
        val multiAdFormatMetadata: MultiAdFormatMetadata
    ) : AdSessionFormat()

    data class SureStreamVideoAd(
        val sureStreamAdMetadata: SureStreamAdMetadata
    ) : AdSessionFormat()

    data class ClientInterruptiveAd(
        val adSessionId: String,
        val adBreakPosition: AdBreakPosition,
        val radsToken: String?,
        val adRequestInfo: AdRequestInfo
    ) : AdSessionFormat()
}
