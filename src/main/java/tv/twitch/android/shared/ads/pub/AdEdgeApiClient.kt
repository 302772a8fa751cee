package tv.twitch.android.shared.ads.pub

import io.reactivex.Flowable
import tv.twitch.android.shared.ads.models.edge.api.AdEdgeResponse

/** Asks the ad server for the next ad of the theatre's ad session. */
interface AdEdgeApiClient {

    fun requestAd(): Flowable<AdEdgeResponse>
}
