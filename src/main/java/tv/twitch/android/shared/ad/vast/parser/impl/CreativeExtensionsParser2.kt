/*
 * Builds a name-to-value map from the element children named "creativeextension" (matched ignoring
 * case) under a creative-extensions node. Each such child is read through its own "name" and
 * "value" element children, and entries whose name is missing or blank are dropped. The map keys
 * are never actually null, even though the type allows it.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import org.w3c.dom.Element
import org.w3c.dom.Node

object CreativeExtensionsParser2 {

    /**
     * This returns a map of extension name to extension values, which may be null if there is no stored value.
     */
    fun parseCreativeExtensions(creativeExtensionsNode: Node): Map<String?, String?> {
        return with(NodeParserUtils) {
            val formattedChildNodes = creativeExtensionsNode.getFormattedChildNodes()
            formattedChildNodes.getAttributeNodes(
                name = "creativeextension",
                transform = { node -> parseCreativeExtension(node) }
            ).associate { extension -> extension.first to extension.second }
        }
    }

    private fun parseCreativeExtension(node: Node): Pair<String, String?>? {
        val formattedChildNodes = with(NodeParserUtils) { node.getFormattedChildNodes() }
        val nameNode = with(NodeParserUtils) {
            formattedChildNodes.getAttributeNode(
                name = "name",
                transform = { node -> node as? Element }
            )
        }
        val valueNode = with(NodeParserUtils) {
            formattedChildNodes.getAttributeNode(
                name = "value",
                transform = { node -> node as? Element }
            )
        }
        // Blank text becomes null before trimming, so " x " gives "x" and "   " gives null.
        val name = nameNode?.textContent?.ifBlank { null }?.trim()
        val value = valueNode?.textContent?.ifBlank { null }?.trim()
        return if (name.isNullOrBlank()) {
            null
        } else {
            return name to value
        }
    }
}
