package tv.twitch.android.api

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.pub.GrandDadsApi
import tv.twitch.android.shared.ads.pub.GrandDadsFetcherAppState
import tv.twitch.android.shared.ads.pub.GrandDadsResponse
import tv.twitch.gql.GrandDadsQuery
import tv.twitch.gql.type.AdRequestClientContext
import tv.twitch.gql.type.AdRequestContentType
import tv.twitch.gql.type.AdRequestContext
import tv.twitch.gql.type.AdRequestPlayerContext
import tv.twitch.gql.type.AdrollType

/**
 * Asks the GraphQL ad service whether an upcoming video ad break should be declined. The result
 * carries the decision, its reason and the radToken that the service returns.
 */
class GrandDadsApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val buildConfigUtil: BuildConfigUtil,
    private val buildConfig: IBuildConfig,
) : GrandDadsApi {

    override fun shouldDeclineAds(
        appState: GrandDadsFetcherAppState,
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        raidId: String?
    ): Single<GrandDadsResponse> {
        val baseAdRequestInfo = adRequestInfo.baseAdRequestInfo
        // Only LIVE and VOD have request counterparts. Every other content mode is sent as
        // UNKNOWN__ instead of failing.
        val contentType = when (baseAdRequestInfo.playerAdTrackingSnapshot.contentMode) {
            ContentMode.LIVE -> AdRequestContentType.LIVE
            ContentMode.VOD -> AdRequestContentType.VOD
            else -> AdRequestContentType.UNKNOWN__
        }
        // Fields wrapped with presentIfNotNull become Absent when their source is null, so the
        // request leaves them out instead of sending null.
        val playerContext = AdRequestPlayerContext(
            contentType = contentType,
            isAutoPlay = false,
            nauthSig = adRequestInfo.accessTokenResponse?.sig ?: "",
            nauthToken = adRequestInfo.accessTokenResponse?.token ?: "",
            videoSessionID = Optional.presentIfNotNull(
                baseAdRequestInfo.playerAdTrackingSnapshot.videoSessionId
            ),
            playerSizeMode = Optional.presentIfNotNull(
                baseAdRequestInfo.playerAdTrackingSnapshot.playerSize?.trackingString
            ),
            raidID = Optional.presentIfNotNull(raidId)
        )
        // Amazon builds report "amazon" as the client app and all other builds report "android".
        // The version name is always sent as appVersion.
        val clientContext = AdRequestClientContext(
            isAudioOnly = appState.audioOnly,
            isMiniTheater = adRequestInfo.playerMode.isMiniPlayerMode(),
            isPIP = appState.pipMode,
            isUsingExternalPlayback = appState.chromecast,
            clientApp = Optional.Present(if (buildConfigUtil.isAmazonBuild()) PLATFORM_AMAZON else PLATFORM_ANDROID),
            appVersion = Optional.Present(buildConfig.versionName)
        )
        // The same adSessionId fills both adSessionID and twitchCorrelator.
        val adRequestContext = AdRequestContext(
            adSessionID = baseAdRequestInfo.playerAdTrackingSnapshot.adSessionId,
            clientContext = clientContext,
            commercialID = Optional.presentIfNotNull(baseAdRequestInfo.playerAdTrackingSnapshot.commercialId),
            duration = adRequestInfo.timeBreakSec.toInt(),
            isVLM = Optional.Present(baseAdRequestInfo.playerAdTrackingSnapshot.isViewerLevelMidroll),
            game = Optional.presentIfNotNull(baseAdRequestInfo.channel.game),
            playerContext = playerContext,
            rollType = when (baseAdRequestInfo.playerAdTrackingSnapshot.position) {
                // This when has no else branch, so adding an AdBreakPosition stops compilation
                // until it is mapped here.
                AdBreakPosition.Preroll -> AdrollType.PREROLL
                AdBreakPosition.Midroll -> AdrollType.MIDROLL
                AdBreakPosition.Postroll -> AdrollType.POSTROLL
            },
            twitchCorrelator = Optional.Present(baseAdRequestInfo.playerAdTrackingSnapshot.adSessionId),
            adFormat = Optional.Present(baseAdRequestInfo.playerAdTrackingSnapshot.adFormat.trackingString)
        )
        // A response without adContext becomes AdContextUnavailable, a normal emission that
        // callers must handle, not an error on the Single.
        return gqlService.singleForQuery<GrandDadsQuery.Data, GrandDadsResponse>(
            query = GrandDadsQuery(
                context = adRequestContext
            ),
            transformer = { result ->
                result.adContext?.let {
                    GrandDadsResponse.Success(
                        it.radToken,
                        it.declineState.shouldDecline,
                        it.declineState.reason
                    )
                } ?: GrandDadsResponse.AdContextUnavailable
            }
        )
    }

    companion object {
        private const val PLATFORM_AMAZON = "amazon"
        private const val PLATFORM_ANDROID = "android"
    }
}
