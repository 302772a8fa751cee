package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.AccessTokenResponse
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.graphql.AdProperties
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.models.sdk.VAST

/**
 * One ad opportunity: a video ad break, or a multi-format ad whose VAST came with the request.
 */
sealed class AdRequestInfo {
    abstract val baseAdRequestInfo: BaseAdRequestInfo
    abstract val isPlayerInPlayerMode: Boolean

    /**
     * The length of the ad break, in seconds.
     */
    val timeBreakSec: Long
        get() = baseAdRequestInfo.playerAdTrackingSnapshot.timebreak.toLong()

    /**
     * isAdFromManifest is true for a midroll that the stream's manifest announced.
     */
    data class VideoAdRequestInfo(
        override val baseAdRequestInfo: BaseAdRequestInfo,
        val isAdFromManifest: Boolean,
        val adProperties: AdProperties,
        val playerMode: PlayerMode,
        val accessTokenResponse: AccessTokenResponse?,
        val adOpportunityStartContext: AdOpportunityStartContext,
    ) : AdRequestInfo() {
        override val isPlayerInPlayerMode: Boolean
            get() = playerMode == PlayerMode.PICTURE_IN_PICTURE
    }

    data class MultiAdFormatRequestInfo(
        override val baseAdRequestInfo: BaseAdRequestInfo,
        val multiAdFormatMetadata: MultiAdFormatMetadata,
        val vast: VAST,
        override val isPlayerInPlayerMode: Boolean = false,
    ) : AdRequestInfo()
}
