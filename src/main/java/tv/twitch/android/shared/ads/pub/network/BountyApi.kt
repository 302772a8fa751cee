/*
 * Contract that fetches a stream's tracking entries under vendor consent, and fires a tracking URL
 * as a Completable.
 */
package tv.twitch.android.shared.ads.pub.network

import io.reactivex.Completable
import io.reactivex.Single
import tv.twitch.android.models.privacy.VendorConsent
import tv.twitch.android.models.streams.StreamModel

interface BountyApi {

    class TrackingData(
        val origin: String,
        val service: String,
        val type: String,
        val url: String,
        val minTimeWatchedForBountyCompletion: Int
    ) {
        /**
         * The id joins origin with the watch-time threshold, so origin "a" with 30 gives "a30".
         */
        val id = origin + minTimeWatchedForBountyCompletion
    }

    fun fireTrackingUrl(url: String): Completable
    fun getTrackingUrls(
        stream: StreamModel,
        vendorConsent: VendorConsent
    ): Single<List<TrackingData>>
}
