/*
 * Routes ads prepared by AdEdgeAllocationPresenter to the component that plays each kind: display
 * ads go to the display ad router, video VAST to the client video ad allocator, and audio VAST to
 * the audio ads foreground presenter. Lifecycle events are passed on to the allocation presenter
 * and LastCommercialIdProvider, and the provider's commercial ids are fed back into allocation.
 * Midroll requests enter through bindMultiAdFormatAllocation and go straight to the allocation
 * presenter, whose show-ad actions come back through showAdFormats.
 */
package tv.twitch.android.feature.theatre.ads

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.foreground.audio.ads.foreground.AudioAdsForegroundPresenter
import tv.twitch.android.feature.theatre.ads.AdEdgeAllocationPresenter.PreparedAdType
import tv.twitch.android.feature.theatre.ads.allocation.ClientVideoAdRequestAllocator
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.PbypMidrollRequest
import tv.twitch.android.models.ads.isPbypEnabled
import tv.twitch.android.shared.ads.models.AdRequest
import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.shared.display.ads.routers.StreamDisplayAdsResponseRouter

class LiveAdsAllocationPresenter @Inject constructor(
    private val adEdgeAllocationPresenter: AdEdgeAllocationPresenter,
    private val streamDisplayAdsResponseRouter: StreamDisplayAdsResponseRouter,
    private val audioAdsForegroundPresenter: AudioAdsForegroundPresenter,
    lastCommercialIdProvider: LastCommercialIdProvider,
    private val clientVideoAdRequestAllocator: ClientVideoAdRequestAllocator,
) : BasePresenter() {

    init {
        // Registering LastCommercialIdProvider here drives its onActive and onInactive, which
        // decide when it listens for broadcast ids.
        registerSubPresentersForLifecycleEvents(adEdgeAllocationPresenter, lastCommercialIdProvider)
        showAdFormats()
        // forward the last commercial id, including ones received while in the background.
        lastCommercialIdProvider.observeLastCommercialId().directSubscribe {
            adEdgeAllocationPresenter.setLastCommercialId(it)
        }
    }

    private fun showAdFormats() {
        adEdgeAllocationPresenter
            .observeShowAdAction()
            .directSubscribe { showAd ->
                when (showAd.preparedAd) {
                    is PreparedAdType.DisplayAd -> {
                        // Visibility time reuses the ad's durationSeconds, the same value used as
                        // the timebreak for video midrolls.
                        streamDisplayAdsResponseRouter.showDisplayAd(
                            multiAdFormat = showAd.preparedAd.multiAdFormat,
                            adSessionId = showAd.preparedAd.adMetadata.adSessionId,
                            displayAdVisibilityTimeSeconds = showAd.preparedAd.adMetadata.durationSeconds,
                            displayAdResponse = showAd.preparedAd.displayAdResponse,
                        )
                    }
                    is PreparedAdType.Vast -> {
                        // UnexpectedVast and NoAdResponse results are dropped without notice, so
                        // only video and audio VAST reach a player.
                        when (val vastResult = showAd.preparedAd.vastConvertedResult) {
                            is VastConvertedResult.VideoVast -> {
                                // The timebreak and commercial id both come from the prepared ad's
                                // metadata, and isPbypEnabled is decided from the prepared ad's
                                // pbypMidrollRequest for that same commercial id.
                                clientVideoAdRequestAllocator.requestAd(
                                    ClientAdRequestMetadata.ClientMidrollMetadata(
                                        timebreakSec = showAd.preparedAd.adMetadata.durationSeconds,
                                        commercialId = showAd.preparedAd.adMetadata.commercialId
                                    ),
                                    AdRequest.MultiAdFormatRequest(
                                        multiAdFormatMetadata = showAd.preparedAd.adMetadata,
                                        vast = vastResult.vast,
                                        isPbypEnabled = showAd.preparedAd.pbypMidrollRequest.isPbypEnabled(
                                            showAd.preparedAd.adMetadata.commercialId
                                        )
                                    )
                                )
                            }
                            is VastConvertedResult.AudioVast -> {
                                // Audio pods skip the client video allocator and go straight to
                                // the foreground audio presenter with the ad metadata.
                                audioAdsForegroundPresenter.startAudioAds(
                                    audioAdsPod = vastResult.audioAdsPod,
                                    multiAdFormatMetadata = showAd.preparedAd.adMetadata
                                )
                            }
                            is VastConvertedResult.UnexpectedVast,
                            is VastConvertedResult.NoAdResponse -> {
                                // nothing to show.
                            }
                        }
                    }
                }
            }
    }

    /**
     * Only forwards the flowable; the ads it leads to arrive later through observeShowAdAction in
     * showAdFormats.
     */
    fun bindMultiAdFormatAllocation(midrollRequestFlowable: Flowable<PbypMidrollRequest>) {
        adEdgeAllocationPresenter.bindMultiAdFormatAllocation(
            midrollRequestFlowable = midrollRequestFlowable
        )
    }
}
