/*
 * Turns a VAST AdVerifications DOM node into VerificationType models. parseAdVerifications keeps
 * only the children named Verification and hands each one to parseVerification. parseVerification
 * reads the vendor attribute, then fills fields from the children it recognizes: tracking events,
 * verification parameters, and executable or JavaScript resources. Any other child is ignored, and
 * parse failures surface as VASTParsingException.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.Locale
import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.sdk.VerificationType
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType

object AdVerificationParser {

    /**
     * Parse AdVerifications Node
     */
    @Throws(VASTParsingException::class)
    fun parseAdVerifications(adVerificationsNode: Node): List<VerificationType> {
        return ParserUtils.getChildNodes(adVerificationsNode).mapNotNull {
            // Names are lowercased with Locale.ENGLISH so matching is case-insensitive and does
            // not depend on the device locale, such as one with Turkish casing rules.
            when (it.nodeName.lowercase(Locale.ENGLISH)) {
                "verification" -> parseVerification(it)
                else -> null
            }
        }
    }

    @Throws(VASTParsingException::class)
    private fun parseVerification(verificationNode: Node): VerificationType {
        val verificationType = VerificationType()
        verificationType.vendor =
            ParserUtils.getNodeAttribute(verificationNode, "vendor", true)
        // Single-valued children overwrite earlier ones, so the last TrackingEvents or
        // VerificationParameters wins. Resource children accumulate, so two ExecutableResource
        // elements give two list entries.
        ParserUtils.getChildNodes(verificationNode).forEach {
            when (it.nodeName.lowercase(Locale.ENGLISH)) {
                "trackingevents" -> {
                    val trackingEventsVerification = mutableListOf<TrackingEventsVerificationType.Tracking>()
                    ParserUtils.getChildNodes(it).forEach { trackingEventNode ->
                        if ("tracking".equals(trackingEventNode.nodeName,
                                ignoreCase = true)) {
                            val tracking =
                                ParserUtils.parseVerificationTracking(trackingEventNode)
                            // Tracking entries that parseVerificationTracking returns as null are
                            // dropped instead of failing the whole verification.
                            if (tracking != null) {
                                trackingEventsVerification.add(tracking)
                            }
                        }
                    }
                    verificationType.trackingEvents = TrackingEventsVerificationType(trackingEventsVerification)
                }
                "verificationparameters" -> {
                    verificationType.verificationParameters = ParserUtils.getNodeValue(it, false)
                }
                "executableresource" -> {
                    val executableResource = VerificationType.ExecutableResource()
                    executableResource.setValue(ParserUtils.getNodeValue(it, false))
                    executableResource.setApiFramework(
                        ParserUtils.getNodeAttribute(it, "apiFramework", false))
                    executableResource.setType(
                        ParserUtils.getNodeAttribute(it, "type", false))
                    verificationType.executableResource.add(executableResource)
                }
                "javascriptresource" -> {
                    val javaScriptResource = VerificationType.JavaScriptResource()
                    javaScriptResource.value = ParserUtils.getNodeValue(it, true)
                    javaScriptResource.setApiFramework(
                        ParserUtils.getNodeAttribute(it, "apiFramework", false))
                    // String.toBoolean gives true only for "true" in any letter case; any other
                    // attribute value gives false.
                    javaScriptResource.setBrowserOptional(
                        ParserUtils.getNodeAttribute(it, "browserOptional", false)
                            .toBoolean())
                    verificationType.javaScriptResource.add(javaScriptResource)
                }
            }
        }
        return verificationType
    }
}
