/*
 * Turns the element children of a VAST extensions node into a flat list of Extensions models by
 * switching on each child's "type" attribute, lowercased with the English locale. Children with no
 * type, a blank type or an unrecognised type are skipped. Duration parsing goes through
 * NodeParserUtils, and ad verifications and transparency info are passed to their own parsers.
 * Results are added in document order, because the child set is insertion-ordered.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import java.util.Locale
import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.vast.Extensions

object ExtensionsParser2 {

    fun parseExtensions(extensionsNode: Node): List<Extensions> {
        val extensions = mutableListOf<Extensions>()
        with(NodeParserUtils) {
            val formattedChildNodes = extensionsNode.getFormattedChildNodes()
            formattedChildNodes.forEach { childNode ->
                val type = childNode.getNodeAttribute("type")?.lowercase(Locale.ENGLISH) ?: return@forEach
                when (type) {
                    "duration" -> {
                        // getChildNode needs exactly one element child. item(0) is then that
                        // element's first raw child, usually its text, whose trimmed text must be
                        // H:M:S.
                        childNode.getChildNode()?.childNodes?.takeIf { it.length > 0 }?.item(0)?.let { node ->
                            NodeParserUtils.parseDuration(node)?.let { duration ->
                                extensions.add(Extensions.Duration(duration))
                            }
                        }
                    }
                    "adverifications" -> {
                        val adVerificationsChild = childNode.getChildNode()?.let { adVerificationsChildNode ->
                            AdVerificationParser2.parseAdVerifications(
                                adVerificationsNode = adVerificationsChildNode
                            )
                        }
                        // If the child is missing or ambiguous, this contributes nothing instead
                        // of failing.
                        extensions.addAll(adVerificationsChild.orEmpty())
                    }
                    "transparencyinfo/1" -> {
                        childNode.getChildNode()?.let { transparencyInfoChild ->
                            TransparencyInfoParser2.parseTransparencyInfo(transparencyInfoChild)
                        }?.let { transparencyInfo ->
                            extensions.add(transparencyInfo)
                        }
                    }
                }
            }
        }
        return extensions
    }
}
