/*
 * Distinguishes the two ad sources that tracking reports on: client-requested ads, which carry
 * their request info and optional metadata, and SureStream ads, which carry only their own
 * metadata.
 */
package tv.twitch.android.shared.ads.tracking

import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo

sealed class TrackingVideoAdType {
    data class Client(
        val adRequestInfo: AdRequestInfo,
        val adMetadata: AdMetadata? = null
    ) : TrackingVideoAdType()

    data class SureStream(
        val sureStreamAdMetadata: SureStreamAdMetadata
    ) : TrackingVideoAdType()
}
