/*
 * Sends ad-edge requests for browse-page display ads and returns each as an Rx Single of a
 * Retrofit Result. Both request methods first wait for the advertising identifier from
 * AdIdentityManager. They then call the lazily built AdEdgeApi with device, country, consent and
 * user targeting values read at that moment. requestBrowseDisplayAdFromAdEdge maps the
 * DisplayAdType to a format string, serializes adjacent items with Gson, adds blocked creative ids
 * and a test campaign override, and for headliner and in-feed types records an ad_edge_request
 * event before the call. requestForMfaDarkLaunch sends a fixed mid-feed request with hard-coded
 * adjacent items and records no event.
 */
package tv.twitch.android.shared.ad.edge.api.browse

import com.google.gson.Gson
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.retrofit.StringConverterFactory
import tv.twitch.android.provider.experiments.helpers.TargetingParamsProvider
import tv.twitch.android.shared.ad.edge.api.AdEdgeApi
import tv.twitch.android.shared.ads.TcfAdRequestParameterProvider
import tv.twitch.android.shared.ads.debug.AdOverrideProvider
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.AdjacentItem
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse
import tv.twitch.android.shared.ads.pub.BlockedCreativeIdProvider
import tv.twitch.android.shared.ads.tracking.headliner.BrowseDisplayAdTrackingUtil
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.fused.locale.FusedLocaleProvider
import tv.twitch.android.shared.video.ads.sdk.sis.AdIdentityManager

