/*
 * Builds a VAST document holding one ad, and copies SureStream verification data into that ad's
 * inline verification list. The public method creates the VAST, ad and inline shells, and the
 * private helper maps each SureStream verification to a VAST verification. The mapping copies
 * vendor, parameters, tracking events and JavaScript resources as they are. An empty verification
 * list still yields one ad, with an empty verification list.
 */
package tv.twitch.android.shared.ads.omsdk

import javax.inject.Inject
import tv.twitch.android.models.ads.SureStreamAdVerifications
import tv.twitch.android.models.ads.SureStreamVerification
import tv.twitch.android.shared.ads.models.sdk.AdVerifications
import tv.twitch.android.shared.ads.models.sdk.InlineType
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.VerificationType
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType

/**
 * Class for bridging the [SureStreamAdVerifications] type with [VAST].
 */
class SureStreamAdVerificationsBridge @Inject constructor() {

    /**
     * Converts a [SureStreamAdVerifications] to a [VAST] holding a single inline ad.
     *
     * @param adId ID set on the created ad.
     * @param verifications The verifications to put into the ad.
     */
    fun convertAdVerificationsToVast(
        adId: String,
        verifications: SureStreamAdVerifications
    ): VAST {
        val vast = VAST()
        // The single ad carries adId, and the ad's inline section carries all converted
        // verifications in input order.
        vast.ads.add(
            VAST.Ad().apply {
                addId(adId)
                inLine = InlineType().apply {
                    adVerifications = AdVerifications().apply {
                        verification.addAll(
                            convertFromSureStreamVerifications(verifications.verifications)
                        )
                    }
                }
            }
        )
        return vast
    }

    /**
     * The map is one-to-one and keeps order, so two SureStream verifications give two
     * VerificationType entries in the same order.
     */
    private fun convertFromSureStreamVerifications(
        verifications: List<SureStreamVerification>
    ) = verifications.map { verification ->
        val verifications = verification.trackingEvents
        VerificationType().apply {
            vendor = verification.vendor
            verificationParameters = verification.verificationParams
            // Each tracking event becomes a Tracking built with its value first and its event
            // second, collected into a mutable list.
            trackingEvents = TrackingEventsVerificationType(
                verifications.map {
                    TrackingEventsVerificationType.Tracking(
                        it.value,
                        it.event
                    )
                }.toMutableList()
            )
            javaScriptResource.addAll(
                verification.javaScriptResources.map { javaScriptResource ->
                    VerificationType.JavaScriptResource().apply {
                        // The resource uri becomes the element's text value, while apiFramework
                        // and browserOptional go through their setters.
                        value = javaScriptResource.uri
                        setApiFramework(javaScriptResource.apiFramework)
                        setBrowserOptional(javaScriptResource.browserOptional)
                    }
                }
            )
        }
    }
}
