/*
 * Converts a VAST inline ad DOM node into an InlineAd model. parse reads the ad's formatted child
 * nodes and collects verifications from the adverifications section. It merges in verification,
 * duration and transparency entries decoded from the extensions section, then hands the creatives
 * section to parseCreatives. parseCreatives keeps only the linear creative plus the companion ads
 * under that same creatives node, and parseLinearCreative fills a Creative and passes it through
 * CreativeCustomizer2. Numeric attributes are parsed leniently, so a non-numeric value becomes
 * null instead of failing the parse.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import org.w3c.dom.Node
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getAttributeNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getChildNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getCompanionAdsNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedChildNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedNodeValue
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getLinearNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getNodeAttribute
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.parseCreativeIdentifiers
import tv.twitch.android.shared.ads.models.vast.AdVerification
import tv.twitch.android.shared.ads.models.vast.CompanionAd
import tv.twitch.android.shared.ads.models.vast.Creative
import tv.twitch.android.shared.ads.models.vast.Extensions
import tv.twitch.android.shared.ads.models.vast.InlineAd
import tv.twitch.android.shared.ads.models.vast.MediaFile
import tv.twitch.android.shared.ads.models.vast.StaticResource
import tv.twitch.android.shared.ads.models.vast.TransparencyInfo

/**
 * Inline Ad Parser class 
 * Only the LinearCreative of the creatives node is parsed,
 * together with its companion ads
 */
object InlineAdParser2 {
    /**
     * Parses the inline ad node for the sections inside
     */
    fun parse(adNode: Node): InlineAd {

        val childNodes = adNode.getFormattedChildNodes()
        var duration: Int? = null
        var transparencyInfo: TransparencyInfo? = null
        // Kept mutable so verifications decoded from extensions can be appended; an ad with no
        // adverifications section starts from an empty list rather than null.
        val adVerifications
        = (childNodes.getAttributeNode("adverifications") { AdVerificationParser2.parseAdVerifications(it) }
            ?: emptyList()).toMutableList()

        // Verifications, duration and transparency info may also be delivered as extensions
        childNodes.getAttributeNode("extensions"){ nodes ->
            ExtensionsParser2.parseExtensions(nodes)
        }?.forEach { entry ->
            when(entry){
                is AdVerification -> {
                    // Extension verifications are added after those from the adverifications
                    // section, so they always come later in the final list.
                    adVerifications.add(entry)
                }
                is Extensions.Duration -> {
                    // If several Duration entries appear, the last one wins; if none appears,
                    // durationInSeconds stays null.
                    duration = entry.duration
                }
                is TransparencyInfo -> {
                    // As with duration, a later TransparencyInfo entry replaces an earlier one.
                    // Extension entries of any other type match no branch and are dropped.
                    transparencyInfo = entry
                }
            }
        }

        // Single-valued fields such as the title, advertiser and ad system come out null when
        // their section is absent, while creative is also null when the creatives section has no
        // linear creative.
        return InlineAd(
            adTitle = childNodes.getAttributeNode("adtitle") { it.getFormattedNodeValue() },
            creative = childNodes.getAttributeNode("creatives") { parseCreatives(it) },
            errors = childNodes.getAttributeNodes("error") { it.getFormattedNodeValue() },
            impressions = childNodes.getAttributeNodes("impression") { it.getFormattedNodeValue() },
            adSystem = childNodes.getAttributeNode("adsystem") { it.getFormattedNodeValue() },
            adVerifications = adVerifications,
            advertiser = childNodes.getAttributeNode("advertiser") { it.getFormattedNodeValue() },
            durationInSeconds = duration,
            transparencyInfo = transparencyInfo
        )

    }

    /**
     * Parse the Creatives node for LinearCreative and its companion ads
     */
    internal fun parseCreatives(creativeNode: Node): Creative?{
        // With no linear node the whole result is null, and any companion ads in the same
        // creatives node are discarded.
        return getLinearNode(creativeNode)?.let { linearNode ->

            val companions: List<CompanionAd>? = getCompanionAdsNode(creativeNode)?.let { parseCompanionAds(it) }

            // A missing companion section is normalised to an empty list, so the Creative never
            // carries null companions.
            parseLinearCreative(linearNode, companions = companions ?: emptyList())
        }
    }

