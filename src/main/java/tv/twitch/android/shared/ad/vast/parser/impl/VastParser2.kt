/*
 * Parses a VAST XML string into ad models and follows wrapper redirects over HTTP, folding each
 * wrapper's tracking data into the inline ad it finally reaches. parseVast finds every top-level
 * Ad node with XPath and starts one parseAd Single per node. parseAd recurses through redirected
 * responses through WrapperAdHttpClient until it meets an InLine node, runs out of depth, or
 * fails. The per-ad Singles are zipped, successes are collected and sorted, and non-fatal errors
 * are gathered. parseVideoAdVast then hands the result to VastConverter and reports video
 * successes to the tracker.
 */
package tv.twitch.android.shared.ad.vast.parser.impl

import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getChildNode
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getElementNodes
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getFormattedNodeValue
import tv.twitch.android.shared.ad.vast.parser.impl.NodeParserUtils.getNodeAttribute
import io.reactivex.Single
import java.io.StringReader
import javax.inject.Inject
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import tv.twitch.android.shared.ad.vast.parser.pub.VastConverter
import tv.twitch.android.shared.ad.vast.parser.pub.VastParser
import tv.twitch.android.shared.ad.vast.parser.pub.VideoVastParseResult
import tv.twitch.android.shared.ads.models.vast.Creative
import tv.twitch.android.shared.ads.models.vast.InlineAd
import tv.twitch.android.shared.ads.models.vast.Vast2
import tv.twitch.android.shared.ads.models.vast.VastAd
import tv.twitch.android.shared.ads.models.vast.VastAdParseResult
import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.shared.ads.models.vast.VastParseNonFatalError
import tv.twitch.android.shared.ads.models.vast.VastParseResult
import tv.twitch.android.shared.ads.models.vast.WrapperAd
import tv.twitch.android.shared.ads.tracking.ClientVideoAdVastParsingTracker

/**
 * VastParser2 parses VAST XML responses.
 */

