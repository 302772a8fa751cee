/*
 * Fills a caller-supplied WrapperType from a VAST Wrapper ad DOM node. parse validates the node,
 * then walks its children: it adds impression and error URLs, sets the ad tag URI, and hands
 * creatives, extensions and ad verifications to helpers and other parsers. The wrapperType field
 * carries the target from parse to parseLinearCreative, so parse must run first. Creatives are
 * read only through their linear node, and creative extensions become name/value pairs. A failure
 * in one section is held until every child has been visited.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.Locale
import org.w3c.dom.Element
import org.w3c.dom.Node
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ads.models.sdk.AdVerifications
import tv.twitch.android.shared.ads.models.sdk.CreativeExtensionsType
import tv.twitch.android.shared.ads.models.sdk.CreativeWrapperType
import tv.twitch.android.shared.ads.models.sdk.ImpressionType
import tv.twitch.android.shared.ads.models.sdk.LinearWrapperType
import tv.twitch.android.shared.ads.models.sdk.VideoClicksBaseType
import tv.twitch.android.shared.ads.models.sdk.WrapperType
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class WrapperAdParser {
    /**
     * Target of the current parse, kept so parseLinearCreative can attach creatives. While it is
     * null, parseLinearCreative builds a creative but never attaches it.
     */
    private var wrapperType: WrapperType? = null

    /**
     * Failures in creatives, extensions and adverifications are stored, and a later one of the
     * same kind replaces an earlier one. After the loop, a held VASTParsingException is thrown
     * ahead of a held runtime exception, so if both occurred only the VAST one surfaces. Runtime
     * exceptions raised elsewhere in the loop are wrapped as WRAPPER_ERROR and end the walk at
     * once.
     */
    @Throws(VASTParsingException::class)
    fun parse(wrapperType: WrapperType, adNode: Node) {
        // Failures in single sections are remembered and rethrown once all children have been parsed
        var exceptionToThrow: VASTParsingException? = null
        var runtimeExceptionToThrow: RuntimeException? = null
        Logger.d(LogTag.WRAPPER_AD_PARSER, "parse a wrapper ad... $adNode")
        // This is set before validation, so the field already points at this target even if
        // validation throws.
        this.wrapperType = wrapperType
        // Validation runs outside the try, so its exceptions reach the caller unwrapped and stop
        // parsing before any child is read.
        Validator.validateWrapperAd(adNode)
        try {
            for (childNode in ParserUtils.getChildNodes(adNode)) {
                Logger.d(LogTag.WRAPPER_AD_PARSER, "Parsing Wrapper Ad Child Node: " + childNode.nodeName)
                // Lowercasing with a fixed English locale makes matching ignore case and stay the
                // same whatever the device locale is.
                when (childNode.nodeName.lowercase(Locale.ENGLISH)) {
                    "impression" -> {
                        // Blank values are skipped, and each impression is created with null as
                        // its second argument.
                        val value = ParserUtils.getNodeValue(childNode, false)
                        if (StringUtils.isNotBlank(value)) {
                            Logger.d(LogTag.WRAPPER_AD_PARSER, "Impression: $value")
                            wrapperType.impressions.add(ImpressionType(value, null))
                        }
                    }
                    "error" -> {
                        val value = ParserUtils.getNodeValue(childNode, false)
                        if (StringUtils.isNotBlank(value)) {
                            Logger.d(LogTag.WRAPPER_AD_PARSER, "Error: $value")
                            wrapperType.errors.add(value)
                        }
                    }
                    "vastadtaguri" -> {
                        // Unlike impression and error, there is no blank check here. A later
                        // vastadtaguri child overwrites the earlier value.
                        val value = ParserUtils.getNodeValue(childNode, true)
                        Logger.d(LogTag.WRAPPER_AD_PARSER, "AdTagURI: $value")
                        wrapperType.vastAdTagURI = value
                    }
                    "creatives" -> try {
                        // A failure here is held, so later siblings such as extensions are still
                        // parsed.
                        parseCreatives(childNode)
                    } catch (vastParsingException: VASTParsingException) {
                        exceptionToThrow = vastParsingException
                    } catch (runtimeException: RuntimeException) {
                        runtimeExceptionToThrow = runtimeException
                    }
                    "extensions" -> {
                        try {
                            val extensionTypes = ExtensionsParser.parseExtensions(childNode)
                            // Each entry pairs a node list with an extension name. Names not
                            // listed below are ignored.
                            for ((extensionNodes, extensionName) in extensionTypes) {
                                when (extensionName) {
                                    "adverifications" -> {
                                        // The first element is cast without a check. An empty list
                                        // or another type throws a runtime exception, which is
                                        // caught below and held.
                                        val adVerificationType = extensionNodes[0] as AdVerifications
                                        wrapperType.adVerifications.verification.addAll(
                                                adVerificationType.verification
                                        )
                                    }
                                    "duration" -> {
                                        // The getOrNull lookup and the safe cast leave
                                        // durationInSeconds unchanged when the entry is missing or
                                        // of another type.
                                        val node = extensionNodes.getOrNull(0)
                                        (node as? Node)?.let {
                                            wrapperType.durationInSeconds =
                                                    ParserUtils.parseDuration(it)
                                        }
                                    }
                                    "transparencyinfo/1" -> {
                                        val node = extensionNodes.getOrNull(0)
                                        (node as? TransparencyInfo)?.let {
                                            wrapperType.transparencyInfo = it
                                        }
                                    }
                                }
                            }
                        } catch (vastParsingException: VASTParsingException) {
                            exceptionToThrow = vastParsingException
                        } catch (runtimeException: RuntimeException) {
                            runtimeExceptionToThrow = runtimeException
                        }
                    }
                    "adverifications" -> {
                        try {
                            // These verifications and those from an adverifications extension go
                            // into the same list, so both sources add up.
                            val verificationNodes = AdVerificationParser.parseAdVerifications(childNode)
                            wrapperType.adVerifications.verification.addAll(verificationNodes)
                        } catch (vastParsingException: VASTParsingException) {
                            exceptionToThrow = vastParsingException
                        } catch (runtimeException: RuntimeException) {
                            runtimeExceptionToThrow = runtimeException
                        }
                    }
                    else ->
                        Logger.d(LogTag.WRAPPER_AD_PARSER, "Ignoring Ad Child : " +
                                childNode.nodeName)
                }
            }
        } catch (runtimeException: RuntimeException) {
            // Only runtime exceptions not caught by a section's own handlers reach this wrapper.
            throw VASTParsingException(
                    VASTError.WRAPPER_ERROR,
                    "Unable to parse Wrapper Ad",
                    runtimeException
            )
        }
        // The order is fixed: a held VAST error wins over a held runtime exception.
        if (exceptionToThrow != null) {
            throw exceptionToThrow
        }
        if (runtimeExceptionToThrow != null) {
            throw runtimeExceptionToThrow
        }
    }

    /**
     * Builds name/value pairs from each CreativeExtension child. Within one extension, the last
     * Name and the last Value elements win. An extension is added only with a non-blank name, and
     * its value may be null, so " foo " with a blank Value yields ("foo", null). A non-Element
     * Name or Value node makes the cast throw, and that runtime exception reaches parse.
     */
    private fun parseCreativeExtensions(creativeExtensionRootNode: Node): CreativeExtensionsType {
        val creativeExtensionsType = CreativeExtensionsType()
        for (creativeExtensionNode in ParserUtils.getChildNodes(creativeExtensionRootNode)) {
            val tag = creativeExtensionNode.nodeName
            if ("creativeextension".equals(tag, ignoreCase = true)) {
                var nameNode: Element? = null
                var valueNode: Element? = null
                for (creativeExtensionNodeChild in ParserUtils.getChildNodes(creativeExtensionNode)) {
                    when (creativeExtensionNodeChild.nodeName.lowercase(Locale.ENGLISH)) {
                        "name" -> nameNode = creativeExtensionNodeChild as Element
                        "value" -> valueNode = creativeExtensionNodeChild as Element
                        else ->
                            Logger.d(LogTag.INLINE_AD_PARSER, "Ignoring Creative Extension Child " +
                                    "Node : " + creativeExtensionNodeChild.nodeName)
                    }
                }
                var name: String? = null
                var value: String? = null
                if (nameNode != null) {
                    val nameText: String? = nameNode.textContent
                    if (nameText != null && !nameText.isBlank()) {
                        // Trimming characters up to the space character strips surrounding
                        // whitespace and control characters.
                        name = nameText.trim { it <= ' ' }
                    }
                }
                if (valueNode != null) {
                    val valueText: String? = valueNode.textContent
                    if (valueText != null && !valueText.isBlank()) {
                        value = valueText.trim { it <= ' ' }
                    }
                }
                if (name != null && !name.isBlank()) {
                    creativeExtensionsType.addCreativeExtension(name, value)
                }
            }
        }
        return creativeExtensionsType
    }

    @Throws(VASTParsingException::class)
    private fun parseCreatives(node: Node) {
        // No linear node means the creatives section adds nothing.
        val linearNode = ParserUtils.getAndValidateLinearNode(node, false)
        linearNode?.let { parseLinearCreative(it) }
    }

    @Throws(VASTParsingException::class)
    private fun parseLinearCreative(node: Node) {
        Validator.validateWrapperLinearNode(node)
        val creative = CreativeWrapperType()
        // Each call replaces the target's creatives with a new list that holds only this creative,
        // so a second creatives section overwrites the first.
        wrapperType?.let {
            val creatives = WrapperType.Creatives()
            creatives.creatives.add(creative)
            it.creatives = creatives
        }
        val linear = LinearWrapperType()
        creative.linear = linear
        // Identifiers are read from the Linear node's parent. A missing parent throws
        // NullPointerException, which parse holds as a runtime exception.
        ParserUtils.parseCreativeIdentifiers(node.parentNode!!, creative)
        for (childNode in ParserUtils.getChildNodes(node)) {
            when (childNode.nodeName.lowercase(Locale.ENGLISH)) {
                "trackingevents" -> linear.trackingEvents.tracking.addAll(ParserUtils.parseTrackingEvents(childNode))
                "videoclicks" -> {
                    val videoClick = VideoClicksBaseType()
                    videoClick.clickTracking.addAll(ParserUtils.parseClickTracking(childNode))
                    // A later VideoClicks section replaces an earlier one rather than merging with
                    // it.
                    linear.videoClicks = videoClick
                }
                "creativeextensions" -> {
                    // A later CreativeExtensions section likewise replaces the creative's earlier
                    // extensions.
                    val creativeExtensionsType = parseCreativeExtensions(childNode)
                    creative.creativeExtensions = creativeExtensionsType
                    Logger.d(
                            LogTag.WRAPPER_AD_PARSER,
                            "Creative Extensions: $creativeExtensionsType")
                }
                else -> Logger.d(LogTag.WRAPPER_AD_PARSER, "Ignoring Creative Child Node : " +
                        childNode.nodeName)
            }
        }
    }
}
