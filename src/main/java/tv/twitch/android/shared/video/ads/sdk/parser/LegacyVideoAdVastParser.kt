/*
 * Turns a VAST XML ad response into a VAST object, downloading the top-level response over HTTP
 * and following wrapper redirects recursively up to a depth budget. parseVASTFromURL fetches and
 * validates the text, then parseVAST reads the version and the Ad nodes with XPath, tracks a
 * bid-level success or error, and parses each Ad on its own so that one bad Ad is reported and
 * dropped without failing the whole pod. parseAd walks a wrapper chain, folding each wrapper level
 * into one accumulated WrapperType on the Ad, and on reaching an InLine appends that accumulated
 * wrapper data to it. wrappersCount is mutable state shared by every call on the instance.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.io.IOException
import java.io.StringReader
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.sdk.CreativeExtensionsType
import tv.twitch.android.shared.ads.models.sdk.CreativeWrapperType
import tv.twitch.android.shared.ads.models.sdk.InlineType
import tv.twitch.android.shared.ads.models.sdk.LinearWrapperType
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.VideoClicksBaseType
import tv.twitch.android.shared.ads.models.sdk.WrapperType
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.AdsHttpClient
import tv.twitch.android.shared.video.ads.sdk.SimpleHttpClient
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.notBlank
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.notEmpty
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtilsKt.notMany
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * maxWrapperDepth is the depth budget given to each top-level Ad, and adIdRegex, when present,
 * must have at least one capturing group because group 1 of every match is read.
 */