class BrowseDisplayAdEdgeApiClient @Inject constructor(
    @Named("defaultOkHttpClient") private val defaultOkHttpClient: OkHttpClient,
    private val targetingParamsProvider: TargetingParamsProvider,
    private val twitchAccountManager: TwitchAccountManager,
    @Named("uniqueDeviceId") private val deviceId: String,
    private val adIdentityManager: AdIdentityManager,
    private val gson: Gson,
    private val fusedLocaleProvider: FusedLocaleProvider,
    private val tcfAdRequestParameterProvider: TcfAdRequestParameterProvider,
    private val browseDisplayAdTrackingUtil: BrowseDisplayAdTrackingUtil,
    private val analyticsTracker: AnalyticsTracker,
    private val blockedCreativeIdProvider: BlockedCreativeIdProvider,
    private val adOverrideProvider: AdOverrideProvider
) {
    companion object {
        private const val EDGE_BASE_URL = "https://edge.ads.twitch.tv/"
    }

    /**
     * Built on first use, which fixes the OkHttp client, base URL and converters for this client's
     * lifetime. Retrofit tries converter factories in the order added, so scalars are offered a
     * type before Gson and the string converter.
     */
    private val adEdgeApi: AdEdgeApi by lazy {
        Retrofit.Builder()
            .client(defaultOkHttpClient)
            .baseUrl(EDGE_BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(StringConverterFactory.create())
            .build()
            .create(AdEdgeApi::class.java)
    }

    fun requestBrowseDisplayAdFromAdEdge(
        adSessionId: String,
        displayAdType: DisplayAdType,
        adjacentItems: List<AdjacentItem>? = null,
        vodType: String? = null
    ): Single<Result<BrowseDisplayAdResponse>> {
        // Everything inside flatMap runs only after the identifier Single emits, so the tracking
        // event and every provider read happen when the Single is subscribed, not when this method
        // is called.
        return adIdentityManager.getIDFASingle().flatMap { idfaOpt ->
            trackAdEdgeRequest(adSessionId, displayAdType)
            adEdgeApi.requestBrowseDisplayAd(
                adFormat = getAdFormat(displayAdType),
                idfa = idfaOpt.get(),
                adjacentItems = gson.toJson(adjacentItems),
                blockList = blockedCreativeIdProvider.getBlockedCreativeIds()?.joinToString("|"),
                make = targetingParamsProvider.make,
                model = targetingParamsProvider.model,
                deviceId = deviceId,
                deviceType = targetingParamsProvider.deviceType,
                country = fusedLocaleProvider.getCountryCodeFromIp().uppercase(Locale.US),
                os = targetingParamsProvider.os,
                osVersion = targetingParamsProvider.osVersion,
                profileId = adSessionId,
                twitchUserId = twitchAccountManager.getUserId(),
                gdprl = tcfAdRequestParameterProvider.getGdprl(),
                channelOwnerId = adSessionId,
                streamCategory = vodType,
                campaignId = adOverrideProvider.getInFeedTestCampaign(displayAdType)
            )
        }
    }

    /**
     * This when has no else branch, so it must list every DisplayAdType. The four player-side
     * types all share "OTHER".
     */
    private fun getAdFormat(displayAdType: DisplayAdType) = when (displayAdType) {
        DisplayAdType.Headliner -> "HOMEPAGE_HEADLINER"
        DisplayAdType.MidFeed -> "MID_FEED_DISPLAY"
        DisplayAdType.FirstFeed -> "FIRST_FEED_DISPLAY"
        DisplayAdType.Squeezeback,
        DisplayAdType.LeftThird,
        DisplayAdType.Banner,
        DisplayAdType.Skyscraper -> "OTHER"
    }

    /**
     * Requests a mid-feed display ad with fixed adjacent items for the MFA dark launch
     */
    fun requestForMfaDarkLaunch(adSessionId: String): Single<Result<BrowseDisplayAdResponse>> {
        // Uses org.json objects rather than Gson. The List toString yields
        // [{"chanid":"449842776"}, {"chanid":"449842776"}], with the two identical entries
        // separated by ", ".
        val adjacentItems = listOf(
            JSONObject(mapOf("chanid" to "449842776")),
            JSONObject(mapOf("chanid" to "449842776"))
        )
        // Unlike the main request, this one sends no blockList and no campaign override, turns
        // competitive exclusions on, fixes the stream category to "live" and records no analytics
        // event.
        return adIdentityManager.getIDFASingle().flatMap { idfaOpt ->
            adEdgeApi.requestBrowseDisplayAd(
                adFormat = "MID_FEED_DISPLAY",
                idfa = idfaOpt.get(),
                adjacentItems = adjacentItems.toString(),
                blockList = null,
                make = targetingParamsProvider.make,
                model = targetingParamsProvider.model,
                deviceId = deviceId,
                deviceType = targetingParamsProvider.deviceType,
                country = fusedLocaleProvider.getCountryCodeFromIp().uppercase(Locale.US),
                os = targetingParamsProvider.os,
                osVersion = targetingParamsProvider.osVersion,
                profileId = adSessionId,
                twitchUserId = twitchAccountManager.getUserId(),
                gdprl = tcfAdRequestParameterProvider.getGdprl(),
                channelOwnerId = adSessionId,
                includeCompetitiveExclusions = true,
                streamCategory = "live"
            )
        }
    }

    private fun trackAdEdgeRequest(
        adSessionId: String,
        displayAdType: DisplayAdType
    ) {
        // Only the headliner type and the two in-feed types produce properties. Any other type
        // yields null, so no event is sent.
        val trackProperties = when (displayAdType) {
            DisplayAdType.Headliner -> {
                browseDisplayAdTrackingUtil.createHeadlinerTrackingProperties(adSessionId, null)
            }
            DisplayAdType.MidFeed,
            DisplayAdType.FirstFeed -> {
                // No response exists yet, so null is passed, and the cast gives that argument an
                // explicit BrowseDisplayAdResponse? type.
                browseDisplayAdTrackingUtil.createInFeedAdTrackingProperties(adSessionId, null as BrowseDisplayAdResponse?, displayAdType)
            }
            else -> null
        }
        trackProperties?.let {
            analyticsTracker.trackEvent("ad_edge_request", it)
        }
    }
}
