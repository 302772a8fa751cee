/*
 * Builds a WrapperAd from a VAST ad element by looking up its child elements by lowercase name:
 * creatives, error and impression URLs, the ad tag URI, ad verifications and extensions. parse
 * collects the top-level fields and merges verifications found inside extensions with those from
 * the adverifications element. parseCreatives and parseLinearCreative turn the linear creative
 * into a Creative. The element-level parsing is handed to NodeParserUtils and the sibling parser
 * objects.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import org.w3c.dom.Node
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedChildNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedNodeValue
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getLinearNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.parseClickTracking
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.parseCreativeIdentifiers
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.parseTrackingEvents
import tv.twitch.android.shared.ads.models.vast.AdVerification
import tv.twitch.android.shared.ads.models.vast.Creative
import tv.twitch.android.shared.ads.models.vast.Extensions
import tv.twitch.android.shared.ads.models.vast.TransparencyInfo
import tv.twitch.android.shared.ads.models.vast.WrapperAd

object WrapperAdParser2 {

    fun parse(adNode: Node): WrapperAd {
        val formattedNodes = adNode.getFormattedChildNodes()
        // The result is turned into a mutable list, or a new empty one when the element is absent,
        // so verifications found in the extensions below can be appended to it.
        val adVerifications = formattedNodes.getAttributeNode("adverifications") {
            AdVerificationParser2.parseAdVerifications(it)
        }?.toMutableList() ?: mutableListOf()

        // Extensions may add ad verifications and carry the duration and transparency info
        var duration: Int? = null
        var transparencyInfo: TransparencyInfo? = null
        // Extensions of any other kind are ignored; if several Duration or TransparencyInfo
        // entries appear, the last one seen wins.
        formattedNodes.getAttributeNode("extensions") {
            ExtensionsParser2.parseExtensions(it)
        }?.forEach { extension ->
            when (extension) {
                is AdVerification -> adVerifications.add(extension)
                is Extensions.Duration -> duration = extension.duration
                is TransparencyInfo -> transparencyInfo = extension
            }
        }
        // creative stays null when there is no creatives element or when it holds no linear node.
        return WrapperAd(
            creative = formattedNodes.getAttributeNode("creatives") { creativesNode ->
                parseCreatives(creativesNode)
            },
            errors = formattedNodes.getAttributeNodes("error") {
                it.getFormattedNodeValue()
            },
            impressions = formattedNodes.getAttributeNodes("impression") {
                it.getFormattedNodeValue()
            },
            vastAdTagUri = formattedNodes.getAttributeNode("vastadtaguri") {
                it.getFormattedNodeValue()
            },
            adVerifications = adVerifications,
            durationInSeconds = duration,
            transparencyInfo = transparencyInfo
        )
    }

    private fun parseCreatives(creativesNode: Node): Creative? {
        return getLinearNode(creativesNode)?.let { creativeNode ->
            parseLinearCreative(creativeNode)
        }
    }

    private fun parseLinearCreative(node: Node): Creative {
        // Identifiers are read from the linear node's parent, the enclosing creative element; the
        // non-null assertion throws if the node has no parent.
        val creativeIds = parseCreativeIdentifiers(node.parentNode!!)
        val formattedNodes = node.getFormattedChildNodes()

        // The positional null and emptyList arguments fill Creative fields that are not parsed for
        // wrapper ads. Missing tracking, click or extension elements give empty collections rather
        // than null.
        return Creative(
            id = creativeIds.id,
            sequence = creativeIds.sequence,
            adId = creativeIds.adId,
            vast2TrackingEvents = formattedNodes.getAttributeNode("trackingevents") {
                parseTrackingEvents(it)
            } ?: emptyList(),
            null,
            clickTrackings = formattedNodes.getAttributeNode("videoclicks") {
                parseClickTracking(it)
            } ?: emptyList(),
            null,
            emptyList(),
            creativeExtension = formattedNodes.getAttributeNode("creativeextensions") {
                CreativeExtensionsParser2.parseCreativeExtensions(it)
            } ?: emptyMap(),
            emptyList()
        )
    }
}
