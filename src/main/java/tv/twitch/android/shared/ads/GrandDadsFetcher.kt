/*
 * Asks GrandDadsApi whether an ad request should be declined. It sends the picture-in-picture
 * mode, Chromecast playback and audio-only state, plus an optional raid id taken from the injected
 * Bundle. Chromecast state is read on the main thread, and the API call is then built on the io
 * scheduler.
 */
package tv.twitch.android.shared.ads

import android.os.Bundle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.pub.GrandDadsApi
import tv.twitch.android.shared.ads.pub.GrandDadsFetcherAppState
import tv.twitch.android.shared.ads.pub.GrandDadsResponse
import tv.twitch.android.shared.chromecast.IChromecastHelper

class GrandDadsFetcher @Inject constructor(
    private val grandDadsApi: GrandDadsApi,
    private val chromecastHelper: IChromecastHelper,
    private val args: Bundle
) {

    fun shouldDeclineAds(adRequestInfo: AdRequestInfo.VideoAdRequestInfo): Single<GrandDadsResponse> {
        // This is read when the method is called rather than at subscription, and it is null when
        // the Bundle has no "RaidId".
        val raidId = args.getString("RaidId")
        // fromCallable defers the Chromecast check until subscription, and subscribeOn runs it on
        // the main thread.
        return Single.fromCallable { chromecastHelper.isPlaying }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap { isChromecastPlaying ->
                val appState = GrandDadsFetcherAppState(
                    adRequestInfo.isPlayerInPlayerMode,
                    isChromecastPlaying,
                    adRequestInfo.baseAdRequestInfo.audioOnlyMode
                )
                grandDadsApi.shouldDeclineAds(appState, adRequestInfo, raidId)
            }
    }
}
