/*
 * Fetches a headliner display ad and turns it into a DisplayAdInfo. The Retrofit Result comes from
 * a JSON override given by AdOverrideProvider when one parses, and otherwise from
 * BrowseDisplayAdEdgeApiClient. requestBrowseDisplayAd sorts that Result into no-ad, error or
 * success and reports each case to HeadlinerAdTracker. Only a success body is mapped into a
 * DisplayAdInfo. Errors raised by the Single itself are tracked and still passed on to the
 * subscriber.
 */
package tv.twitch.android.shared.ad.edge.api.headliner

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import tv.twitch.android.shared.ad.edge.api.browse.BrowseDisplayAdEdgeApiClient
import tv.twitch.android.shared.ads.debug.AdOverrideProvider
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse
import tv.twitch.android.shared.ads.tracking.headliner.HeadlinerAdTracker
import tv.twitch.android.util.Optional

class HeadlinerAdEdgeApiClient @Inject constructor(
    private val adOverrideProvider: AdOverrideProvider,
    private val gson: Gson,
    private val headlinerAdTracker: HeadlinerAdTracker,
    private val browseDisplayAdEdgeApiClient: BrowseDisplayAdEdgeApiClient,
) {

    /**
     * Sends a browse display ad request to the ad-edge servers
     *
     * @param adSessionId The ad session the request belongs to
     */
    fun requestBrowseDisplayAd(
        adSessionId: String,
    ): Single<Optional<DisplayAdInfo>> {
        return requestBrowseDisplayAdFromAdEdge(adSessionId)
            .map { result ->
                val requestResponse = result.response()
                // Retrofit gives a null body for a 204, so this value alone cannot tell an empty
                // fill from a failed request.
                val browseDisplayAdResponse = result.response()?.body()

                // Order matters here: the 204 check must come before the null-body check, or every
                // empty fill would be tracked as a request error.
                when {
                    // A 204 means ad-edge had no ad to serve
                    requestResponse != null && requestResponse.code() == 204 -> {
                        headlinerAdTracker.trackAdEdgeNoAdResponse()
                        headlinerAdTracker.trackBidParseSuccess(0)
                        Optional.empty()
                    }
                    // Covers transport failures and non-2xx replies. For a 500, for example,
                    // result.isError is false but body() is null, and since result.error() is null
                    // the tracker receives "unknown error".
                    result.isError || browseDisplayAdResponse == null -> {
                        headlinerAdTracker.trackAdEdgeRequestError(result.error()?.message ?: "unknown error")
                        Optional.empty()
                    }
                    else -> {
                        headlinerAdTracker.trackAdEdgeRequestResponse(browseDisplayAdResponse)
                        headlinerAdTracker.trackBidParseSuccess(1)
                        Optional.of(browseDisplayAdResponse)
                    }
                }
            }
            .doOnError { error ->
                headlinerAdTracker.trackAdEdgeRequestError(error.message ?: "network error")
            }
            .map { adResponse ->
                adResponse.get()?.let { response ->
                    Optional.of(
                        DisplayAdInfo(
                            widthPx = response.width,
                            heightPx = response.height,
                            impressionUrl = response.impressionUrl,
                            displayAdType = DisplayAdType.Headliner,
                            0,
                            htmlContent = response.creativeHtml,
                            adId = response.adId,
                            creativeId = response.creativeId,
                            creativeCfId = response.creativeCfId,
                            programId = response.programId,
                            transparencyInfo = response.transparencyInfo,
                        ),
                    )
                } ?: Optional.empty()
            }
    }

    /**
     * A parsed override skips the network call entirely.
     */
    private fun requestBrowseDisplayAdFromAdEdge(adSessionId: String): Single<Result<BrowseDisplayAdResponse>> {
        return maybeDeliverAdOverrideResponse() ?: browseDisplayAdEdgeApiClient
            .requestBrowseDisplayAdFromAdEdge(adSessionId, DisplayAdType.Headliner)
    }

    private fun maybeDeliverAdOverrideResponse(): Single<Result<BrowseDisplayAdResponse>>? {
        val headlinerAdResponseCreativeOverride = adOverrideProvider.getHeadlinerAdResponseCreativeOverride()

        // Malformed override JSON is swallowed here and yields null, so a bad override falls back
        // to the live request instead of failing the Single.
        val adOverrideResponse: BrowseDisplayAdResponse? = try {
            headlinerAdResponseCreativeOverride?.let {
                gson.fromJson(it, BrowseDisplayAdResponse::class.java)
            }
        } catch (e: JsonSyntaxException) {
            null
        }

        return when {
            adOverrideResponse != null -> {
                // This is wrapped as a successful Retrofit Response with a non-null body. The
                // override therefore takes the success branch above and is tracked exactly like a
                // served ad.
                Single.just(Result.response(Response.success(adOverrideResponse)))
            }
            else -> null
        }
    }
}
