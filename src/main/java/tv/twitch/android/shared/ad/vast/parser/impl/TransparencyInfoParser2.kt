/*
 * Turns a VAST TransparencyInfo DOM node into a TransparencyInfo model. Its child elements are
 * collected once into a map that getAttributeNode searches by name, and each field is converted
 * after lookup. SelectionSignals is read from its own nested child map.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedChildNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedNodeValue
import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.vast.SelectionSignals
import tv.twitch.android.shared.ads.models.vast.TransparencyInfo

object TransparencyInfoParser2 {
    public final fun parseTransparencyInfo(transparencyInfoNode: Node): TransparencyInfo {
        // This map is built once and serves all four top-level lookups. The nested map below
        // shadows it only inside the SelectionSignals lambda.
        val childNodeMap = transparencyInfoNode.getFormattedChildNodes()
        // A missing or non-numeric Version gives null.
        return TransparencyInfo(
            childNodeMap.getAttributeNode("Version") { it: Node -> it.getFormattedNodeValue() }?.toIntOrNull(),
            childNodeMap.getAttributeNode("AdvertiserIdNS") { it: Node -> it.getFormattedNodeValue() },
            childNodeMap.getAttributeNode("CampaignIdNS") { it: Node -> it.getFormattedNodeValue() },
            childNodeMap.getAttributeNode("SelectionSignals",
                { childNode: Node ->
                    val childNodeMap = childNode.getFormattedChildNodes()
                    // Context and Location become true only for the text "true" in any letter
                    // case. A missing child or any other text gives false. PastActivity stays as
                    // raw text.
                    SelectionSignals(
                        childNodeMap.getAttributeNode("Context") { it: Node -> it.getFormattedNodeValue() }.toBoolean(),
                        childNodeMap.getAttributeNode("Location") { it: Node -> it.getFormattedNodeValue() }.toBoolean(),
                        childNodeMap.getAttributeNode("PastActivity") { it: Node -> it.getFormattedNodeValue() },
                    )
                }
            )
        )
    }
}
