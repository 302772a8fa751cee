/*
 * Shared helpers for walking the W3C DOM tree of a VAST document. Most helpers first reduce a
 * node's children to element nodes with getFormattedChildNodes, an insertion-ordered set. They
 * then select by node name, ignoring case, taking either the first match (getAttributeNode) or all
 * matches (getAttributeNodes). Text is trimmed, and blank text or blank attributes become null.
 * The higher-level parsers for durations, linear and companion nodes, creative identifiers, click
 * tracking and tracking events are built from these pieces.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import java.util.concurrent.TimeUnit
import org.w3c.dom.NamedNodeMap
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import tv.twitch.android.shared.ads.models.vast.CreativeIdentifier
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType
import tv.twitch.android.shared.ads.models.vast.Vast2TrackingEvent

object NodeParserUtils {

    /**
     * Despite the name, this matches child nodes by node name ignoring case, not XML attributes.
     * It returns the transform of the first match, or null when nothing matches.
     */
    fun <E> Set<Node>.getAttributeNode(
        name: String,
        transform: (Node) -> E
    ): E? {
        return firstOrNull { node -> node.nodeName.equals(name, true) }?.let { attribute ->
            return transform(attribute)
        }
    }

    /**
     * Keeps every match in set order. Null results from transform are dropped.
     */
    fun <E : Any> Set<Node>.getAttributeNodes(name: String, transform: (Node) -> E?): List<E> {
        return filter { node ->
            node.nodeName.equals(name, true)
        }.mapNotNull { attribute ->
            transform(attribute)
        }
    }

    /**
     * Expects hours:minutes:seconds with fractional seconds allowed. For example, "01:02:03.5"
     * gives 3 + 120 + 3600 = 3723, with the fraction truncated.
     */
    fun parseDuration(node: Node): Int? {
        val value = node.getFormattedNodeValue() ?: return null
        val splitDuration = value.split(":")
        if (splitDuration.size != 3) {
            return null
        }

        // Seconds must lie in [0, 60) and minutes in 0..59. Hours only need to parse as an Int.
        val seconds: Float = splitDuration[2].toFloatOrNull().takeIf { seconds ->
            seconds != null && seconds >= 0f && seconds < 60f
        } ?: return null

        val minutes: Int = splitDuration[1].toIntOrNull().takeIf { minutes ->
            minutes != null && minutes in 0..59
        } ?: return null

        val hours: Int = splitDuration[0].toIntOrNull().takeIf { hours ->
            hours != null
        } ?: return null

        return seconds.toInt() +
            TimeUnit.MINUTES.toSeconds(minutes.toLong()).toInt() +
            TimeUnit.HOURS.toSeconds(hours.toLong()).toInt()
    }

    /**
     * Collects Linear elements across all creatives. The Boolean from add is thrown away, so the
     * set is the real result.
     */
    fun getLinearNode(creativesNode: Node): Node? {
        val linearNodes = mutableSetOf<Node>()
        val creativesChildNodes = creativesNode.getFormattedChildNodes()
        creativesChildNodes.forEach { creativeNode ->
            val creativeChildNodes = creativeNode.getFormattedChildNodes()
            creativeChildNodes.getAttributeNodes(
                name = "linear",
                transform = { node -> linearNodes.add(node) }
            )
        }
        // Zero matches or several matches both yield null.
        return if (linearNodes.size != 1) {
            null // Linear node should be unique
        } else {
            linearNodes.firstOrNull()
        }
    }

    /**
     * Returns the first creative child that holds a CompanionAds element, matched ignoring case.
     */
    fun getCompanionAdsNode(creativesNode: Node): Node? {
        return creativesNode.getFormattedChildNodes().firstNotNullOfOrNull { node ->
            node.getFormattedChildNodes().getAttributeNode(
                name = "CompanionAds",
                transform = { node -> node }
            )
        }
    }

    /**
     * textContent includes all descendant text. Whitespace-only content yields null.
     */
    fun Node.getFormattedNodeValue(): String? {
        val nodeString = textContent
        return if (nodeString.isBlank()) null else nodeString.trim()
    }

    /**
     * Only element children count, so surrounding whitespace text and comments do not break the
     * uniqueness check.
     */
    fun Node.getChildNode(): Node? {
        val childNodes = getFormattedChildNodes()
        // Node is unique
        return if (childNodes.size == 1) {
            childNodes.firstOrNull()
        } else {
            null
        }
    }

    fun NodeList.getElementNodes(): Set<Node> {
        // A set removes duplicates, and its insertion order keeps document order for callers.
        val nodes = mutableSetOf<Node>()
        for (i in 0 until length) {
            val nodeItem = item(i)
            if (nodeItem?.nodeType == Node.ELEMENT_NODE) {
                nodes.add(nodeItem)
            }
        }
        return nodes
    }

    fun Node.getFormattedChildNodes(): Set<Node> {
        val childNodes = this.childNodes
        return childNodes.getElementNodes()
    }

    /**
     * This should return a unique node but will return the last instance if multiple exist
     */
    fun Node.getChildNode(field: String): Node? {
        // Unlike the other helpers, this scans all raw child nodes, not just elements. It compares
        // node names ignoring case.
        var matchingChild: Node? = null

        val childNodes = this.childNodes
        for (i in 0 until childNodes.length) {
            val childNode = childNodes.item(i)
            if (childNode?.nodeName.equals(field, ignoreCase = true)) {
                matchingChild = childNode
            }
        }
        return matchingChild
    }

    fun Node.getNodeAttribute(attributeKey: String): String? {
        // An attribute that is present but blank is treated as absent and gives null. Otherwise
        // its text is trimmed.
        return if (nodeAttributeExists(this, attributeKey)) {
            attributes.getNamedItem(attributeKey).textContent.trim()
        } else {
            null
        }
    }

    /**
     * Uses an exact, case-sensitive name match. The last match wins, and the raw nodeValue is
     * returned untrimmed.
     */
    private fun getAttributeValue(attributes: NamedNodeMap, attributeName: String): String? {
        var value: String? = null
        for (index in 0 until attributes.length) {
            val item = attributes.item(index)
            if (attributeName == item.nodeName) {
                value = item.nodeValue
            }
        }
        return value
    }

    fun parseCreativeIdentifiers(creativeNode: Node): CreativeIdentifier {
        val attributes = creativeNode.attributes

        // Each identifier field is null when its attribute is missing.
        return CreativeIdentifier(
            id = getAttributeValue(attributes, "id"),
            sequence = getAttributeValue(attributes, "sequence"),
            adId = getAttributeValue(attributes, "adId")
        )
    }

    fun parseVerificationTracking(trackingNode: Node): TrackingEventsVerificationType.Tracking? {
        val trackingUrl = trackingNode.getFormattedNodeValue()
        val event = trackingNode.getNodeAttribute("event")
        // Both the trimmed URL text and the event attribute must be non-blank to produce a
        // Tracking.
        return if (trackingUrl.isNullOrBlank() || event.isNullOrBlank()) {
            null
        } else {
            TrackingEventsVerificationType.Tracking(value = trackingUrl, event = event)
        }
    }

    private fun nodeAttributeExists(node: Node, attributeKey: String): Boolean {
        // True only when the attribute exists and its text is not blank.
        return node.attributes.getNamedItem(attributeKey)?.textContent.isNullOrBlank().not()
    }

    /**
     * This returns empty list if no valid values are found.
     */
    fun parseClickTracking(videoClicks: Node): List<String> {
        val processedClickTrackings = mutableListOf<String>()
        val videoClicksChildren = videoClicks.getFormattedChildNodes()
        // ClickTracking elements are matched ignoring case and kept in document order. Those with
        // blank text are skipped.
        videoClicksChildren.getAttributeNodes(
            name = "clicktracking",
            transform = { node -> node }
        ).forEach { clickTrackingNode ->
            clickTrackingNode.getFormattedNodeValue()?.let { clickTracking ->
                processedClickTrackings.add(clickTracking)
            }
        }
        return processedClickTrackings
    }

    /**
     * Tracking nodes with invalid values are skipped.
     */
    fun parseTrackingEvents(trackingNode: Node): List<Vast2TrackingEvent> {
        val formattedChildNodes = trackingNode.getFormattedChildNodes()
        val trackingEvents = mutableListOf<Vast2TrackingEvent>()
        // Each tracking element needs both non-blank text and a non-blank event attribute. Order
        // is preserved for those that pass.
        formattedChildNodes.getAttributeNodes(
            name = "tracking",
            transform = { node -> node }
        ).forEach { trackingEventNode ->
            val value = trackingEventNode.getFormattedNodeValue()
            val event = trackingEventNode.getNodeAttribute("event")
            if (!value.isNullOrBlank() && !event.isNullOrBlank()) {
                trackingEvents.add(Vast2TrackingEvent(eventName = event, url = value))
            }
        }
        return trackingEvents
    }
}
