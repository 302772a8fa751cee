/*
 * Describes one ad inside a pod and answers position checks by comparing podPosition with 1 and
 * podLength, some also requiring a midroll break in the request's tracking snapshot.
 */
package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ads.models.sdk.AdDefinitionBaseType

data class AdMetadata(
    val adRequestInfo: AdRequestInfo,
    val adId: String,
    val adDuration: String,
    val creativeId: String,
    val podLength: Int,
    val podPosition: Int,
    val linearClickThroughUrl: String?,
    val appInstallInfo: AppInstallInfo,
    val multiAdFormatTasTrackingData: MultiAdFormatTasTrackingData,
    val impressionId: String,
    val adSystem: AdDefinitionBaseType.AdSystem?,
    val transparencyInfo: TransparencyInfo?,
) {

    data class AppInstallInfo(
        val isAppInstall: Boolean,
        val buttonText: String?,
        val appPackage: String?,
        val iconUrl: String?,
        val appTitle: String?,
    )

    /**
     * Read on each access from the request info.
     */
    val radToken: String?
        get() = adRequestInfo.baseAdRequestInfo.radsToken

    /**
     * True only during a midroll at position 1; a preroll's first ad fails this but passes
     * isFirstAdInPod.
     */
    fun isFirstAdInPodOfClientSideMidroll() =
        adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position == AdBreakPosition.Midroll && podPosition == 1

    fun isLastAdInPodOfClientSideMidroll() =
        adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position == AdBreakPosition.Midroll && podPosition == podLength

    fun isFirstAdInPod() =
        podPosition == 1

    /**
     * Positions start at 1: in a 1-of-1 pod both first and last checks hold.
     */
    fun isLastAdInPod() =
        podPosition == podLength

}
