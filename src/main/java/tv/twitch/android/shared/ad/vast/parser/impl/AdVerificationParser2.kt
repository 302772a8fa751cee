package tv.twitch.android.shared.ad.vast.parser.impl

import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.vast.AdVerification
import tv.twitch.android.shared.ads.models.vast.ExecutableResource
import tv.twitch.android.shared.ads.models.vast.JavaScriptResource
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType

object AdVerificationParser2 {

    /**
     * Each child named "verification" yields one AdVerification. Node names are matched against
     * the lower-case names written here.
     */
    fun parseAdVerifications(adVerificationsNode: Node): List<AdVerification> {
        return NodeParserUtils.getAttributeNodes(
            nodes = NodeParserUtils.getFormattedChildNodes(adVerificationsNode),
            nodeName = "verification",
        ) { node -> parseVerification(node) }
    }

    internal fun parseVerification(node: Node): AdVerification {
        val childNodes = NodeParserUtils.getFormattedChildNodes(node)
        val javaScriptResources = NodeParserUtils.getAttributeNodes(
            nodes = childNodes,
            nodeName = "javascriptresource",
        ) { resourceNode ->
            JavaScriptResource(
                value = NodeParserUtils.getFormattedNodeValue(resourceNode),
                apiFramework = NodeParserUtils.getNodeAttribute(resourceNode, "apiFramework"),
                isBrowserOptional = NodeParserUtils.getNodeAttribute(resourceNode, "browserOptional").toBoolean(),
            )
        }
        val executableResources = NodeParserUtils.getAttributeNodes(
            nodes = childNodes,
            nodeName = "executableresource",
        ) { resourceNode ->
            ExecutableResource(
                value = NodeParserUtils.getFormattedNodeValue(resourceNode),
                apiFramework = NodeParserUtils.getNodeAttribute(resourceNode, "apiFramework"),
                resourceType = NodeParserUtils.getNodeAttribute(resourceNode, "type"),
            )
        }

        // A missing trackingevents node gives an empty list rather than null.
        val trackingEventNode = NodeParserUtils.getAttributeNode(
            nodes = childNodes,
            nodeName = "trackingevents",
        ) { trackingNode ->
            NodeParserUtils.getAttributeNodes(
                nodes = NodeParserUtils.getFormattedChildNodes(trackingNode),
                nodeName = "tracking",
            ) { childNode -> NodeParserUtils.parseVerificationTracking(childNode) }
        } ?: emptyList()
        // Unlike tracking events, verificationParameters stays null when its node is absent.
        val verificationParametersNode = NodeParserUtils.getAttributeNode(
            nodes = childNodes,
            nodeName = "verificationparameters",
        ) { verificationParametersNode -> NodeParserUtils.getFormattedNodeValue(verificationParametersNode) }

        // vendorKey comes from the verification node's own "vendor" attribute, not from a child
        // node.
        return AdVerification(
            vendorKey = NodeParserUtils.getNodeAttribute(node, "vendor"),
            javaScriptResources = javaScriptResources,
            executableResources = executableResources,
            trackingEvents = trackingEventNode,
            verificationParameters = verificationParametersNode,
        )
    }
}
