/*
 * Fetches one in-feed display ad and turns it into a DisplayAdInfo. requestInFeedAd picks a source
 * through requestBrowseDisplayAdFromAdEdge: the dark-launch request, a locally configured override
 * response for mid-feed or first-feed ads, or the normal Ad Edge request tagged with the live or
 * clip type of the injected feed location. The Retrofit Result is sorted into no ad, an ad or an
 * error, each reported to InFeedAdTracker, and only an ad body is mapped into DisplayAdInfo.
 * Failures of the Single itself are tracked and still passed on to the subscriber as errors.
 */
package tv.twitch.android.shared.in_feed_ads.network

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.ad.edge.api.browse.BrowseDisplayAdEdgeApiClient
import tv.twitch.android.shared.ads.debug.AdOverrideProvider
import tv.twitch.android.shared.ads.models.InFeedAdContext
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.AdjacentItem
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.util.Optional

class InFeedAdEdgeApiClient @Inject constructor(
    private val adOverrideProvider: AdOverrideProvider,
    private val gson: Gson,
    private val browseDisplayAdEdgeApiClient: BrowseDisplayAdEdgeApiClient,
    private val inFeedAdTracker: InFeedAdTracker,
    private val injectedFeedLocation: FeedLocation,
) {
    /**
     * Makes a network request to Ad Edge and returns the response.
     *
     * @return An Optional of type [DisplayAdInfo] if the ad request response was successfully parsed.
     * If an ad was not returned (either because the response wasn't in a format we should send
     * forward or there was no ad for us) returns an empty optional.
     */
    fun requestInFeedAd(
        adSessionId: String,
        isDarkLaunch: Boolean,
        adjacentItems: List<AdjacentItem>,
        displayAdType: DisplayAdType
    ): Single<Optional<DisplayAdInfo>> {
        return requestBrowseDisplayAdFromAdEdge(adSessionId, isDarkLaunch, adjacentItems, displayAdType)
            .map { result ->
                val response: Response<BrowseDisplayAdResponse>? = result.response()
                val browseDisplayAdResponse: BrowseDisplayAdResponse? = response?.body()
                val context = InFeedAdContext(
                    adSessionId,
                    displayAdType,
                    browseDisplayAdResponse
                )

                // The 204 case is checked first because a 204 carries no body and would otherwise
                // fall into the error branch.
                when {
                    // Ad Edge returned no ad
                    response?.code() == 204 -> {
                        inFeedAdTracker.trackAdEdgeNoAdResponse(context)
                        // The second argument is 0 here and 1 in the ad branch below.
                        inFeedAdTracker.trackBidParseSuccess(context, 0)
                        Optional.empty()
                    }

                    // Ad Edge responded with an ad
                    !result.isError && browseDisplayAdResponse != null -> {
                        inFeedAdTracker.trackAdEgeRequestResponse(context)
                        inFeedAdTracker.trackBidParseSuccess(context, 1)
                        Optional.of(browseDisplayAdResponse)
                    }

                    // Ad Edge request resulted in an error
                    else -> {
                        // A reply such as a 500 has isError false and a null body, so it lands
                        // here with the message "unknown error" and code 500; a transport failure
                        // has no response, so the code is null and the message comes from error().
                        inFeedAdTracker.trackAdEdgeRequestError(
                            context,
                            result.error()?.message ?: "unknown error",
                            response?.code()
                        )
                        Optional.empty()
                    }
                }
            }.doOnError {
                // Runs only when the Single fails instead of emitting a Result, including
                // exceptions thrown inside the map above; the context has no response, and
                // doOnError does not consume the error, so it still reaches the subscriber.
                val context = InFeedAdContext(adSessionId, displayAdType)
                inFeedAdTracker.trackAdEdgeRequestError(
                    context,
                    it.message ?: "network error"
                )
            }.map {
                // Converts the raw body into DisplayAdInfo; displayAdType comes from the request
                // rather than the response, and durationSeconds is always 0.
                val adInfo: BrowseDisplayAdResponse? = it.get()
                when (adInfo) {
                    null -> Optional.empty()
                    else -> Optional.of(
                        DisplayAdInfo(
                            widthPx = adInfo.width,
                            heightPx = adInfo.height,
                            impressionUrl = adInfo.impressionUrl,
                            displayAdType = displayAdType,
                            durationSeconds = 0,
                            htmlContent = adInfo.creativeHtml,
                            adId = adInfo.adId,
                            creativeId = adInfo.creativeId,
                            creativeCfId = adInfo.creativeCfId,
                            programId = adInfo.programId,
                            transparencyInfo = adInfo.transparencyInfo,
                        )
                    )
                }
            }
    }

    private fun requestBrowseDisplayAdFromAdEdge(
        adSessionId: String,
        isDarkLaunch: Boolean,
        adjacentItems: List<AdjacentItem>,
        displayAdType: DisplayAdType
    ): Single<Result<BrowseDisplayAdResponse>> {
        // Dark launch takes precedence and skips both the override and the adjacent items;
        // otherwise an override that parses replaces the network call entirely.
        return when{
            isDarkLaunch -> browseDisplayAdEdgeApiClient.requestForMfaDarkLaunch(adSessionId)
            else -> maybeDeliverAdOverrideResponse(displayAdType) ?: browseDisplayAdEdgeApiClient.requestBrowseDisplayAdFromAdEdge(
                adSessionId,
                displayAdType,
                adjacentItems,
                getVodType().value
            )
        }
    }

    /**
     * Wraps a parsed override in a successful Result, so it flows through the same ad branch in
     * requestInFeedAd as a real reply with a body; returns null when the type has no override or
     * its JSON fails to parse, letting the caller fall back to Ad Edge.
     */
    private fun maybeDeliverAdOverrideResponse(type: DisplayAdType): Single<Result<BrowseDisplayAdResponse>>? {
        val adResponse = when (type) {
            DisplayAdType.MidFeed -> adOverrideProvider.getMidAdResponseCreativeOverride()
            DisplayAdType.FirstFeed -> adOverrideProvider.getFirstFeedAdResponseCreativeOverride()

            // Only MidFeed and FirstFeed can be overridden; listing every other type keeps the
            // when exhaustive, so a new DisplayAdType must be handled here before this compiles.
            DisplayAdType.LeftThird,
            DisplayAdType.Squeezeback,
            DisplayAdType.Headliner,
            DisplayAdType.Banner,
            DisplayAdType.Skyscraper -> null
        }?.let {
            try {
                gson.fromJson(it, BrowseDisplayAdResponse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

        return if (adResponse != null) {
            Single.just(Result.response(Response.success(adResponse)))
        } else null
    }

    /**
     * Maps the injected feed location to the content type sent to Ad Edge, e.g. CLIPS_FOLLOWS
     * sends "clip"; because the when is exhaustive, a new FeedLocation needs a case here.
     */
    private fun getVodType(): VodType {
        return when (injectedFeedLocation) {
            FeedLocation.DISCOVER_LIVE,
            FeedLocation.LIVE_CATEGORY,
            FeedLocation.LIVE_FOLLOWS -> VodType.LIVE

            FeedLocation.DISCOVER_CLIPS,
            FeedLocation.CLIPS_CATEGORY,
            FeedLocation.CLIPS_FOLLOWS -> VodType.CLIP
        }
    }

    /**
     * value is the string passed as the last argument of the Ad Edge request.
     */
    enum class VodType(val value: String) {
        LIVE("live"),
        CLIP("clip")
    }
}
