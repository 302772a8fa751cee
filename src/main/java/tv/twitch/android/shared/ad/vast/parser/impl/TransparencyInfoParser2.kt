package tv.twitch.android.shared.ad.vast.parser.impl

import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.vast.SelectionSignals
import tv.twitch.android.shared.ads.models.vast.TransparencyInfo

object TransparencyInfoParser2 {
    public final fun parseTransparencyInfo(transparencyInfoNode: Node): TransparencyInfo {
        val childNodeMap = NodeParserUtils.getFormattedChildNodes(transparencyInfoNode)
        // A missing Version gives null, but non-numeric text makes toInt throw
        // NumberFormatException instead of being skipped.
        return TransparencyInfo(
            NodeParserUtils.getAttributeNode(childNodeMap, "Version") { it: Node -> NodeParserUtils.getFormattedNodeValue(it) }?.toInt(),
            NodeParserUtils.getAttributeNode(childNodeMap, "AdvertiserIdNS") { it: Node -> NodeParserUtils.getFormattedNodeValue(it) },
            NodeParserUtils.getAttributeNode(childNodeMap, "CampaignIdNS") { it: Node -> NodeParserUtils.getFormattedNodeValue(it) },
            NodeParserUtils.getAttributeNode(
                childNodeMap,
                "SelectionSignals",
                { childNode: Node ->
                    val childNodeMap = NodeParserUtils.getFormattedChildNodes(childNode)
                    // Context and Location are true only for a case-insensitive "true"; if absent
                    // or any other text, they are false. PastActivity is kept as raw text.
                    SelectionSignals(
                        NodeParserUtils.getAttributeNode(childNodeMap, "Context") { it: Node -> NodeParserUtils.getFormattedNodeValue(it) }.toBoolean(),
                        NodeParserUtils.getAttributeNode(childNodeMap, "Location") { it: Node -> NodeParserUtils.getFormattedNodeValue(it) }.toBoolean(),
                        NodeParserUtils.getAttributeNode(childNodeMap, "PastActivity") { it: Node -> NodeParserUtils.getFormattedNodeValue(it) },
                    )
                }
            )
        )
    }
}