// Wrapper ads are treated akin to decorators to the inline ads: their tracking values are merged into the inline ad.
class VastParser2 @Inject constructor(
    private val xPath: XPath,
    private val httpClient: WrapperAdHttpClient,
    private val vastConverter: VastConverter,
    private val clientVideoAdVastParsingTracker: ClientVideoAdVastParsingTracker,
) : VastParser {

    /**
     * Parses all <Ad> tags from a VAST response
     */
    override fun parseVast(vastResponse: String): Single<VastParseResult> {
        // Both lists are written only inside the zip callback, or stay empty when there are no Ad
        // nodes, so they are complete once the returned Single emits.
        val ads = mutableListOf<VastAd>()
        val errors = mutableListOf<VastParseNonFatalError>()
        // Holds one Single per top-level Ad node, in document order; redirect failures inside
        // parseAd are turned into FailedAdParsing results rather than Single errors.
        val adParsings = mutableListOf<Single<VastAdParseResult>>()
        // Get VAST version
        val version = getAttribute(vastResponse, "//*[local-name()='VAST']/@*[local-name() = 'version']")
        // If XPath fails here, getNodes throws and the exception leaves parseVast directly rather
        // than through the Single.
        val adNodes = getAdNodes(vastResponse)
        // xmlOrder is the Ad's index among the top-level Ad nodes and is carried unchanged through
        // every redirect of that ad.
        adNodes.forEachIndexed { xmlOrder, node ->
            val id = node.getNodeAttribute("id")
            // parseAd extends this list with the id of every redirected Ad along the wrapper
            // chain, so two redirects can give three ids.
            val adIds = mutableListOf<String>()
            id?.let { adIds.add(it) }
            // parseAd treats this child as inline when its name is InLine and as a wrapper
            // otherwise.
            val subNode = node.getChildNode()
            // A sequence attribute that is absent or not numeric becomes null through toIntOrNull.
            val sequenceString = node.getNodeAttribute("sequence")
            adParsings += parseAd(subNode, MAX_WRAPPER_DEPTH, sequenceString?.toIntOrNull(), adIds, mutableListOf(), null, xmlOrder)
        }
        // The no-Ad case is handled directly, since Single.zip over an empty list emits no
        // combined result.
        return if (adParsings.isEmpty()) {
            Single.just(VastParseResult(vast = Vast2(version = version, ads = ads), errors = errors))
        } else {
            Single.zip(adParsings) { results ->
                results.forEach { parserResult ->
                    when (parserResult) {
                        is VastAdParseResult.SuccessfulAdParsing -> ads += parserResult.vastAd
                        is VastAdParseResult.FailedAdParsing -> parserResult.error?.let { errors += it }
                    }
                }
                // Sorts with VastAd's own comparison, so the final order need not follow the order
                // of the zipped results.
                ads.sort()
                VastParseResult(vast = Vast2(version = version, ads = ads), errors = errors)
            }
        }
    }

    override fun parseVideoAdVast(vastResponse: String): Single<VideoVastParseResult> {
        // The converter classifies the parsed VAST; only a VideoVast outcome is reported to the
        // tracker and becomes Success, which keeps the parser's non-fatal errors next to the
        // converter's errors.
        return parseVast(vastResponse).map { vastParseResult ->
            when (val convertedVastResult = vastConverter.convertToVideoAdVastModel(vastParseResult = vastParseResult)) {
                is VastConvertedResult.VideoVast -> {
                    clientVideoAdVastParsingTracker.trackAdBidParseSuccess(
                        availableImpressions = convertedVastResult.vast.ads.size,
                        adIds = convertedVastResult.vast.adIds,
                    )
                    VideoVastParseResult.Success(
                        vast = convertedVastResult.vast,
                        errors = convertedVastResult.errors,
                        nonFatalErrors = vastParseResult.errors,
                    )
                }
                is VastConvertedResult.NoAdResponse -> VideoVastParseResult.NoAdResponse(errors = convertedVastResult.errors)
                is VastConvertedResult.AudioVast, is VastConvertedResult.UnexpectedVast -> VideoVastParseResult.Error(convertedVastResult.errors)
            }
        }
    }

    override fun downloadAndParseVideoAdVast(vastUrl: String): Single<VideoVastParseResult> {
        // Errors from this first request are not caught here and reach the subscriber as a Single
        // error, unlike redirect failures inside parseAd.
        return httpClient.requestAd(url = vastUrl)
            .flatMap { vastResponse ->
                parseVideoAdVast(vastResponse = vastResponse)
            }
    }

    /**
     * adIds and errorUrls are the same mutable lists through the whole chain and end up inside the
     * returned VastAd, so the recursion appends to them instead of copying.
     */
    internal fun parseAd(
        node: Node?,
        wrapperDepthRemaining: Int,
        sequence: Int?,
        adIds: MutableList<String>,
        errorUrls: MutableList<String>,
        previousParsedWrapperAd: WrapperAd?,
        xmlOrder: Int,
    ): Single<VastAdParseResult> {
        // Trace with MAX_WRAPPER_DEPTH 5: the top-level node is parsed at 5, and redirects lead to
        // 4, 3, 2, 1. A wrapper at 1 still makes its request, but the node it returns is parsed at
        // 0 and yields an empty failure, so the inline ad must appear within four redirects.
        if (wrapperDepthRemaining < 1 || node == null) {
            return emptyVastAdParseResult()
        }
        // Either not a wrapper:
        if ("InLine".equals(node.nodeName, ignoreCase = true)) {
            // The inline ad receives the accumulated wrapper data, and the merged wrapper itself
            // is also kept on the VastAd.
            val inlineAd = InlineAdParser2.parse(
                adNode = node
            ).let { mergeWrapperIntoInlineType(it, previousParsedWrapperAd) }
            val ad = VastAd(
                id = adIds,
                sequence = sequence,
                xmlOrder = xmlOrder,
                inline = inlineAd,
                wrapper = previousParsedWrapperAd,
                redirectedErrorUrls = errorUrls,
            )
            return Single.just(VastAdParseResult.SuccessfulAdParsing(ad))
        } else { // or wrapper:
            val parsedWrapperAd = WrapperAdParser2.parse(
                adNode = node
            )
            // The earlier wrapper's entries come first in the merged lists, so tracking stays in
            // chain order from the outermost wrapper inward.
            val currentParsedWrapperAdCombined = if (previousParsedWrapperAd != null) {
                mergeTwoWrapperTypes(previousParsedWrapperAd, parsedWrapperAd)
            } else {
                parsedWrapperAd
            }
            // A wrapper without a VASTAdTagURI cannot lead to an inline ad and falls through to
            // the empty result at the end.
            parsedWrapperAd.vastAdTagUri?.let { vastAdTagUri ->
                return httpClient.requestAd(url = vastAdTagUri)
                    .flatMap { redirectedVASTResponse ->
                        errorUrls += getEmptyVASTErrors(redirectedVASTResponse)
                        // Error URLs from the redirected root are added before the Ad check, so
                        // they are kept even when the response has no usable Ad.
                        val redirectedAdNode = getWrapperAdNode(redirectedVASTResponse)
                        if (redirectedAdNode != null) {
                            val nodeAdId = redirectedAdNode.getNodeAttribute(ATTRIBUTE_NAME_ID)
                            nodeAdId?.let { adIds += it }
                            // The recursion returns a Single, so flatMap chains the next redirect;
                            // nested redirect failures are already turned into results by the
                            // inner onErrorReturn.
                            parseAd(
                                node = redirectedAdNode.getChildNode(),
                                wrapperDepthRemaining = wrapperDepthRemaining - 1,
                                sequence = sequence,
                                adIds = adIds,
                                errorUrls = errorUrls,
                                previousParsedWrapperAd = currentParsedWrapperAdCombined,
                                xmlOrder = xmlOrder,
                            )
                        } else {
 // A response without exactly one Ad ends the chain as an empty failure. An HTTP or XPath error
 // anywhere in this flatMap is instead caught below and reported as WrapperAdRedirectFailed with
 // the exception message.
 emptyVastAdParseResult() }
                    }
                    .onErrorReturn { e ->
                        VastAdParseResult.FailedAdParsing(VastParseNonFatalError.WrapperAdRedirectFailed(e.message))
                    }
            }
            return emptyVastAdParseResult()
        }
    }

    /**
     * A failure with a null error; when zipped in parseVast it is dropped without adding anything
     * to errors.
     */
    internal fun emptyVastAdParseResult(): Single<VastAdParseResult> {
        return Single.just(VastAdParseResult.FailedAdParsing(null))
    }

    // merges the lists of wrapper and inline together into inline, wrapper is decorator
    private fun mergeWrapperIntoInlineType(inlineAd: InlineAd, wrapperAd: WrapperAd?): InlineAd {
        // Inline entries come first in each merged list and wrapper entries follow; for example,
        // inline impressions [i1] and wrapper impressions [w1, w2] give [i1, w1, w2].
        if (wrapperAd == null) return inlineAd

        val errors = inlineAd.errors.toMutableList()
        errors += wrapperAd.errors
        val impressions = inlineAd.impressions.toMutableList()
        impressions += wrapperAd.impressions
        val adVerifications = inlineAd.adVerifications.toMutableList()
        adVerifications += wrapperAd.adVerifications
        val inlineCreativeOrNull = inlineAd.creative
        // An inline ad without a creative takes the wrapper's whole creative, including whatever
        // media it carries.
        val creative = if (inlineCreativeOrNull == null) {
            wrapperAd.creative
        } else {
            val clickTrackings = inlineCreativeOrNull.clickTrackings.toMutableList()
            val vast2TrackingEvents = inlineCreativeOrNull.vast2TrackingEvents.toMutableList() // Just inline's tracking values
            val creativeExtensionDictionary = inlineCreativeOrNull.creativeExtension.toMutableMap() // Just inline's creative extension values

            wrapperAd.creative?.let { wrapperCreative ->
                clickTrackings += wrapperCreative.clickTrackings
                vast2TrackingEvents += wrapperCreative.vast2TrackingEvents
                // For equal keys the wrapper's value replaces the inline one, because map +=
                // overwrites existing entries.
                creativeExtensionDictionary += wrapperCreative.creativeExtension
            }

            // Only tracking, click-tracking and extension data are merged; id, media, duration,
            // click-through and companions come from the inline creative alone.
            Creative(
                id = inlineCreativeOrNull.id,
                sequence = inlineCreativeOrNull.sequence,
                adId = inlineCreativeOrNull.adId,
                vast2TrackingEvents = vast2TrackingEvents,
                clickThroughUrl = inlineCreativeOrNull.clickThroughUrl,
                clickTrackings = clickTrackings,
                durationSeconds = inlineCreativeOrNull.durationSeconds,
                mediaFiles = inlineCreativeOrNull.mediaFiles,
                creativeExtension = creativeExtensionDictionary,
                companionAds = inlineCreativeOrNull.companionAds,
            )
        }

        // transparencyInfo prefers the inline value and falls back to the wrapper's.
        return InlineAd(
            adTitle = inlineAd.adTitle,
            creative = creative,
            errors = errors,
            impressions = impressions,
            adSystem = inlineAd.adSystem,
            adVerifications = adVerifications,
            advertiser = inlineAd.advertiser,
            durationInSeconds = inlineAd.durationInSeconds,
            transparencyInfo = inlineAd.transparencyInfo ?: wrapperAd.transparencyInfo,
        )
    }

    // merges wrappers values into previous wrapper, previous wrapper is decorator
    private fun mergeTwoWrapperTypes(previousParsedWrapperAd: WrapperAd, parsedWrapperAd: WrapperAd): WrapperAd {
        // Earlier wrapper entries come first, then the newly parsed wrapper's, matching the order
        // used in the inline merge.
        val errors = previousParsedWrapperAd.errors.toMutableList()
        errors += parsedWrapperAd.errors
        val impressions = previousParsedWrapperAd.impressions.toMutableList()
        impressions += parsedWrapperAd.impressions
        val adVerifications = previousParsedWrapperAd.adVerifications.toMutableList()
        adVerifications += parsedWrapperAd.adVerifications

        // If the earlier wrapper has no creative, the new wrapper's creative is used unchanged.
        // Otherwise the merged creative drops media files, companions, duration and click-through
        // and keeps only tracking-related data.
        val creative = previousParsedWrapperAd.creative?.let { creative ->
            val clickTrackings = creative.clickTrackings.toMutableList()
            val vast2TrackingEvents = creative.vast2TrackingEvents.toMutableList()
            val creativeExtensionDictionary = creative.creativeExtension.toMutableMap()

            // We only care for Tracking values for wrappers
            parsedWrapperAd.creative?.let { currentParsedWrapper ->
                clickTrackings += currentParsedWrapper.clickTrackings
                vast2TrackingEvents += currentParsedWrapper.vast2TrackingEvents
                // The later wrapper overwrites the earlier one's extension values for equal keys.
                creativeExtensionDictionary += currentParsedWrapper.creativeExtension
            }

            Creative(
                id = creative.id,
                sequence = creative.sequence,
                adId = creative.adId,
                vast2TrackingEvents = vast2TrackingEvents,
                clickThroughUrl = null,
                clickTrackings = clickTrackings,
                durationSeconds = null,
                mediaFiles = emptyList(),
                creativeExtension = creativeExtensionDictionary,
                companionAds = emptyList(),
            )
        } ?: parsedWrapperAd.creative

        // transparencyInfo keeps the first non-null value found going down the chain.
        return WrapperAd(
            creative = creative,
            errors = errors,
            impressions = impressions,
            vastAdTagUri = parsedWrapperAd.vastAdTagUri, // VastAdTagUri should always be the latest wrapper's value
            adVerifications = adVerifications,
            durationInSeconds = previousParsedWrapperAd.durationInSeconds, // duration should always use the first value we see
            transparencyInfo = previousParsedWrapperAd.transparencyInfo ?: parsedWrapperAd.transparencyInfo,
        )
    }

    /**
     * Evaluates an XPath node-set against a freshly parsed copy of the XML string and keeps only
     * element nodes; every call parses the string again.
     */
    private fun getNodes(
        xml: String?,
        path: String,
    ): List<Node> {
        val input = xml?.let { InputSource(StringReader(it)) }

        return try {
            val adNodes = xPath.evaluate(path, input, XPathConstants.NODESET) as NodeList
            adNodes.getElementNodes().toList()
        } catch (e: Exception) {
            // The rethrown message is prefixed with a rough media type taken from substrings of
            // the raw XML, for example "type=video, <cause>", or type=null when neither substring
            // appears.
            val mimeType = if (xml?.contains("type=\"audio/mp") == true) {
                "audio"
            } else if (xml?.contains("type=\"video/mp") == true) {
                "video"
            } else {
                null
            }
            throw Exception("type=$mimeType, ${e.message}", e)
        }
    }

    /**
     * Failures here return null instead of throwing, so a bad version attribute does not stop
     * parsing.
     */
    private fun getAttribute(xml: String?, path: String): String? {
        val input = xml?.let { InputSource(StringReader(it)) }
        return try {
            xPath.evaluate(path, input, XPathConstants.STRING).toString()
        } catch (e: Exception) {
            null
        }
    }

    private fun getAdNodes(vastResponse: String?): List<Node> {
        return getNodes(vastResponse, "//*[local-name()='VAST']/*[local-name()='Ad']")
    }

    /**
     * Collects the non-blank text of Error elements directly under the VAST root; parseAd stores
     * these as redirected error URLs.
     */
    internal fun getEmptyVASTErrors(vastResponse: String?): List<String> {
        return getNodes(vastResponse, "//*[local-name()='VAST']/*[local-name()='Error']").mapNotNull { node ->
            val value = node.getFormattedNodeValue()
            if (value.isNullOrBlank()) {
                null
            } else {
                value
            }
        }
    }

    // A redirected response is only used when it holds exactly one Ad node (inline or wrapper).
    internal fun getWrapperAdNode(xml: String?): Node? {
        val adNodes = getAdNodes(xml)
        // Two Ad nodes, for example, give null, which parseAd turns into an empty failure.
        return if (adNodes.size == 1) adNodes.firstOrNull() else null
    }

    companion object {
        private const val ATTRIBUTE_NAME_ID = "id"
        /**
         * The number of nodes one ad chain may parse, counting the top-level node; see the trace
         * in parseAd.
         */
        private const val MAX_WRAPPER_DEPTH = 5
    }
}
