/*
 * Fetches bounty tracking URLs for a stream while allowing only one request at a time, using a
 * single fixed in-flight key in the base fetcher's bookkeeping.
 */
package tv.twitch.android.shared.player

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.privacy.VendorConsent
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.network.BountyApi

class BountyFetcher @Inject constructor(
    private val bountyApi: BountyApi
) : BaseFetcher<String, BountyApi.TrackingData>(RefreshPolicy.createAlwaysRefresh()) {
    private val TRACKING_URLS = "tracking_urls"

    fun getTrackingUrls(
        streamModel: StreamModel,
        vendorConsent: VendorConsent
    ): Maybe<List<BountyApi.TrackingData>> {
        // A call made while a request is pending completes empty at once, so its subscriber gets
        // neither a list nor an error.
        return if (isRequestInFlight(TRACKING_URLS)) {
            Maybe.empty()
        } else {
            setRequestInFlight(TRACKING_URLS, true)
            bountyApi.getTrackingUrls(streamModel, vendorConsent).toMaybe()
                .doFinally {
                    setRequestInFlight(TRACKING_URLS, false)
                }
        }
    }
}