    /**
     * Responsible for parsing the fields of the Linear Creative
     */
    private fun parseLinearCreative(linearNode: Node, companions: List<CompanionAd>): Creative? {
        // Identifiers are read from the linear node's parent, not from the linear node itself; the
        // non-null assertion throws if the linear node has no parent.
        val creative = linearNode.parentNode!!.let { parent ->
            val identifier = parseCreativeIdentifiers(parent)
            val childNodes = linearNode.getFormattedChildNodes()
            Creative(
                id = identifier.id,
                sequence = identifier.sequence,
                adId = identifier.adId,
                vast2TrackingEvents = childNodes
                    .getAttributeNode("trackingevents") {
                        NodeParserUtils.parseTrackingEvents(it)
                    } ?: emptyList(),
                clickThroughUrl = childNodes
                    .getAttributeNode("videoclicks") {
                        // The videoclicks section is looked up twice, once here and once for click
                        // tracking. clickThroughUrl is null when either videoclicks or its
                        // clickthrough child is absent.
                        it.getChildNode("clickthrough")
                    }?.getFormattedNodeValue(),
                clickTrackings = childNodes
                    .getAttributeNode("videoclicks") {
                        NodeParserUtils.parseClickTracking(it)
                    } ?: emptyList(),
                durationSeconds = childNodes
                    .getAttributeNode("duration") { NodeParserUtils.parseDuration(it) },
                mediaFiles = childNodes
                    .getAttributeNode("mediafiles") {
                        // The media files are the formatted children of the mediafiles node, not
                        // the linear node's own children.
                        parseMediaFiles(
                            it.getFormattedChildNodes()
                        )
                    } ?: emptyList(),
                creativeExtension = childNodes
                    .getAttributeNode("creativeextensions") { nodes ->
                        return@getAttributeNode CreativeExtensionsParser2.parseCreativeExtensions(
                            nodes
                        )
                    } ?: emptyMap(),
                companionAds = companions
            )
        }

        // The assembled creative is returned only after CreativeCustomizer2 adjusts its click
        // handling, and that call's nullable result is what callers receive.
        return CreativeCustomizer2.customizeClicksForAppInstall(creative)
    }

    /**
     * Parse the MediaFiles items from vast
     */
    internal fun parseMediaFiles(mediaFileNodes: Set<Node>): List<MediaFile> {
        return mediaFileNodes.getAttributeNodes("mediafile") { mediaFileNode ->
            MediaFile(
                bitrate = mediaFileNode.getNodeAttribute("bitrate")?.toIntOrNull(),
                height = mediaFileNode.getNodeAttribute("height")?.toIntOrNull(),
                width = mediaFileNode.getNodeAttribute("width")?.toIntOrNull(),
                mediaUrl = mediaFileNode.getFormattedNodeValue(),
                type = mediaFileNode.getNodeAttribute("type")
            )
        }
    }

    /**
     * Parse the Companion ads node
     */
    private fun parseCompanionAds(companionNode: Node): List<CompanionAd> {
        // Each child matched as a companion is parsed on its own, so one malformed numeric
        // attribute nulls only that field and does not drop the companion.
        return companionNode.getFormattedChildNodes().getAttributeNodes("companion"){
            parseCompanionAd(it)
        }
    }

    /**
     * Responsible for parsing each Companion Ad Node
     */
    internal fun parseCompanionAd(companionNode: Node): CompanionAd{
        val childNodes= companionNode.getFormattedChildNodes()
        // The first three arguments are positional: height, width, then the companion click
        // tracking value taken from a single matched node.
        return CompanionAd(
            companionNode.getNodeAttribute("height")?.toIntOrNull(),
            companionNode.getNodeAttribute("width")?.toIntOrNull(),
            childNodes.getAttributeNode("companionclicktracking") { it.getFormattedNodeValue() },
            clickThroughUrl = childNodes.getAttributeNode("companionclickthrough") { it.getFormattedNodeValue() },
            vast2TrackingEvents = childNodes.getAttributeNode("trackingevents"){ NodeParserUtils.parseTrackingEvents(it) } ?: emptyList(),
            staticResource = childNodes.getAttributeNode("staticresource"){ companionChild
                ->
                StaticResource(
                    creativeType = companionChild.getNodeAttribute("creativeType"),
                    url = companionChild.getFormattedNodeValue()
                )
            }
        )
    }
}
