/*
 * Reads values out of VAST XML DOM nodes and turns them into ad model objects. It throws
 * VASTParsingException with a VASTError code when a required value, attribute or child is missing,
 * or when the creative structure breaks the expected counts. Most lookups go through
 * getChildNodes, which keeps only element children, so text and comment nodes between tags are
 * skipped. getNodeValue and getNodeAttribute trim the text and treat blank as missing, and the
 * throwIfMissing flag chooses between an exception and an empty string or null result. The
 * functions keep no state, so they can be called in any order.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.math.BigInteger
import java.util.concurrent.TimeUnit
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import tv.twitch.android.shared.ads.models.sdk.CreativeBaseType
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VideoClicksBaseType
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

object ParserUtils {

    /**
     * Returns the total duration of an ad in seconds from a given duration node
     *
     * Expected format of the duration value: `HH:MM:SS.xxx`
     *
     * @param node the duration node from the VAST XML
     * @return the duration of an ad formatted in seconds or null if value could not be extracted successfully
     */
    fun parseDuration(node: Node): Int? {
        // Passing true means a missing or blank duration throws rather than falling through to a
        // null result.
        val durationText = getNodeValue(node, true)
        // Exactly three colon-separated parts are needed, so "01:02" or "00:00:01:00" gives null.
        val durationComponents = durationText.split(":".toRegex()).toTypedArray()
        return if (durationComponents.size == 3) {
            val seconds = durationComponents[2].toFloatOrNull()
            val minutes = durationComponents[1].toIntOrNull()
            val hours = durationComponents[0].toIntOrNull()

            // Seconds must lie in [0, 60) and minutes in 0..59, while hours only have to parse as
            // an integer.
            if (seconds != null && minutes != null && hours != null && seconds >= 0 && seconds < 60 && (0..<60).contains(
                    minutes
                )
            ) {
                // The fractional second is truncated, so "01:02:03.750" gives 3 + 120 + 3600 =
                // 3723.
                seconds.toInt() + TimeUnit.MINUTES.toSeconds(minutes.toLong()).toInt() + TimeUnit.HOURS.toSeconds(
                    hours.toLong()
                ).toInt()
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Parses the Creative root node from VAST for global information
     *
     * Available information:
     *   - id: The id of this creative
     *   - adId: The id of this creative's ad
     *   - sequence: The sequence number of this creative
     *
     * @param creativeNode The creative node from VAST
     * @param creative The creative base object model
     */
    fun parseCreativeIdentifiers(creativeNode: Node, creative: CreativeBaseType) {
        // Attributes are matched by exact, case-sensitive name and any other attribute is ignored.
        // A field whose attribute is absent keeps whatever value the creative already had.
        val attributes = creativeNode.attributes

        for (i in 0..<attributes.length) {
            val attribute = attributes.item(i)
            val attrKey = attribute.nodeName
            val attrValue = attribute.nodeValue

            when (attrKey) {
                "id" -> creative.id = attrValue
                "adId" -> creative.adId = attrValue
                "sequence" -> creative.sequence = BigInteger(attrValue)
            }
        }
    }

    fun getNodeAttribute(node: Node, attributeKey: String, throwIfMissing: Boolean): String {
        // An attribute counts as present only when it exists and its text is not blank. The trim
        // strips every character at or below a space, control characters included.
        return if (nodeAttributeExists(node, attributeKey)) node.attributes.getNamedItem(attributeKey).textContent.trim { it <= ' ' } else {
            val errorMsg = String.format("Required Attribute [%s] is missing from Node [%s]", attributeKey, node.nodeName)

            // With throwIfMissing false the caller gets an empty string, so callers test
            // isNotBlank rather than null.
            if (throwIfMissing) {
                throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, errorMsg)
            }

            ""
        }
    }

    fun getNodeValue(node: Node, throwIfMissing: Boolean): String {
        // textContent includes the text of all descendants, so a node holding only whitespace
        // counts as having no value.
        return if (nodeValueExists(node)) node.textContent.trim { it <= ' ' } else {
            val errorMsg = String.format("Required Node [%s] has no value.", node.nodeName)
            if (throwIfMissing) {
                throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, errorMsg)
            }

            ""
        }
    }

    /**
     * Parses a Tracking node into a Tracking object
     *
     * @param trackingNode the Node containing a single Tracking Node, ideally inside a TrackingEvents root node
     * @return Tracking object containing the data from the given Node or null if its URL or event is blank
     */
    fun parseTracking(trackingNode: Node): TrackingEvents.Tracking? {
        // Both lookups pass false, so a malformed Tracking node is dropped as null instead of
        // failing the whole parse.
        val trackingUrl = getNodeValue(trackingNode, false)
        val trackingEvent = getNodeAttribute(trackingNode, "event", false)

        return if (trackingUrl.isNotBlank() && trackingEvent.isNotBlank()) {
            TrackingEvents.Tracking(trackingUrl, trackingEvent)
        } else {
            null
        }
    }

    /**
     * Parses a verification Tracking node into a verification Tracking object
     *
     * @param trackingNode the Node containing a single Tracking Node, ideally inside a verification TrackingEvents root node
     * @return Tracking object containing the data from the given Node or null if its URL or event is blank
     */
    fun parseVerificationTracking(trackingNode: Node): TrackingEventsVerificationType.Tracking? {
        // Follows the same blank checks as parseTracking but builds the verification model type.
        val trackingUrl = getNodeValue(trackingNode, false)
        val trackingEvent = getNodeAttribute(trackingNode, "event", false)

        return if (trackingUrl.isNotBlank() && trackingEvent.isNotBlank()) {
            TrackingEventsVerificationType.Tracking(trackingUrl, trackingEvent)
        } else {
            null
        }
    }

    /**
     * Looks two levels down. Each element child of creativesNode is treated as a creative, and
     * each creative's element children are sorted into Linear (name compared ignoring case) and
     * everything else.
     */
    fun getAndValidateLinearNode(creativesNode: Node, throwIfMissing: Boolean): Node? {
        val parsedLinearNode = HashSet<Node>()
        val nonLinearChildNodes = HashSet<Node>()

        for (creative in getChildNodes(creativesNode)) {
            val children: List<Node> = getChildNodes(creative)
            for (child in children) {
                if ("linear".equals(child.nodeName, ignoreCase = true)) {
                    parsedLinearNode.add(child)
                } else {
                    nonLinearChildNodes.add(child)
                }
            }
        }

        try {
            // An IllegalArgumentException from the notMany check is rewrapped as a schema
            // validation error, so callers only need to catch VASTParsingException.
            ValidatorUtils.notMany("Ad Linear Creatives", parsedLinearNode)
        } catch (e: IllegalArgumentException) {
            throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, e.message ?: VASTError.SCHEMA_VALIDATION_ERROR.errorDetails)
        }

        // Exactly one Linear node is returned. With none, the error depends on what else was
        // found: a creative holding only a NonLinearAds child gives UNEXPECTED_AD_LINEARITY with
        // that node listed, while empty creatives give SCHEMA_VALIDATION_ERROR.
        return if (parsedLinearNode.size == 1) {
            parsedLinearNode.first()
        } else if (throwIfMissing) {
            if (nonLinearChildNodes.isNotEmpty()) {
                throw VASTParsingException(VASTError.UNEXPECTED_AD_LINEARITY, "No Linear Creatives found in this Inline Ad. " + "Instead found: [" + nonLinearChildNodes + "]")
            } else {
                throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, "No Linear Creatives found in this Inline Ad.")
            }
        } else {
            // With throwIfMissing false and no Linear node, the result is null.
            null
        }
    }

    /**
     * Returns the first CompanionAds child in document order across all creatives. The name match
     * here is case-sensitive, unlike the Linear lookup.
     */
    fun getCompanionAdsNode(creativesNode: Node): Node? {
        for (creative in getChildNodes(creativesNode)) {
            for (currentCreative in getChildNodes(creative)) {
                if ("CompanionAds" == currentCreative.nodeName) {
                    return currentCreative
                }
            }
        }
        return null
    }

    private fun nodeValueExists(node: Node?): Boolean {
        // A null node, null text and blank text all count as missing.
        return !(node?.textContent.isNullOrBlank())
    }

    fun getChildNode(node: Node): Node {
        // Only element children count, so whitespace text between tags does not affect the
        // single-child check. Any IllegalArgumentException from that check becomes a schema
        // validation error before first() is reached.
        val childNodes = getChildNodes(node)
        try {
            ValidatorUtils.single(node.nodeName + " child nodes", childNodes)
        } catch (e: IllegalArgumentException) {
            throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, e.message ?: VASTError.SCHEMA_VALIDATION_ERROR.errorDetails)
        }

        return childNodes.first()
    }

    fun getElementNodes(nodes: NodeList): List<Node> {
        val elementNodes: MutableList<Node> = ArrayList()

        for (i in 0..<nodes.length) {
            val node = nodes.item(i)
            // Drops text, comment and all other non-element node types and keeps document order.
            if (node != null && node.nodeType == Node.ELEMENT_NODE) {
                elementNodes.add(node)
            }
        }

        return elementNodes
    }

    fun getChildNodes(node: Node): List<Node> {
        val childNodes = node.childNodes
        return getElementNodes(childNodes)
    }

    /**
     * Unlike the one-argument overload, this scans all child nodes rather than only elements, and
     * returns the first whose name matches field ignoring case.
     */
    fun getChildNode(node: Node, field: String, throwIfMissing: Boolean): Node? {
        val childNodes = node.childNodes

        for (i in 0..<childNodes.length) {
            val child = childNodes.item(i)
            val nodeName = child?.nodeName

            // A null child yields a null name, and the nullable equals then returns false, so that
            // child is skipped.
            if (nodeName.equals(field, ignoreCase = true)) {
                return child
            }
        }

        val errorMsg = "Node [" + node.nodeName + "] is missing required child node [" + field + "] in VAST."
        // When not throwing, a missing child gives null.
        if (throwIfMissing) {
            throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, errorMsg)
        }

        return null
    }

    private fun nodeAttributeExists(node: Node, str: String): Boolean {
        // A missing attribute gives a null item, which nodeValueExists treats as absent.
        val namedItem = node.attributes.getNamedItem(str)
        return nodeValueExists(namedItem)
    }

    fun parseClickTracking(videoClicks: Node): List<VideoClicksBaseType.ClickTracking> {
        val clickTrackingNodes: MutableList<Node> = ArrayList()

        // Only element children named ClickTracking in any letter case are kept, and all other
        // children of the VideoClicks node are ignored.
        for (clickVideo in getChildNodes(videoClicks)) {
            if ("clicktracking".equals(clickVideo.nodeName, ignoreCase = true)) {
                clickTrackingNodes.add(clickVideo)
            }
        }

        return clickTrackingNodes.map { clickTracking: Node ->
            val value = getNodeValue(clickTracking, false)
            // Blank URLs are dropped, so the result can be shorter than the number of matching
            // nodes, or empty.
            if (value.isNotBlank()) {
                VideoClicksBaseType.ClickTracking(value)
            } else {
                null
            }
        }.filterNotNull()
    }

    fun parseTrackingEvents(trackingNode: Node): List<TrackingEvents.Tracking> {
        val list: MutableList<TrackingEvents.Tracking> = ArrayList()

        // Element children named Tracking in any letter case are parsed in document order. Those
        // that parseTracking rejects are skipped, and only accepted ones are logged.
        for (rootNode in getChildNodes(trackingNode)) {
            if ("tracking".equals(rootNode.nodeName, ignoreCase = true)) {
                val tracking = parseTracking(rootNode)
                if (tracking != null) {
                    Logger.d(LogTag.INLINE_AD_PARSER, "Tracking: $tracking")
                    list.add(tracking)
                }
            }
        }
        return list
    }
}
