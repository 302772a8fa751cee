/*
 * Turns a VAST AdVerifications DOM node into a list of AdVerification models. parseAdVerifications
 * keeps the child nodes named verification and hands each one to parseVerification. That method
 * reads the vendor attribute and collects JavaScript and executable resources, tracking events and
 * verification parameters from the node's children, all through NodeParserUtils helpers.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedChildNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedNodeValue
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getNodeAttribute
import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.vast.AdVerification
import tv.twitch.android.shared.ads.models.vast.ExecutableResource
import tv.twitch.android.shared.ads.models.vast.JavaScriptResource
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType

object AdVerificationParser2 {

    fun parseAdVerifications(adVerificationsNode: Node): List<AdVerification> {
        return adVerificationsNode.getFormattedChildNodes().getAttributeNodes("verification") { node -> parseVerification(node) }
    }

    internal fun parseVerification(node: Node): AdVerification {
        // Computed once and reused for all four lookups below.
        val childNodes = node.getFormattedChildNodes()
        // browserOptional is true only when the attribute text equals "true", ignoring case; any
        // other value gives false.
        val javaScriptResources = childNodes.getAttributeNodes("javascriptresource") { resourceNode ->
            JavaScriptResource(
                value = resourceNode.getFormattedNodeValue(),
                apiFramework = resourceNode.getNodeAttribute("apiFramework"),
                isBrowserOptional = resourceNode.getNodeAttribute("browserOptional").toBoolean(),
            )
        }
        val executableResources = childNodes.getAttributeNodes("executableresource") { resourceNode ->
            ExecutableResource(
                value = resourceNode.getFormattedNodeValue(),
                apiFramework = resourceNode.getNodeAttribute("apiFramework"),
                type = resourceNode.getNodeAttribute("type"),
            )
        }

        // A missing trackingevents child gives an empty list rather than null, while a missing
        // verificationparameters child leaves verificationParameters null.
        val trackingEventNode = childNodes.getAttributeNode("trackingevents") { trackingNode ->
            trackingNode.getFormattedChildNodes().getAttributeNodes("tracking") { childNode -> NodeParserUtils.parseVerificationTracking(childNode) }
        } ?: emptyList()
        val verificationParametersNode = childNodes.getAttributeNode("verificationparameters") { verificationParametersNode -> verificationParametersNode.getFormattedNodeValue() }

        // vendor comes from an attribute of the verification node itself, not from one of its
        // children.
        return AdVerification(
            vendor = node.getNodeAttribute("vendor"),
            javaScriptResources = javaScriptResources,
            executableResources = executableResources,
            trackingEvents = trackingEventNode,
            verificationParameters = verificationParametersNode,
        )
    }
}
