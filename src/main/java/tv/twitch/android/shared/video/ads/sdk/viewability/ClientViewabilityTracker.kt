/*
 * Sends ad-verification analytics events for client-side viewability measurement, and also files a
 * tagged non-fatal report for errors that carry a throwable. Each public tracking method funnels
 * into trackEvent. That method builds one property map from the current trackingVideoAdType, then
 * adds a fixed client context, the verification details of the given ViewabilityProperties and any
 * extra properties. It hands the map to the analytics tracker under one of the event names in the
 * companion object. The nested AdVerificationContext derives an ad's position and the total ad
 * count from a parsed VAST document.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.VerificationType
import tv.twitch.android.shared.ads.tracking.TrackingVideoAdType
import tv.twitch.android.shared.ads.tracking.VideoAdTrackingUtil
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.LogTag

class ClientViewabilityTracker @Inject constructor(
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val analyticsTracker: AnalyticsTracker,
    private val crashReporterUtil: CrashReporterUtil,
    private val context: Context
) {

    /**
     * Shared by every later tracking call: the ad type set here decides the base properties of
     * each event. While it is null, events carry only the context, verification and extra
     * properties.
     */
    var trackingVideoAdType: TrackingVideoAdType? = null

    /**
     * The parsed, domain-swapped and started events differ only in their event name; all three
     * send the given verification properties with no extra map.
     */
    fun trackAdVerificationParsed(viewabilityProperties: ViewabilityProperties) {
        trackEvent(ANALYTICS_TRACK_EVENT_PARSED, viewabilityProperties)
    }

    fun trackAdVerificationDomainSwapped(viewabilityProperties: ViewabilityProperties) {
        trackEvent(ANALYTICS_TRACK_EVENT_DOMAIN_SWAPPED, viewabilityProperties)
    }

    fun trackAdVerificationStarted(viewabilityProperties: ViewabilityProperties) {
        trackEvent(ANALYTICS_TRACK_EVENT_STARTED, viewabilityProperties)
    }

    fun trackAdVerificationNotExecuted(verificationType: VerificationType) {
        // No ViewabilityProperties exist here, so vendor, parameters and script come from the
        // VerificationType itself. The script is the first JavaScript resource, or null when that
        // list is empty.
        val properties = mutableMapOf(
            ANALYTICS_PROPERTY_NAME_VENDOR to verificationType.vendor,
            ANALYTICS_PROPERTY_NAME_VERIFICATION_PARAMS to verificationType.verificationParameters,
            ANALYTICS_PROPERTY_NAME_VERIFICATION_SCRIPT to verificationType.javaScriptResource.firstOrNull()
        )
        trackEvent(ANALYTICS_TRACK_EVENT_NOT_EXECUTED, viewabilityProperties = null, propertiesMap = properties)
    }

    fun trackAdVerificationError(
        viewabilityProperties: ViewabilityProperties?,
        errorCode: Int,
        @StringRes errorStringRes: Int,
        throwable: Throwable? = null
    ) {
        // log crash reporter
        throwable?.let {
            // Only errors passed with a throwable reach the crash reporter. The analytics event
            // below is sent either way, with the error text resolved from the same string
            // resource.
            crashReporterUtil.logTaggedNonFatalException(LogTag.ADS, it, errorStringRes)
        }

        // track analytics
        trackEvent(
            ANALYTICS_TRACK_EVENT_ERROR,
            viewabilityProperties,
            mutableMapOf(
                ANALYTICS_PROPERTY_NAME_ERROR_CODE to errorCode,
                ANALYTICS_PROPERTY_NAME_ERROR_MESSAGE to context.resources.getString(errorStringRes)
            )
        )
    }

    fun trackAdVerificationErrorForEach(
        viewabilityProperties: List<ViewabilityProperties>,
        errorCode: Int,
        @StringRes errorStringRes: Int,
        throwable: Throwable?
    ) {
        // Sends one error event per entry and logs the shared throwable once per entry too; an
        // empty list sends nothing.
        viewabilityProperties.forEach {
            trackAdVerificationError(
                viewabilityProperties = it,
                errorCode = errorCode,
                errorStringRes = errorStringRes,
                throwable = throwable
            )
        }
    }

    private fun trackEvent(
        eventName: String,
        viewabilityProperties: ViewabilityProperties?,
        propertiesMap: Map<String, Any?>? = null
    ) {
        // The property is read once into adType so each branch can use its subtype. Client starts
        // from the default ad-request map plus metadata when present, SureStream from an empty map
        // filled with its metadata, and null from an empty map.
        val trackingProperties = when (val adType = trackingVideoAdType) {
            is TrackingVideoAdType.Client -> {
                videoAdTrackingUtil
                    .createDefaultVideoAdPropertiesMap(adType.adRequestInfo)
                    .apply { adType.adMetadata?.let { metadata -> videoAdTrackingUtil.addMetedataProperties(this, metadata) } }
            }
            is TrackingVideoAdType.SureStream -> {
                mutableMapOf<String, Any?>().apply {
                    videoAdTrackingUtil.attachSureStreamMetadataProperties(this, adType.sureStreamAdMetadata)
                }
            }
            null -> {
                mutableMapOf()
            }
        }

        // Written after the base map, so it replaces any context value there. Entries in
        // propertiesMap are added last and can still override it, as they can the vendor and
        // verification keys.
        trackingProperties[ANALYTICS_PROPERTY_NAME_CONTEXT] = ANALYTICS_PROPERTY_CONTEXT_CLIENT

        // add verification properties (ad position and total ads only if they have not already been set above)
        viewabilityProperties?.let {
            trackingProperties[ANALYTICS_PROPERTY_NAME_VENDOR] = it.vendorName
            trackingProperties[ANALYTICS_PROPERTY_NAME_VERIFICATION_SCRIPT] = it.verificationScript
            trackingProperties[ANALYTICS_PROPERTY_NAME_VERIFICATION_PARAMS] = it.verificationParams
            if (!trackingProperties.containsKey(ANALYTICS_PROPERTY_NAME_AD_POSITION))
                trackingProperties[ANALYTICS_PROPERTY_NAME_AD_POSITION] = it.adPosition
            if (!trackingProperties.containsKey(ANALYTICS_PROPERTY_NAME_TOTAL_ADS))
                trackingProperties[ANALYTICS_PROPERTY_NAME_TOTAL_ADS] = it.totalAds
        }

        // add any additional properties
        propertiesMap?.let { trackingProperties.putAll(it) }

        analyticsTracker.trackEvent(eventName, trackingProperties)
    }

    data class AdVerificationContext(
        val adId: String,
        val adPosition: Int,
        val totalAds: Int
    ) {
        companion object {
            /**
             * Example: with three ads and no sequence, where vastAd has the second inlineAdId,
             * this gives adPosition 1 and totalAds 3. Positions taken from the index start at
             * zero, and an id not found in the list gives -1.
             */
            fun fromVastAd(vastAd: VAST.Ad, vast: VAST): AdVerificationContext {
                vast.ads.sorted()
                val adId = vastAd.inlineAdId
                val totalAds = vast.ads.size

                // fall back to the ad's index in the VAST when no sequence is given
                val sequence = vastAd.sequence ?: vast.ads.indexOfFirst { it.inlineAdId == vastAd.inlineAdId }
                return AdVerificationContext(
                    adId = adId,
                    adPosition = sequence,
                    totalAds = totalAds
                )
            }
        }
    }

    companion object {
        /** General Analytics Constants **/
        private const val ANALYTICS_PROPERTY_CONTEXT_CLIENT = "client"

        /** [ClientViewabilityTracker] Ad Verification Specific Constants **/
        // event names
        private const val ANALYTICS_TRACK_EVENT_PARSED = "ad_verification_parsed"
        private const val ANALYTICS_TRACK_EVENT_DOMAIN_SWAPPED = "ad_verification_domain_swap"
        private const val ANALYTICS_TRACK_EVENT_STARTED = "ad_verification_start"
        private const val ANALYTICS_TRACK_EVENT_NOT_EXECUTED = "ad_verification_not_executed"
        private const val ANALYTICS_TRACK_EVENT_ERROR = "ad_verification_error"

        // property names
        private const val ANALYTICS_PROPERTY_NAME_CONTEXT = "context"
        private const val ANALYTICS_PROPERTY_NAME_VENDOR = "vendor"
        private const val ANALYTICS_PROPERTY_NAME_VERIFICATION_SCRIPT = "verification_script"
        private const val ANALYTICS_PROPERTY_NAME_VERIFICATION_PARAMS = "verification_params"
        private const val ANALYTICS_PROPERTY_NAME_AD_POSITION = "ad_position"
        private const val ANALYTICS_PROPERTY_NAME_TOTAL_ADS = "total_ads"
        private const val ANALYTICS_PROPERTY_NAME_ERROR_CODE = "error_code"
        private const val ANALYTICS_PROPERTY_NAME_ERROR_MESSAGE = "error_message"
    }
}
