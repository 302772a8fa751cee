/*
 * Gets a channel's tracking pixels through a GraphQL query that carries the viewer's per-vendor
 * consent flags. It also fires a given tracking URL with a bare GET through Retrofit. Callers get
 * the pixel list from getTrackingUrls and then pass each URL to fireTrackingUrl.
 */
package tv.twitch.android.shared.ads.network

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import tv.twitch.android.models.privacy.VendorConsent
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.ads.pub.network.BountyApi
import tv.twitch.gql.BountyQuery

class BountyApiImpl @Inject constructor(
    @Named("krakenRetrofit") retrofit: Retrofit,
    private val graphQlService: GraphQlService
) : BountyApi {
    /**
     * The Retrofit proxy is created once here and reused for every fired URL.
     */
    private val bountyService = retrofit.create(BountyService::class.java)

    /**
     * Each vendor's consent is reduced to a boolean from isGiven and passed as its own query
     * variable.
     */
    override fun getTrackingUrls(streamModel: StreamModel, vendorConsent: VendorConsent): Single<List<BountyApi.TrackingData>> {
        val amazonConsentStatus = vendorConsent.amazonConsentStatus.isGiven
        val googleConsentStatus = vendorConsent.googleConsentStatus.isGiven
        val comscoreConsentStatus = vendorConsent.comscoreConsentStatus.isGiven
        val salesforceConsentStatus = vendorConsent.salesforceConsentStatus.isGiven
        val nielsenConsentStatus = vendorConsent.nielsenConsentStatus.isGiven
        val channelId = streamModel.getChannelId().toString()

        // A missing user, ad properties or pixel list yields an empty list. A null origin becomes
        // an empty string and a null time offset becomes 0 seconds, so a pixel with no offset
        // counts as complete at once.
        return graphQlService.singleForQuery(
            BountyQuery(channelId, amazonConsentStatus, googleConsentStatus, comscoreConsentStatus, salesforceConsentStatus, nielsenConsentStatus),
            { bountyData: BountyQuery.Data ->
                bountyData.user?.adProperties?.trackingPixels?.map { trackingPixel ->
                    BountyApi.TrackingData(
                        origin = trackingPixel.origin.orEmpty(),
                        service = trackingPixel.service,
                        type = trackingPixel.type.toString(),
                        url = trackingPixel.url,
                        minTimeWatchedForBountyCompletion = trackingPixel.timeOffsetSeconds ?: 0
                    )
                }.orEmpty()
            },
            true
        )
    }

    /**
     * The Completable completes when the GET succeeds; no response body is read.
     */
    override fun fireTrackingUrl(url: String): Completable = bountyService.trackUrl(url)

    private interface BountyService {
        @GET
        fun trackUrl(@Url url: String): Completable
    }
}
