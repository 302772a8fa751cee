// Stand-in for the ad edge's allocation service, which can't be reached here: it allocates no ad.
package tv.twitch.android.shared.ads.pub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.shared.ads.models.edge.api.AdEdgeResponse

class UnreachableAdEdgeApiClient @Inject constructor() : AdEdgeApiClient {
    override fun requestAd(): Flowable<AdEdgeResponse> = Flowable.empty()
}
