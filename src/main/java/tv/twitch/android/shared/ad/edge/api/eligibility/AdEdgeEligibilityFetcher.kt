package tv.twitch.android.shared.ad.edge.api.eligibility

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.models.edge.api.AdRequestFormatDeclinedReason
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.models.vast.VastType
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

/**
 * The client's checks around an ad edge (multi-ad-format) ad: whether to ask the ad server at all,
 * and whether an ad that came back may be shown now.
 */
class AdEdgeEligibilityFetcher @Inject constructor(
    private val chromecastHelper: ChromecastHelper?,
    private val playerModeProvider: PlayerModeProvider,
    private val theatreAdsStateProvider: TheatreAdsStateProvider
) {
    sealed class AdEdgePreRequestEligibility {
        object Eligible : AdEdgePreRequestEligibility()
        data class Ineligible(val reasons: List<AdRequestFormatDeclinedReason>) : AdEdgePreRequestEligibility()
    }

    sealed class AdEdgeAdEligibility {
        object Eligible : AdEdgeAdEligibility()
        data class Ineligible(val declineReason: ResponseDropReason) : AdEdgeAdEligibility()
    }

    /**
     * No ad is asked for while the stream is cast.
     */
    fun checkAdRequestEligibility(): AdEdgePreRequestEligibility {
        val reasons = mutableListOf<AdRequestFormatDeclinedReason>()
        if (chromecastHelper?.isConnected == true) {
            reasons.add(AdRequestFormatDeclinedReason.Chromecast)
        }
        return if (reasons.isEmpty()) AdEdgePreRequestEligibility.Eligible else AdEdgePreRequestEligibility.Ineligible(reasons)
    }

    /**
     * A video or audio pod may play unless the stream is cast, the player is in a mode that shows
     * no video (picture in picture, audio only, chat only) or another video or audio ad is on.
     */
    fun checkVastEligibility(vastType: VastType): Single<AdEdgeAdEligibility> {
        if (vastType != VastType.VIDEO_ADS && vastType != VastType.AUDIO_ADS) {
            return Single.just(AdEdgeAdEligibility.Ineligible(ResponseDropReason.INVALID_VAST_TYPE))
        }
        val deviceReason = when {
            chromecastHelper?.isConnected == true -> ResponseDropReason.CHROMECAST
            else -> when (playerModeProvider.getActivePlayerMode()) {
                PlayerMode.PICTURE_IN_PICTURE -> ResponseDropReason.PIP_PLAYER
                PlayerMode.AUDIO_AND_CHAT, PlayerMode.MINIMIZED_AUDIO_ONLY -> ResponseDropReason.AUDIO_ONLY_PLAYER
                PlayerMode.CHAT_ONLY, PlayerMode.MINIMIZED_CHAT_ONLY -> ResponseDropReason.CHAT_ONLY
                PlayerMode.CHROMECAST -> ResponseDropReason.CHROMECAST
                else -> null
            }
        }
        if (deviceReason != null) {
            return Single.just(AdEdgeAdEligibility.Ineligible(deviceReason))
        }
        return Flowable.combineLatest(
            theatreAdsStateProvider.isVideoAdActive(),
            theatreAdsStateProvider.isAudioAdActive()
        ) { video, audio -> video || audio }
            .first(false)
            .map { adActive ->
                if (adActive) AdEdgeAdEligibility.Ineligible(ResponseDropReason.ACTIVE_AD_PLAYING) else AdEdgeAdEligibility.Eligible
            }
    }
}
