/*
 * Validates a parsed VAST response in stages and turns each failure into a VASTParsingException
 * carrying a VASTError code. validateVASTResponse and validateVASTVersion check the raw response
 * and its version. validateAdChildNode, validateInlineNode, validateWrapperAd and the two
 * linear-node checks inspect DOM nodes, mostly by comparing lowercased child element names against
 * required sets. validateAd checks the built VAST.Ad model. No state is kept between calls, and
 * each method stops at the first failure it meets.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.HashSet
import java.util.Locale
import org.w3c.dom.Node
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.notBlank
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.notEmpty
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.notNull
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.positive

object Validator {
    fun validateAd(ad: VAST.Ad, vastType: VastType) {
        // Any IllegalArgumentException from these checks is rethrown as a SCHEMA_VALIDATION_ERROR
        // with the check's message. The checks run in order, so only the first missing field is
        // reported.
        try {
            // verify inline ad node
            notNull("Ad", ad)
            notNull("Inline Ad", ad.inLine)

            notEmpty("Ad Id", ad.id)
            notNull("Inline Ad AdSystem", ad.inLine?.adSystem)
            notNull("Inline Ad AdTitle", ad.inLine?.adTitle)
            notEmpty("Inline Ad Impressions", ad.inLine?.impressions)
            notNull("Inline Ad Linear Creative", ad.inLine?.linearCreative)
            positive(
                "Inline Ad Creative duration",
                ad.inLine?.linearCreative?.duration?.toLong()
            )
            notEmpty(
                "Inline Ad Media Files",
                ad.inLine?.linearCreative?.mediaFiles
            )
            // Only audio ads must name a non-blank advertiser; video ads skip this check.
            if (vastType == VastType.AUDIO) {
                notBlank("Advertiser", ad.inLine?.advertiser)
            }
        } catch (e: IllegalArgumentException) {
            throw VASTParsingException(
                VASTError.SCHEMA_VALIDATION_ERROR,
                e.message ?: "unknown parsing error"
            )
        }
    }

    /**
     * Accepts major versions 2 to 4. For example, "4.1" gives 4 and passes, "3" gives 3 and
     * passes, "5.0" is rejected as too new, "1.0" as too old, and "x.2" fails to parse.
     */
    fun validateVASTVersion(version: String) {
        try {
            notBlank("Vast Version", version)

            // A NumberFormatException is thrown if the major version is not a number
            val majorVersion = version.split("\\.".toRegex()).toTypedArray()[0].toInt()
            if (majorVersion > 4) {
                val errorMessage =
                    "Unsupported VAST Version [$version]. Max supported Version is [4.x]."
                throw VASTParsingException(VASTError.UNSUPPORTED_VAST_VERSION, errorMessage)
            } else if (majorVersion < 2) {
                val errorMessage =
                    "Unsupported VAST Version [$version]. Min supported Version is [2.x]."
                throw VASTParsingException(VASTError.UNSUPPORTED_VAST_VERSION, errorMessage)
            }
        } catch (e: NumberFormatException) {
            val errorMessage = "VAST Version Format Exception: [$version]. "
            throw VASTParsingException(
                VASTError.UNSUPPORTED_VAST_VERSION,
                errorMessage + e.message
            )
        } catch (e: IllegalArgumentException) {
            throw VASTParsingException(
                VASTError.UNSUPPORTED_VAST_VERSION,
                e.message ?: "unknown parsing error"
            )
        }
    }

    /**
     * A null or zero-length response fails, but a whitespace-only one passes. Wrapper follow-ups
     * report WRAPPER_MISSING_RESPONSE, and every other empty response reports XML_PARSING_ERROR.
     */
    fun validateVASTResponse(
        vastResponse: String?,
        vastAdTagUri: String?,
        isWrapperNode: Boolean,
    ) {
        if (vastResponse.isNullOrEmpty()) {
            val errorMessage: String =
                if (vastAdTagUri.isNullOrEmpty()) {
                    "Empty VAST Response found."
                } else {
                    "Empty VAST Response found while requesting vastAdTagURI: [$vastAdTagUri]."
                }
            throw VASTParsingException(
                if (isWrapperNode) VASTError.WRAPPER_MISSING_RESPONSE else VASTError.XML_PARSING_ERROR,
                errorMessage
            )
        }
    }

    fun validateAdChildNode(adChildNode: Node) {
        // Ad child should be either an InLine or a Wrapper element
        val nodeName = adChildNode.nodeName

        // The comparison ignores case, so "inline" or "WRAPPER" are accepted too.
        if (!"InLine".equals(nodeName, true) && !"Wrapper".equals(nodeName, true)) {
            val errorMessage = "Unexpected Ad Child Node [$nodeName] found."
            throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, errorMessage)
        }
    }

    fun validateInlineNode(inlineAdNode: Node) {
        ValidatorUtils.notNull("Inline Ad node", inlineAdNode)
        val childNodes = ParserUtils.getChildNodes(inlineAdNode)
        // Child names are lowercased with a fixed locale, so entries in the required sets only
        // match if they are lowercase. Repeated children collapse into one entry.
        val presentElements =
            childNodes.mapTo(mutableSetOf()) { node ->
                node.nodeName.lowercase(Locale.ENGLISH)
            }
        // For example, if {adsystem, adtitle} is required and only adsystem is present, the error
        // lists [adtitle].
        val missingElements =
            subtractSets(ParserConstants.REQUIRED_INLINE_CHILD_ELEMENTS, presentElements)
        if (missingElements.isNotEmpty()) {
            val errorMessage = "Missing required child element(s) $missingElements from the Inline Ad."
            throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, errorMessage)
        }
    }

    /**
     * Works like validateInlineNode but uses the wrapper's required set, and a missing element is
     * reported as WRAPPER_ERROR instead of a schema error.
     */
    fun validateWrapperAd(wrapperAdNode: Node) {
        notNull("Wrapper Ad node", wrapperAdNode)
        val childNodes = ParserUtils.getChildNodes(wrapperAdNode)
        val presentElements =
            childNodes.mapTo(mutableSetOf()) { node ->
                node.nodeName.lowercase(Locale.ENGLISH)
            }
        val missingElements =
            subtractSets(ParserConstants.REQUIRED_WRAPPER_CHILD_ELEMENTS, presentElements)
        if (missingElements.isNotEmpty()) {
            val errorMessage = "Missing required child element(s) $missingElements from the Wrapper Ad."
            throw VASTParsingException(VASTError.WRAPPER_ERROR, errorMessage)
        }
    }

    /**
     * A wrapper's Linear element must not carry MediaFiles, matched ignoring case. The first such
     * child found fails the check.
     */
    fun validateWrapperLinearNode(linearNode: Node) {
        notNull("Wrapper Linear node", linearNode)
        val childNodes = ParserUtils.getChildNodes(linearNode)
        for (child in childNodes) {
            if (child.nodeName.equals("mediafiles", true)) {
                throw VASTParsingException(
                    VASTError.WRAPPER_ERROR,
                    "Illegal child element <MediaFiles> found inside the Wrapper Linear Node"
                )
            }
        }
    }

    fun validateInlineLinearNode(linearNode: Node) {
        ValidatorUtils.notNull("Inline Linear node", linearNode)
        val childNodes = ParserUtils.getChildNodes(linearNode)

        val presentElements =
            childNodes.mapTo(mutableSetOf()) { node ->
                node.nodeName.lowercase(Locale.ENGLISH)
            }
        val missingElements =
            subtractSets(ParserConstants.REQUIRED_INLINE_LINEAR_CHILD_ELEMENTS, presentElements)
        if (missingElements.isNotEmpty()) {
            val errorMessage = "Missing required child element(s) $missingElements from the Linear Creative."
            throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, errorMessage)
        }
    }

    /**
     * Returns the expected names that are absent from the actual set. An empty result means
     * nothing is missing. A HashSet is used, so the order of names in error messages is not fixed.
     */
    private fun subtractSets(
        expectedElements: Set<String>,
        actualElements: Set<String>,
    ): Set<String> {
        val differenceSet: MutableSet<String> = HashSet()
        for (element in expectedElements) {
            if (!actualElements.contains(element)) {
                differenceSet.add(element)
            }
        }
        return differenceSet
    }

    fun notEmpty(fieldName: String, collection: Collection<Any?>) {
        ValidatorUtils.notNull(fieldName, collection)

        // require throws IllegalArgumentException, so this check's failure becomes a schema error
        // when it runs inside validateAd.
        require(collection.isNotEmpty()) { String.format("%s must contain at least 1 element.", fieldName) }
    }
}