class LegacyVideoAdVastParser(
    private val errorController: ErrorController,
    private val httpClient: SimpleHttpClient,
    private val maxWrapperDepth: Int,
    private val xPath: XPath,
    private val inlineAdParser: InlineAdParser,
    private val wrapperAdParser: WrapperAdParser,
    private val adTracker: IAdTracker,
    private val adIdRegex: Regex?
) {
    /**
     * Incremented once per wrapper level parsed, across all parseVAST calls on this instance,
     * since nothing here resets it; the current value is also put into wrapper request failure
     * messages.
     */
    var wrappersCount = 0
        private set

    companion object {
        private val LOG_TAG = "AVAP/" + LegacyVideoAdVastParser::class.java.simpleName
    }

    /**
     * Only IOException, InterruptedException and RuntimeException from the request are tracked and
     * rethrown as XML_PARSING_ERROR; the parsing stage then runs only on a response that passed
     * validation.
     */
    @Throws(VASTParsingException::class)
    fun parseVASTFromURL(vastAdTagURL: String, vastType: VastType, adRequestInfo: AdRequestInfo): VAST {
        val vastResponse: String? = try {
            httpClient.executeRequest(vastAdTagURL, AdsHttpClient.HTTPMethod.GET)
        } catch (e: IOException) {
            adTracker.trackAdBidParseError(adRequestInfo, VASTError.XML_PARSING_ERROR)
            throw VASTParsingException(VASTError.XML_PARSING_ERROR, e)
        } catch (e: InterruptedException) {
            adTracker.trackAdBidParseError(adRequestInfo, VASTError.XML_PARSING_ERROR)
            throw VASTParsingException(VASTError.XML_PARSING_ERROR, e)
        } catch (e: RuntimeException) {
            adTracker.trackAdBidParseError(adRequestInfo, VASTError.XML_PARSING_ERROR)
            throw VASTParsingException(VASTError.XML_PARSING_ERROR, e)
        }

        // A null response skips logging and goes straight to the validator.
        vastResponse?.let { logVastResponse(it) }

        Validator.validateVASTResponse(vastResponse, vastAdTagURL, false)

        return parseVAST(vastResponse, vastType, adRequestInfo)
    }

    /**
     * Logs the response in slices of at most 3000 characters; a 6500-character response gives
     * slices [0,3000), [3000,6000) and [6000,6500), and a length that is an exact multiple of
     * 3000, including zero, ends with one empty slice.
     */
    private fun logVastResponse(vastResponse: String) {
        val logLimit = 3000
        for (i in 0..vastResponse.length step logLimit) {
            Logger.d(LogTag.ADS_INFO, "adEdgeResponse: ${vastResponse.subSequence(i, (i + logLimit).coerceAtMost(vastResponse.length))}")
        }
    }

    /**
     * @param vastString XML String of the VAST Response from Ad Server
     * @param vastType VAST Response Type - VMAP or Standalone
     * @return VAST DAO Object
     * @throws VASTParsingException if any issue while parsing VAST response
     */
    @Throws(VASTParsingException::class)
    fun parseVAST(vastString: String?, vastType: VastType, adRequestInfo: AdRequestInfo): VAST {
        val vast = VAST()
        // Ad identifiers are pulled from the raw text before any XML checks so they can still be
        // attached to the error tracking when the document fails to validate or parse.
        val adIds = if (vastString != null && adIdRegex != null) {
            matchAdIdentifiers(vastString, adIdRegex)
        } else null
        // Failures in this block concern the whole response, so they are tracked with the regex ad
        // ids and rethrown, unlike per-Ad failures in the loop below, which are swallowed.
        val adNodes = try {
            Validator.validateVASTResponse(vastString, "", false)
            // The version attribute is matched by local name so a namespace prefix does not
            // matter, and validate=true makes a missing or blank version throw.
            vast.version = getAttribute(vastString, "//*[local-name()='VAST']/@*[local-name() = 'version']", true)
            Validator.validateVASTVersion(vast.version.orEmpty())
            // Success is tracked before the Ads are parsed, so its count includes Ads that the
            // loop later drops.
            getAdNodes(vastString).also { adNodes ->
                trackBidParseSuccess(adRequestInfo, adNodes)
            }
        } catch (e: VASTParsingException) {
            adTracker.trackAdBidParseError(adRequestInfo, e.error.toVASTError(), adIds)
            throw e
        }
        for (adNode in adNodes) {
            val ad = VAST.Ad()
            try {
                // The sequence attribute is optional; a non-numeric value makes parseInt throw
                // NumberFormatException, which the RuntimeException branch reports as
                // XML_PARSING_ERROR and the Ad is skipped.
                var adSequence = ParserUtils.getNodeAttribute(adNode, "sequence", false)
                if (adSequence.isNotBlank()) {
                    ad.sequence = Integer.parseInt(adSequence)
                }
                // xmlOrder is the number of Ads already accepted, not the node index, so dropped
                // Ads leave no gaps: nodes A, B (fails), C give A=0 and C=1.
                ad.xmlOrder = vast.ads.size
                ad.addId(ParserUtils.getNodeAttribute(adNode, "id", true))
                // Each top-level Ad starts with the full maxWrapperDepth budget.
                parseAd(ad, ParserUtils.getChildNode(adNode), maxWrapperDepth, vastType)
                Validator.validateAd(ad, vastType)
                vast.ads.add(ad)
                Logger.d("$LOG_TAG: Successfully parsed ad. $ad")
            } catch (e: VASTParsingException) {
                val errorMessage = "Ignoring Ad [$ad]."
                val message = (if (StringUtils.isNotBlank(e.message)) e.message + " - " else "") + errorMessage
                errorController.notifyAndRecordError(AdInfo(ad), e.error, message)
                Logger.e("$LOG_TAG: $errorMessage ", e)
            } catch (e: RuntimeException) {
                val errorMessage = "Ignoring Ad [$ad] due to Internal VAST Parsing Error. "
                val message = (if (StringUtils.isNotBlank(e.message)) e.message + " - " else "") + errorMessage
                errorController.notifyAndRecordError(AdInfo(ad), VASTError.XML_PARSING_ERROR, message)
                Logger.e("$LOG_TAG: $errorMessage ", e)
            }
        }
        // Ordering happens once after all Ads are collected, using VAST.Ad's own ordering.
        vast.ads.sort()
        Logger.d("$LOG_TAG: Returning Ad Pod : $vast, size : ${vast.ads.size}")
        return vast
    }

    @Throws(VASTParsingException::class)
    private fun parseAd(ad: VAST.Ad, adChildNode: Node, wrapperAdParseDepth: Int, vastType: VastType) {
        Logger.d("$LOG_TAG: Parsing Ad for depth = $wrapperAdParseDepth , adChildNode = ${adChildNode.nodeName}")
        // With maxWrapperDepth 3, levels are parsed at depths 3, 2 and 1, and a wrapper at depth 1
        // leads to a call at 0 that throws WRAPPER_LIMIT_REACHED, so an InLine must appear within
        // the first three levels; a budget below 1 fails at once.
        if (wrapperAdParseDepth < 1) throw VASTParsingException(VASTError.WRAPPER_LIMIT_REACHED)
        Validator.validateAdChildNode(adChildNode)
        // Matching is case-insensitive, and any child that passes validateAdChildNode but is not
        // InLine is treated as a Wrapper.
        if ("InLine".equals(adChildNode.nodeName, true)) {
            val inLine = InlineType()
            ad.inLine = inLine
            // The finally block merges the wrapper data even if inline parsing throws; the
            // exception still propagates to parseVAST.
            try {
                inlineAdParser.parse(inLine, adChildNode, vastType)
            } finally {
                mergeWrapperIntoInlineType(inLine, ad.wrapper)
            }
        } else {
            // The count rises before this level is parsed, so a level that fails still counts.
            wrappersCount++
            val wrapper = ad.wrapper ?: WrapperType().also { ad.wrapper = it }
            // Each level is parsed into a fresh WrapperType and then folded into the Ad's
            // accumulated wrapper, which is created at the first wrapper level and reused for
            // deeper ones.
            val wrapperType = WrapperType()
            try {
                wrapperAdParser.parse(wrapperType, adChildNode)
            } finally {
                // Combine / merge the linear type with the wrapper type at this level.
                if (wrapper !== null) {
                    mergeTwoWrapperTypes(wrapper, wrapperType)
                }
            }
            // The redirect target comes from the level just parsed, not the accumulated wrapper,
            // although the merge has already copied it there too.
            val adTagUrl = wrapperType.vastAdTagURI
            // Any exception from the request becomes WRAPPER_URI_TIMEOUT; a null URI skips the
            // request and leaves the null response to the validator.
            val wrapperVastResponse = if (adTagUrl !== null) {
                try {
                    httpClient.executeRequest(adTagUrl, AdsHttpClient.HTTPMethod.GET)
                } catch (e: Exception) {
                    throw VASTParsingException(
                        VASTError.WRAPPER_URI_TIMEOUT, e.message.orEmpty() + ",wrappersCount=$wrappersCount,wrapperUrl=$adTagUrl", e
                    )
                }
            } else null
            Validator.validateVASTResponse(wrapperVastResponse, adTagUrl, true)
            Validator.validateVASTVersion(getAttribute(wrapperVastResponse, "//*[local-name()='VAST']/@*[local-name() = 'version']", true))
            // Non-blank top-level Error URLs of each redirect response are kept on the Ad.
            ad.errorUrls.addAll(getEmptyVASTErrors(wrapperVastResponse))
            val wrapperAdNode = getWrapperAdNode(wrapperVastResponse)
            // Every level's Ad id is added, so an unwrapped Ad carries the ids of the whole chain.
            ad.addId(ParserUtils.getNodeAttribute(wrapperAdNode, "id", true))
            // The remaining budget shrinks by one per redirect.
            parseAd(ad, ParserUtils.getChildNode(wrapperAdNode), wrapperAdParseDepth - 1, vastType)
        }
    }

    /**
     * Merges the [WrapperType] into [InlineType]
     * [WrapperType] can be the Wrapper Ad collected while unwrapping this Ad or null if no
     * unwrapping happened for this Ad.
     */
    @Suppress("ComplexCondition", "NestedBlockDepth")
    private fun mergeWrapperIntoInlineType(inlineType: InlineType, wrapperType: WrapperType?) {
        Logger.d("$LOG_TAG: Merging the Wrapper Type [$wrapperType] with the inline Type [$inlineType].")
        // A null wrapper means the Ad was InLine at the first level.
        if (null == wrapperType) {
            Logger.d("$LOG_TAG: No unwrapping happened. Nothing to merge.")
            return
        }
        // Errors
        inlineType.errors.addAll(wrapperType.errors)
        // Impressions
        inlineType.impressions.addAll(wrapperType.impressions)
        // Ad Verifications
        val inlineAdVerifications = inlineType.adVerifications
        val wrapperAdVerifications = wrapperType.adVerifications
        inlineAdVerifications.verification.addAll(wrapperAdVerifications.verification)
        inlineType.adVerifications = inlineAdVerifications
        // Without a wrapper linear creative, only errors, impressions and verifications are
        // merged.
        val linearWrapper = wrapperType.linearCreative ?: run {
            Logger.d("$LOG_TAG: Wrapper Ad has no Linear Creatives to merge.")
            return
        }
        val inLineLinearCreative = inlineType.linearCreative
        val linearWrapperTrackingEvents = linearWrapper.trackingEvents
        if (null != inLineLinearCreative) {
            // Wrapper tracking events are kept only if the inline linear creative already has a
            // non-null tracking list; otherwise they are left out.
            if (null != linearWrapperTrackingEvents && null != inLineLinearCreative.trackingEvents && null != inLineLinearCreative.trackingEvents.tracking) {
                inLineLinearCreative.trackingEvents.tracking.addAll(linearWrapperTrackingEvents.tracking)
            }
        }
        val wrapperVideoClicks: VideoClicksBaseType = linearWrapper.videoClicks
        if (null != inLineLinearCreative) {
            // Click tracking follows the same rule, needing an existing inline click-tracking list
            // to append to.
            if (null != wrapperVideoClicks && null != inLineLinearCreative.videoClicks && null != inLineLinearCreative.videoClicks.clickTracking) {
                inLineLinearCreative.videoClicks.clickTracking.addAll(linearWrapper.videoClicks.clickTracking)
            }
        }
    }

    /**
     * Merges the new [WrapperType] into current [WrapperType]
     */
    @Suppress("ComplexCondition", "NestedBlockDepth", "ComplexMethod")
    private fun mergeTwoWrapperTypes(currentWrapperType: WrapperType, newWrapperType: WrapperType) {
        Logger.d("$LOG_TAG: Merging the new Wrapper Type [$newWrapperType] with the current Wrapper Type [$currentWrapperType].")
        // Errors
        currentWrapperType.errors.addAll(newWrapperType.errors)
        // This must be the same as it is the key pointer for the subsequent redirect. This is
        // the URI of the next redirect (Wrapper or Inline)
        currentWrapperType.vastAdTagURI = newWrapperType.vastAdTagURI
        // Impressions
        currentWrapperType.impressions.addAll(newWrapperType.impressions)
        // Ad Verifications
        val wrapperAdVerifications = currentWrapperType.adVerifications
        val newWrapperAdVerifications = newWrapperType.adVerifications
        wrapperAdVerifications.verification.addAll(newWrapperAdVerifications.verification)
        currentWrapperType.adVerifications = wrapperAdVerifications
        // Transparency info
        currentWrapperType.transparencyInfo = newWrapperType.transparencyInfo
        // Levels without a linear creative contribute only the fields above.
        val newLinearWrapper = newWrapperType.linearCreative ?: run {
            Logger.d("$LOG_TAG: Wrapper Ad has no Linear Creatives to merge.")
            return
        }
        var wrapperLinearCreative: LinearWrapperType? = currentWrapperType.linearCreative

        // First time since this is the Creative to be compared the first time.
        if (null == wrapperLinearCreative) {
            // Create the top-level wrapper Creative.
            val creativeWrapper = CreativeWrapperType().apply {
                wrapperLinearCreative = LinearWrapperType()
                linear = wrapperLinearCreative
            }
            // Creative Extensions
            val wrapperTypeCreativeExtensions = CreativeExtensionsType().also {
                it.extensionsMap.putAll(newWrapperType.creatives.creatives.find { it.linear != null }?.creativeExtensions?.extensionsMap
                    ?: emptyMap())
            }
            creativeWrapper.creativeExtensions = wrapperTypeCreativeExtensions
            currentWrapperType.creatives.creatives.add(creativeWrapper)
        }
        val wrapperTrackingEvents: TrackingEvents? = wrapperLinearCreative?.trackingEvents
        val newWrapperTrackingEvents: TrackingEvents? = newLinearWrapper.trackingEvents
        // Tracking from the new level is appended only when the accumulated linear wrapper exposes
        // a non-null tracking list.
        if (null != newWrapperTrackingEvents && null != wrapperTrackingEvents && null != wrapperTrackingEvents.tracking) {
            wrapperTrackingEvents.tracking.addAll(newLinearWrapper.trackingEvents.tracking)
        }
        val videoClicks: VideoClicksBaseType? = wrapperLinearCreative?.videoClicks
        val newWrapperVideoClicks: VideoClicksBaseType = newLinearWrapper.videoClicks
        // Click tracking is appended under the same condition on the accumulated click-tracking
        // list.
        if (null != newWrapperVideoClicks && null != videoClicks && null != videoClicks.clickTracking) {
            videoClicks.clickTracking.addAll(newLinearWrapper.videoClicks.clickTracking)
        }
    }

    @Throws(VASTParsingException::class)
    private fun getNodes(vastResponse: String?, expression: String): List<Node> {
        // A new InputSource is built on every call, so the XML text is parsed again for each XPath
        // query.
        val inputSource = vastResponse?.let { InputSource(StringReader(vastResponse)) }
        try {
            val nodeList = xPath.evaluate(expression, inputSource, XPathConstants.NODESET) as NodeList
            return ParserUtils.getElementNodes(nodeList)
        } catch (e: XPathExpressionException) {
            throw VASTParsingException(VASTError.XML_PARSING_ERROR, "VAST XML expression [$expression]  cannot be evaluated.", e)
        }
    }

    @Throws(VASTParsingException::class)
    private fun getAttribute(vastResponse: String?, expression: String, validate: Boolean): String {
        val inputSource = vastResponse?.let { InputSource(StringReader(vastResponse)) }
        return try {
            // XPath string conversion gives an empty string for a missing attribute, which the
            // notBlank check rejects when validate is true.
            val results = xPath.evaluate(expression, inputSource, XPathConstants.STRING).toString()
            if (validate) {
                notBlank("XML Attribute [$expression]", results)
            }
            results
        } catch (e: XPathExpressionException) {
            throw VASTParsingException(VASTError.XML_PARSING_ERROR, "VAST XML expression [$expression]  cannot be evaluated.", e)
        } catch (e: IllegalArgumentException) {
            // The IllegalArgumentException from notBlank is reported as XML_PARSING_ERROR.
            throw VASTParsingException(VASTError.XML_PARSING_ERROR, e)
        }
    }

    @Throws(VASTParsingException::class)
    private fun getAdNodes(vastResponse: String?): List<Node> {
        // Only Ad elements that are direct children of a VAST element match, ignoring namespace
        // prefixes.
        return getNodes(vastResponse, "//*[local-name()='VAST']/*[local-name()='Ad']")
    }

    @Throws(VASTParsingException::class)
    private fun getEmptyVASTErrors(vastResponse: String?): List<String> {
        // Only Error elements directly under VAST are read, not errors nested inside an Ad.
        val errorNodes = getNodes(vastResponse, "//*[local-name()='VAST']/*[local-name()='Error']")
        val emptyErrors = ArrayList<String>()
        for (errorNode: Node in errorNodes) {
            val errorValue: String? = ParserUtils.getNodeValue(errorNode, false)
            if (errorValue != null && !errorValue.isBlank()) {
                emptyErrors.add(errorValue)
            }
        }
        Logger.d("$LOG_TAG: Empty VAST Error URLs: $emptyErrors")
        return emptyErrors
    }

    @Throws(VASTParsingException::class)
    private fun getWrapperAdNode(vastResponse: String?): Node {
        val wrapperAdNodes = getAdNodes(vastResponse)
        try {
            // A redirect response must hold exactly one Ad: failing notEmpty maps to
            // WRAPPER_MISSING_RESPONSE and failing notMany to SCHEMA_VALIDATION_ERROR.
            notEmpty("Wrapper Ad nodes from a VAST redirect", wrapperAdNodes)
        } catch (exc: IllegalArgumentException) {
            exc.message?.let { msg -> throw VASTParsingException(VASTError.WRAPPER_MISSING_RESPONSE, msg) }
        }
        try {
            notMany("Wrapper Ad nodes from a VAST redirect", wrapperAdNodes)
        } catch (exc: IllegalArgumentException) {
            exc.message?.let { msg -> throw VASTParsingException(VASTError.SCHEMA_VALIDATION_ERROR, msg) }
        }
        return wrapperAdNodes.iterator().next()
    }

    private fun matchAdIdentifiers(vastString: String, regex: Regex): Set<String> {
        // Group 1 of every match is collected into a set, so repeated identifiers appear once.
        return sequence<String> {
            regex.findAll(vastString).forEach {
                yield(it.destructured.match.groupValues[1])
            }
        }.toSet()
    }

    @Throws(VASTParsingException::class)
    private fun trackBidParseSuccess(adRequestInfo: AdRequestInfo, adNodes: List<Node>) {
        // The count covers every Ad node, while the id set removes duplicates and does not require
        // an id, so two Ads sharing one id report a count of 2 and a single id.
        adTracker.trackAdBidParseSuccess(
            adRequestInfo, adNodes.count(), adNodes.map { node ->
                ParserUtils.getNodeAttribute(node, "id", false)
            }.toSet()
        )
    }
}
