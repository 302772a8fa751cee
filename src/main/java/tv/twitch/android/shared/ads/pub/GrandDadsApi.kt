package tv.twitch.android.shared.ads.pub

import io.reactivex.Single
import tv.twitch.android.shared.ads.models.AdRequestInfo

/**
 * Asks the ad service whether an upcoming video ad break should be declined.
 */
interface GrandDadsApi {
    /**
     * raidId is the raid the viewer arrived with, if any.
     */
    fun shouldDeclineAds(
        appState: GrandDadsFetcherAppState,
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        raidId: String?
    ): Single<GrandDadsResponse>
}
