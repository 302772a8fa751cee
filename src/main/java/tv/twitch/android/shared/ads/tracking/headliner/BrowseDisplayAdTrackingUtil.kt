/*
 * Builds the property maps sent with browse display-ad tracking events for in-feed and headliner
 * ads. Each public builder starts from createSharedTrackingProperties, which sets device, session,
 * login and GDPR fields. It then adds creative, ad ID and size fields from whichever ad model it
 * is given, and finally sets placement and format. A companion helper turns decline reasons into a
 * JSON object string.
 */
package tv.twitch.android.shared.ads.tracking.headliner

import com.google.gson.JsonObject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse
import tv.twitch.android.shared.ads.tracking.GdprPropertiesProvider
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.util.DeviceUtil

class BrowseDisplayAdTrackingUtil @Inject constructor(
    @Named("uniqueDeviceId") private val deviceIdentifier: String,
    private val gdprPropertiesProvider: GdprPropertiesProvider,
    private val twitchAccountManager: TwitchAccountManager,
) {

    /**
     * This overload reads the API response; if the response is null, the creative, ad ID and size
     * keys are left out.
     */
    fun createInFeedAdTrackingProperties(
        adSessionId: String,
        adInfoApi: BrowseDisplayAdResponse?,
        displayAdType: DisplayAdType,
    ): MutableMap<String, Any?> {
        val properties = createSharedTrackingProperties(adSessionId)
        attachPropertiesFromDisplayAdResponse(properties, adInfoApi)
        attachInFeedAdProperties(properties, displayAdType)
        return properties
    }

    /**
     * Same as the overload above, but it reads the pixel width and height from DisplayAdInfo.
     */
    fun createInFeedAdTrackingProperties(
        adSessionId: String,
        adInfoReadable: DisplayAdInfo?,
        displayAdType: DisplayAdType,
    ): MutableMap<String, Any?> {
        val properties = createSharedTrackingProperties(adSessionId)
        attachPropertiesFromDisplayAdInfo(properties, adInfoReadable)
        attachInFeedAdProperties(properties, displayAdType)
        return properties
    }

    private fun attachInFeedAdProperties(
        map: MutableMap<String, Any?>,
        displayAdType: DisplayAdType,
    ) {
        // For types with no placement, such as Banner, the key is still written, with a null
        // value.
        map[EventProperty.AD_PLACEMENT.toString()] = getAdPlacement(displayAdType)
        map[EventProperty.FORMAT_NAME.toString()] = "DISPLAY"
        map[EventProperty.REQUESTED_FORMAT.toString()] = "DISPLAY"
    }

    private fun getAdPlacement(displayAdType: DisplayAdType): String? {
        // This is a when expression, so adding a DisplayAdType without a branch here fails to
        // compile. Feed placements are upper-case and headliner is lower-case.
        return when (displayAdType) {
            DisplayAdType.MidFeed -> "MID-FEED"
            DisplayAdType.FirstFeed -> "FIRST-FEED"
            DisplayAdType.Headliner -> "headliner"
            DisplayAdType.Banner, DisplayAdType.Skyscraper, DisplayAdType.Squeezeback, DisplayAdType.LeftThird -> null
        }
    }

    private fun createSharedTrackingProperties(adSessionId: String): MutableMap<String, Any?> {
        // LinkedHashMap keeps insertion order, so keys added later by GDPR or by the ad-specific
        // steps come after these.
        val properties: MutableMap<String, Any?> = LinkedHashMap()

        // The user-agent key is left out entirely when DeviceUtil returns null.
        DeviceUtil.getUserAgent()?.let {
            properties[EventProperty.USER_AGENT.toString()] = it
        }

        properties[EventProperty.DEVICE_ID.toString()] = deviceIdentifier
        // The one session ID is written under three keys: both correlators and the ad session ID.
        properties[EventProperty.MOBILE_LATENCY_CORRELATOR.toString()] = adSessionId
        properties[EventProperty.TWITCH_CORRELATOR.toString()] = adSessionId
        properties[EventProperty.AD_SESSION_ID.toString()] = adSessionId
        properties[EventProperty.AD_TYPE.toString()] = "display"
        properties[EventProperty.IS_MAFS.toString()] = false
        properties["logged_in"] = twitchAccountManager.isLoggedIn

        // This runs after the shared fields are set, so the provider receives the full shared map.
        gdprPropertiesProvider.attachGdprTrackingProperties(properties)
        return properties
    }

    private fun attachPropertiesFromDisplayAdResponse(
        properties: MutableMap<String, Any?>,
        adInfoApi: BrowseDisplayAdResponse?,
    ) {
        // creativeId is stored under both creative_id and tas_creative_id.
        adInfoApi?.let {
            properties["creative_id"] = it.creativeId
            properties["tas_creative_id"] = it.creativeId
            properties["ad_id"] = it.adId
            // The size is width then height, so 300 and 250 give "300x250".
            properties["ad_size"] = "${it.width}x${it.height}"
        }
    }

    private fun attachPropertiesFromDisplayAdInfo(
        properties: MutableMap<String, Any?>,
        displayAdInfo: DisplayAdInfo?,
    ) {
        displayAdInfo?.let {
            properties["creative_id"] = it.creativeId
            properties["tas_creative_id"] = it.creativeId
            properties["ad_id"] = it.adId
            properties["ad_size"] = "${it.widthPx}x${it.heightPx}"
        }
    }

    /**
     * Headliner events read the API response model and use the fixed format BDA instead of
     * DISPLAY.
     */
    fun createHeadlinerTrackingProperties(
        adSessionId: String,
        headlinerAd: BrowseDisplayAdResponse?,
    ): MutableMap<String, Any?> {
        val properties = createSharedTrackingProperties(adSessionId)

        attachPropertiesFromDisplayAdResponse(properties, headlinerAd)
        properties[EventProperty.AD_PLACEMENT.toString()] = "headliner"
        properties[EventProperty.FORMAT_NAME.toString()] = "BDA"
        properties[EventProperty.REQUESTED_FORMAT.toString()] = "BDA"

        return properties
    }

    companion object {
        /**
         * Each reason becomes a key with value true, so ["a","b"] gives {"a":true,"b":true}. A
         * duplicate reason leaves a single key, and an empty list gives {}.
         */
        fun createDeclineReasonMapString(reasons: List<String>): String {
            val obj = JsonObject()
            reasons.forEach { obj.addProperty(it, true) }
            return obj.toString()
        }
    }
}
