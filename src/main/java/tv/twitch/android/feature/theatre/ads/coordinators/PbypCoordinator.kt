/*
 * Connects the Pbyp presenter to a view and to live ad signals. The constructor registers the
 * presenter as an internal lifecycle object. inflateAndBindPbypForRxLive then attaches the view
 * delegate, may route multi-ad-format allocation into the presenter's midroll observer, binds main
 * player tracking, and finally feeds the shared ad-metadata stream into the presenter.
 */
package tv.twitch.android.feature.theatre.ads.coordinators

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.pbyp.AbstractPbypViewDelegate
import tv.twitch.android.feature.pbyp.PbypPresenter
import tv.twitch.android.feature.theatre.ads.LiveAdsAllocationPresenter
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker

class PbypCoordinator @Inject constructor(
    private val pbypPresenter: PbypPresenter,
    private val parseAdPlayerEventExperiment: ParseAdPlayerEventExperiment,
    private val playerAdEventDataProvider: DataProvider<PlayerEvent.Metadata.Ads>
) : BasePresenter() {

    init {
        registerInternalObjectForLifecycleEvents(pbypPresenter)
    }

    fun inflateAndBindPbypForRxLive(
        pbypViewDelegateWrapper: AbstractPbypViewDelegate,
        liveAdsAllocationPresenter: LiveAdsAllocationPresenter,
        playerTracker: IPlayerPresenterTracker
    ) {
        pbypPresenter.attachViewDelegate(pbypViewDelegateWrapper)

        // Multi-ad-format allocation is bound only when the experiment says MAF ad events should
        // be parsed; otherwise this path gives the presenter no midroll allocation.
        if (parseAdPlayerEventExperiment.shouldParseMAFAdEvent()) {
            liveAdsAllocationPresenter.bindMultiAdFormatAllocation(pbypPresenter.midrollObserver())
        }
        pbypPresenter.bindMainPlayerTracking(playerTracker)
        bindViewerLevelAdsPbyp(playerAdEventDataProvider.dataObserver())
    }

    private fun bindViewerLevelAdsPbyp(
        flowable: Flowable<PlayerEvent.Metadata.Ads>
    ) {
        pbypPresenter.bindPlayerMetadataForVLA(flowable)
    }
}
