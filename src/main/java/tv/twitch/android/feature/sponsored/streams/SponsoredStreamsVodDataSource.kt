/*
 * Turns the stream of VOD models into sponsored-stream data, fetched from the API by each VOD's
 * numeric id, which subscribers observe as a data source.
 */
package tv.twitch.android.feature.sponsored.streams

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ads.SponsoredStream
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ads.pub.network.SponsoredStreamsApi

class SponsoredStreamsVodDataSource @Inject constructor(
    private val vodModelProvider: DataProvider<VodModel>,
    private val sponsoredStreamsApi: SponsoredStreamsApi
) : BasePresenter(), SponsoredStreamsDataSource {
    /**
     * Example: VOD A arrives and VOD B follows one second later. switchMap drops A's timer, so
     * only B is fetched, and switchMapSingle discards any response still pending for an earlier
     * VOD once a newer one passes the timer.
     */
    override fun observeModelUpdates(): Flowable<SponsoredStream> {
        // Waits a few seconds after the latest VOD update before fetching its sponsored streams
        return vodModelProvider.dataObserver()
            .switchMap { vodModel -> Flowable.timer(3L, TimeUnit.SECONDS).map { vodModel } }
            .switchMapSingle { sponsoredStreamsApi.fetchVodSponsoredStreamsData(it.numericId.toString()) }
    }
}
