/*
 * Converts a VAST Extensions node into Extension models by switching on each child's type
 * attribute, lowercased with Locale.ENGLISH. Three types are recognized: transparency info, ad
 * verifications and duration. For the first two, the child node returned by
 * ParserUtils.getChildNode is passed to TransparencyInfoParser or AdVerificationParser, and the
 * result is wrapped in an Extension. Children with any other type produce nothing.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.ArrayList
import java.util.Locale
import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.sdk.AdDefinitionBaseType
import tv.twitch.android.shared.ads.models.sdk.AdVerifications

object ExtensionsParser {

    /**
     * Parse Extensions Tag
     */
    @Throws(VASTParsingException::class)
    fun parseExtensions(extensionsNode: Node): List<AdDefinitionBaseType.Extension> {
        val extensions = ArrayList<AdDefinitionBaseType.Extension>()
        ParserUtils.getChildNodes(extensionsNode).forEach { extensionNode ->
            when (ParserUtils.getNodeAttribute(extensionNode, "type", false)
                .lowercase(Locale.ENGLISH)) {
                "transparencyinfo/1" -> {
                    val transparencyInfoNode = ParserUtils.getChildNode(extensionNode)
                    val transparencyInfo =
                        TransparencyInfoParser.parseDSATransparencyInfo(transparencyInfoNode)
                    val extension = AdDefinitionBaseType.Extension()
                    // The stored type is the lowercase literal whatever the source casing, so a
                    // "TransparencyInfo/1" attribute is stored as "transparencyinfo/1".
                    extension.type = "transparencyinfo/1"
                    extension.any.add(transparencyInfo)
                    extensions.add(extension)
                }
                "adverifications" -> {
                    val adVerificationsNode = ParserUtils.getChildNode(extensionNode)
                    val verificationTypes =
                        AdVerificationParser.parseAdVerifications(adVerificationsNode)
                    val adVerifications = AdVerifications()
                    adVerifications.verification.addAll(verificationTypes)

                    val extension = AdDefinitionBaseType.Extension()
                    extension.type = "adverifications"
                    extension.any.add(adVerifications)
                    extensions.add(extension)
                }
                "duration" -> {
                    // Duration keeps the raw first DOM child node, not a parsed number, so
                    // consumers must read its value themselves. An empty duration element adds no
                    // extension at all.
                    val node = ParserUtils.getChildNode(extensionNode).childNodes
                    if (node.length > 0) {
                        val durationNodeValue = node.item(0)
                        val extension = AdDefinitionBaseType.Extension()
                        extension.type = "duration"
                        extension.any.add(durationNodeValue)
                        extensions.add(extension)
                    }
                }
            }
        }
        return extensions
    }
}
