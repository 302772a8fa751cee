/*
 * Fills a caller-supplied InlineType from a VAST Inline ad DOM node, changing it in place rather
 * than returning a new model. parse walks the ad's children, storing the ad system, title, error
 * and impression URLs, advertiser, verifications and extension data, and hands the Creatives child
 * to parseCreatives. parseCreatives requires a 1024x1024 companion only for audio ads, then
 * parseLinearCreative builds one creative, attaches it to the stored inlineType and fills its
 * duration, tracking, clicks, media files and creative extensions. Failures in the verifications,
 * creatives and extensions branches are recorded so the other children still parse, then rethrown
 * once the loop ends.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.Locale
import org.w3c.dom.Element
import org.w3c.dom.Node
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ads.models.sdk.AdDefinitionBaseType
import tv.twitch.android.shared.ads.models.sdk.AdVerifications
import tv.twitch.android.shared.ads.models.sdk.CompanionAds
import tv.twitch.android.shared.ads.models.sdk.CreativeExtensionsType
import tv.twitch.android.shared.ads.models.sdk.CreativeInlineType
import tv.twitch.android.shared.ads.models.sdk.ImpressionType
import tv.twitch.android.shared.ads.models.sdk.InlineType
import tv.twitch.android.shared.ads.models.sdk.LinearInlineType
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VideoClicksInlineType
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.video.ads.sdk.utils.StringUtils
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils

class InlineAdParser(private val crashReporterUtil: CrashReporterUtil) {
    /**
     * The ad being filled by the current parse call; parseLinearCreative appends creatives to it
     * through safe calls, so parse must set it first or the built creative is attached to nothing,
     * and each new parse call replaces it.
     */
    private var inlineType: InlineType? = null

    /**
     * Mutates the given inlineType and returns nothing; any problem surfaces as a thrown
     * VASTParsingException or RuntimeException after as many children as possible have been read.
     */
    fun parse(inlineType: InlineType, adNode: Node, vastType: VastType) {
        Logger.d(LogTag.INLINE_AD_PARSER, "parse: parsing an inline ad...")
        this.inlineType = inlineType

        // Parse Ad elements Like Title, Error, Impressions
        Validator.validateInlineNode(adNode)
        // Only the most recent failure of each kind is kept: a second failing branch overwrites
        // what an earlier one stored.
        var vastParsingError: VASTParsingException? = null
        var runtimeError: RuntimeException? = null

        // Runtime failures in the unguarded branches, for example from AdSystem.fromString, end
        // the whole loop here and are rethrown wrapped as XML_PARSING_ERROR; the guarded branches
        // never reach this catch.
        try {
            for (adChildNode in ParserUtils.getChildNodes(adNode)) {
                Logger.d(LogTag.INLINE_AD_PARSER, "Parsing Inline Ad Child Node: ${adChildNode.nodeName}")
                // Tag names are matched lowercased with a fixed English locale, so "AdTitle" and
                // "adtitle" both match and the result does not change with the device's default
                // locale.
                when (adChildNode.nodeName.lowercase(Locale.ENGLISH)) {
                    "adsystem" -> {
                        val nodeValue = ParserUtils.getNodeValue(adChildNode, false)
                        if (StringUtils.isNotBlank(nodeValue)) {
                            // A blank AdSystem is skipped, so it never overwrites a value already
                            // on the model.
                            inlineType.adSystem = AdDefinitionBaseType.AdSystem.fromString(nodeValue)
                        }
                    }
                    "adtitle" -> {
                        val nodeValue = ParserUtils.getNodeValue(adChildNode, false)
                        if (StringUtils.isNotBlank(nodeValue)) {
                            inlineType.adTitle = nodeValue
                        }
                    }
                    "error" -> {
                        val nodeValue = ParserUtils.getNodeValue(adChildNode, false)
                        if (StringUtils.isNotBlank(nodeValue)) {
                            Logger.d(LogTag.INLINE_AD_PARSER, "parse: Error: $nodeValue")
                            // Every non-blank Error tag adds another URL, so several Error
                            // elements give several entries in order.
                            inlineType.errors.add(nodeValue)
                        }
                    }
                    "adverifications" -> {
                        try {
                            val adVerifications = AdVerificationParser.parseAdVerifications(adChildNode)
                            // Appended, not assigned, so verifications from this tag and from an
                            // Extensions block end up merged in one list.
                            inlineType.adVerifications.verification.addAll(adVerifications)
                        } catch (vastException: VASTParsingException) {
                            vastParsingError = vastException
                        } catch (runtimeException: RuntimeException) {
                            runtimeError = runtimeException
                        }
                    }
                    "advertiser" -> {
                        val nodeValue = ParserUtils.getNodeValue(adChildNode, false)
                        // continue jumps to the next ad child, which has the same effect as the
                        // blank checks used by the sibling branches.
                        if (nodeValue.isNullOrBlank()) {
                            continue
                        }
                        inlineType.advertiser = nodeValue
                    }
                    "impression" -> {
                        val nodeValue = ParserUtils.getNodeValue(adChildNode, false)
                        if (StringUtils.isNotBlank(nodeValue)) {
                            Logger.d(LogTag.INLINE_AD_PARSER, "parse: Impression: $nodeValue")
                            // Each non-blank Impression becomes its own entry, built with null as
                            // the second argument.
                            inlineType.impressions.add(ImpressionType(nodeValue, null))
                        }
                    }
                    "creatives" -> {
                        try {
                            // Any creatives failure is only recorded here, so Extensions and later
                            // children are still parsed before it is rethrown.
                            parseCreatives(adChildNode, vastType)
                        } catch (vastException: VASTParsingException) {
                            vastParsingError = vastException
                        } catch (runtimeException: RuntimeException) {
                            runtimeError = runtimeException
                        }
                    }
                    "extensions" -> {
                        try {

                            val extensions = ExtensionsParser.parseExtensions(adChildNode)
                            // Each parsed extension is destructured into its list of values and
                            // its type string; types other than the three matched below are
                            // ignored.
                            for ((extensionNodes, type) in extensions) {
                                when (type) {
                                    "adverifications" -> {
                                        // The first element is indexed and cast directly, so an
                                        // empty list or another type throws a RuntimeException
                                        // that is recorded below and skips the remaining
                                        // extensions of this block.
                                        val adVerification = extensionNodes[0] as AdVerifications
                                        inlineType.adVerifications.verification.addAll(adVerification.verification)
                                    }

                                    "transparencyinfo/1" -> {
                                        // getOrNull with a safe cast lets a missing or mistyped
                                        // entry be dropped silently instead of failing the block.
                                        val transparencyInfo = extensionNodes.getOrNull(0) as? TransparencyInfo
                                        transparencyInfo?.let {
                                            inlineType.transparencyInfo = transparencyInfo
                                        }
                                    }

                                    "duration" -> {
                                        val durationNode = extensionNodes.getOrNull(0) as? Node
                                        durationNode?.let {
                                            // The extension's Duration replaces durationInSeconds
                                            // with whatever parseDuration returns for that node.
                                            inlineType.durationInSeconds = ParserUtils.parseDuration(durationNode)
                                        }
                                    }
                                }
                            }
                        } catch (vastException: VASTParsingException) {
                            vastParsingError = vastException
                        } catch (runtimeException: RuntimeException) {
                            runtimeError = runtimeException
                        }
                    }
                    else -> Logger.d(LogTag.INLINE_AD_PARSER, "parse: Ignoring Ad Child : ${adChildNode.nodeName}")
                }
            }
        } catch (runtimeException: RuntimeException) {
            // Wrapping turns an unexpected runtime failure into a VAST error code the caller can
            // report.
            throw VASTParsingException(
                VASTError.XML_PARSING_ERROR,
                "Unable to parse Inline Ad",
                runtimeException
            )
        }

        // A recorded VAST error wins: when both kinds were recorded, only the VASTParsingException
        // is thrown and the runtime one is dropped.
        vastParsingError?.let {throw it}
        runtimeError?.let {throw it}
    }

    /**
     * Reads each CreativeExtension child's Name and Value elements into one
     * CreativeExtensionsType; an empty or absent block yields an empty one.
     */
    private fun parseCreativeExtensions(creativeExtensionsNode: Node): CreativeExtensionsType {

        val creativeExtensions = CreativeExtensionsType()

        //creativeExtension
        for (creativeExtensionNode in ParserUtils.getChildNodes(creativeExtensionsNode)) {
            // Matched ignoring case; children with any other tag are skipped without a log.
            val creativeExtensionTagType =
                creativeExtensionNode.nodeName.equals("creativeextension", true)

            if (creativeExtensionTagType) {
                // If Name or Value appears more than once in one extension, the last occurrence is
                // the one used.
                var creativeExtensionNameNode: Element? = null
                var creativeExtensionValueNode: Element? = null
                //creativeExtension-child
                for (creativeExtensionChildNode in ParserUtils.getChildNodes(creativeExtensionNode)) {
                    when (creativeExtensionChildNode.nodeName.lowercase(Locale.ENGLISH)) {
                        NAME_NODE -> {
                            creativeExtensionNameNode = creativeExtensionChildNode as Element
                        }
                        VALUE_NODE -> {
                            creativeExtensionValueNode = creativeExtensionChildNode as Element
                        }
                        else -> Logger.d(
                            LogTag.INLINE_AD_PARSER,
                            "Ignoring Creative Extension Child Node : ${creativeExtensionChildNode.nodeName}"
                        )
                    }
                }

                // Blank text becomes null and other text is trimmed, so "  rating " gives "rating"
                // and "   " gives null.
                val name = creativeExtensionNameNode?.textContent?.takeIf { it.isNotBlank() }?.trim()
                val value = creativeExtensionValueNode?.textContent?.takeIf { it.isNotBlank() }?.trim()
                // only add the creativeExtension to the set if it has a non-blank name.
                if(name.isNullOrBlank()) {
                    continue
                }
                // The value may still be null here, in which case the extension is kept with its
                // name alone.
                creativeExtensions.addCreativeExtension(name, value)
            }
        }

        return creativeExtensions
    }

    /**
     * Companion ads are parsed before the linear creative so that an audio ad lacking a usable
     * companion fails before any creative is attached to the model.
     */
    private fun parseCreatives(creativesNode: Node, vastType: VastType){
        val linearNode = ParserUtils.getAndValidateLinearNode(creativesNode, true)
        val companionAdsNode = ParserUtils.getCompanionAdsNode(creativesNode)
        // Only audio ads look at the companion node; for video it is never parsed and companionAds
        // stays null.
        val companionAds = if(vastType == VastType.AUDIO) {
            val adsNode =
                companionAdsNode?.let { parseCompanionAds(it) }
                    ?: throw VASTParsingException(VASTError.COMPANION_AD_NOT_FOUND, "Audio Ad should have a companion ad")
            adsNode
        } else { null }

        // When no linear node is returned, no creative is added and nothing is thrown here.
        linearNode?.let { parseLinearCreative(linearNode, vastType, companionAds) }
    }

    /**
     * Builds one creative from a Linear node; its identifiers are read from the parent Creative
     * element.
     */
    private fun parseLinearCreative(linearNode: Node, vastType: VastType, companionAds: CompanionAds?) {
        Validator.validateInlineLinearNode(linearNode)
        val creative = CreativeInlineType()
        // The creative is attached before its fields are filled, so an exception further down
        // leaves a partly filled creative in the model.
        inlineType?.creatives?.creatives?.add(creative)
        //Parse Creative Identifiers
        ParserUtils.parseCreativeIdentifiers(linearNode.parentNode!!, creative)

        val linearCreative = LinearInlineType()
        // linear is assigned before the loop, so the creative.linear?. calls below always find it.
        creative.linear = linearCreative

        companionAds?.let { creative.companionAds = it }
        //get the child nodes like duration, tracking events, video clicks
        for (linearChildNode in ParserUtils.getChildNodes(linearNode)) {
            when (linearChildNode.nodeName.lowercase(Locale.ENGLISH)) {
                DURATION_NODE -> {
                    // An unparseable duration throws a RuntimeException, which parse records as
                    // its runtime error.
                    ParserUtils.parseDuration(linearChildNode)?.let {
                        creative.linear?.duration = it.toInt()
                        Logger.d(LogTag.INLINE_AD_PARSER, "Duration : $it secs")
                    } ?: throw RuntimeException("Invalid duration format")
                }
                TRACKING_EVENTS_NODE -> {
                    val trackingEventsList = ParserUtils.parseTrackingEvents(linearChildNode)
                    linearCreative.trackingEvents.tracking.addAll(trackingEventsList)
                }
                VIDEO_CLICKS_NODE -> {
                    // The ClickThrough object is created even when no ClickThrough child exists,
                    // leaving its value unset.
                    val clickThrough = VideoClicksInlineType.ClickThrough()
                    ParserUtils.getChildNode(linearChildNode, "clickthrough", false)?.let { clickThroughNode ->
                        val clickThroughValue = ParserUtils.getNodeValue(clickThroughNode, false)
                        Logger.d(LogTag.INLINE_AD_PARSER, "Click-Through : $clickThroughValue")
                        clickThrough.value = clickThroughValue
                    }

                    // A repeated VideoClicks element replaces the earlier VideoClicks object
                    // rather than merging into it.
                    VideoClicksInlineType().apply {
                        this.clickThrough = clickThrough
                        clickTracking.addAll(ParserUtils.parseClickTracking(linearChildNode))
                    }.also {
                        linearCreative.videoClicks = it
                    }
                }
                MEDIA_FILES_NODE -> {
                    // parseMediaFiles throws when no usable file remains, so this either adds at
                    // least one file or aborts the creative.
                    creative.linear?.mediaFiles?.addAll(parseMediaFiles(ParserUtils.getChildNodes(linearChildNode), vastType))
                }
                CREATIVE_EXTENSIONS_NODE -> {
                    // A repeated CreativeExtensions element replaces the earlier set instead of
                    // adding to it.
                    val creativeExtensions = parseCreativeExtensions(linearChildNode)
                    creative.creativeExtensions = creativeExtensions
                    Logger.d(LogTag.INLINE_AD_PARSER, "Creative Extensions: $creativeExtensions")
                }
                else -> Logger.d(
                    LogTag.INLINE_AD_PARSER,
                    "Ignoring Creative Child Node : ${linearChildNode.nodeName}"
                )
            }
        }

        // apply creative customization
        CreativeCustomizer.customize(creative)
    }

    /**
     * Keeps only MediaFile tags whose URL, bitrate and MIME type are present, whose MIME type fits
     * the ad kind and whose bitrate is an integer; all other tags are skipped, and an empty result
     * throws MEDIA_FILE_NOT_FOUND.
     */
    private fun parseMediaFiles(mediaFilesChildNodes: List<Node>, vastType: VastType): List<LinearInlineType.MediaFile> {
        val mediaFilesList = mutableListOf<LinearInlineType.MediaFile>()

        for (mediaFilesChildNode in mediaFilesChildNodes) {
            // Ignore child nodes that are not MediaFile tags
            if (!mediaFilesChildNode.nodeName.equals("MediaFile", ignoreCase = true)) {
                Logger.d(LogTag.INLINE_AD_PARSER, "Ignoring MediaFile Node : ${mediaFilesChildNode.nodeName} ${mediaFilesChildNode.nodeValue}")
                continue
            }

            val bitRate: String
            val mimeType: String
            val url: String
            try {
                // With the required flag set, a missing URL, bitrate or type throws a
                // VASTParsingException, which here only skips this file.
                url = ParserUtils.getNodeValue(mediaFilesChildNode, true)
                bitRate = ParserUtils.getNodeAttribute(mediaFilesChildNode, BITRATE_ATTR, true)
                mimeType = ParserUtils.getNodeAttribute(mediaFilesChildNode, TYPE_ATTR, true)
            } catch (vastException: VASTParsingException) {
                Logger.d(LogTag.INLINE_AD_PARSER, "Ignoring Media File. ${vastException.message}")
                continue
            }

            //validating mimetype
            if (!isValidMediaType(mimeType, vastType)) {
                // A file rejected by isValidMediaType is logged and skipped, so the empty-list
                // check below decides whether the creative fails.
                Logger.d(LogTag.INLINE_AD_PARSER, "Ignoring Media File. Incompatible media type : $mimeType")
                continue
            }


            val bitRateInt = try {
                // "2500" gives 2500, while "2500.5" or an empty string throws
                // NumberFormatException, a RuntimeException, and the file is skipped.
                bitRate.toInt()
            } catch (exception: RuntimeException) {
                Logger.d(
                    LogTag.INLINE_AD_PARSER,
                    "Ignoring Media File. BitRate is not a number. ${exception.message}"
                )
                continue
            }

            var width: Int? = null
            var height: Int? = null

            try {
                // Width and height are optional: missing or non-numeric values become null and do
                // not reject the file.
                width = ParserUtils.getNodeAttribute(mediaFilesChildNode, WIDTH_ATTR, false).toIntOrNull()
                height = ParserUtils.getNodeAttribute(mediaFilesChildNode, HEIGHT_ATTR, false).toIntOrNull()
                // An out-of-range shape clears both sizes but keeps the file; 1280x720 keeps its
                // sizes, 1024x1024 has ratio 1.0 and loses them.
                if (!areWidthAndHeightValid(width, height)) {
                    width = null
                    height = null
                }
            } catch (e: Exception) {
                // Any exception while reading the sizes is only logged; width and height keep
                // whatever was assigned before it.
                Logger.d(LogTag.INLINE_AD_PARSER, "media file does not have valid width or height ${e.message}")
            }

            val mediaFile = LinearInlineType.MediaFile(url, mimeType, bitRateInt, width, height)
            Logger.d(LogTag.INLINE_AD_PARSER, "MediaFile: $mediaFile")
            mediaFilesList.add(mediaFile)
        }

        try {
            // notEmpty throws IllegalArgumentException on an empty list; its message gets the
            // supported-type pattern prepended before it is rethrown as a VAST error.
            Validator.notEmpty("Media Files with supported MIME type", mediaFilesList)
        } catch (validatorError: IllegalArgumentException) {
            val mimeCapability = when(vastType) {
                VastType.VIDEO -> VIDEO_MIME_CAPABILITY
                VastType.AUDIO -> AUDIO_MIME_CAPABILITY
            }
            throw VASTParsingException(VASTError.MEDIA_FILE_NOT_FOUND, mimeCapability + validatorError.message)
        }

        return mediaFilesList
    }


    /**
     * Returns the last Companion that is exactly 1024x1024 and has click tracking, click-through
     * and static resource values; it never returns null, throwing COMPANION_AD_NOT_FOUND when none
     * qualifies.
     */
    private fun parseCompanionAds(companionAdsNode: Node): CompanionAds? {
        var ads: CompanionAds? = null

        // To make sure if the CompanionAds Node satisfies requirements for Audio Ad
        // Companion Ad Width and height : 1024, 1024
        ParserUtils.getChildNodes(companionAdsNode).forEach { childNode ->
            val supportedWidth = 1024
            val supportedHeight = 1024

            when (childNode.nodeName.lowercase(Locale.ENGLISH)) {
                COMPANION_NODE -> {
                    // Missing size attributes throw a VASTParsingException and non-numeric ones a
                    // NumberFormatException, and either aborts the whole companion search.
                    val height = ParserUtils.getNodeAttribute(childNode, HEIGHT_ATTR, true).toInt()
                    val width = ParserUtils.getNodeAttribute(childNode, WIDTH_ATTR, true).toInt()

                    if (width != supportedWidth || height != supportedHeight) {
                        // return@forEach skips only this companion and continues with the next
                        // child.
                        return@forEach
                    }

                    var clickTrackingUrl: String? = null
                    var clickThroughUrl: String? = null
                    var resourceValueUrl: String? = null

                    val trackingEvents = TrackingEvents()
                    ParserUtils.getChildNodes(childNode).forEach { elementNode ->
                        when (elementNode.nodeName.lowercase(Locale.ENGLISH)) {
                            TRACKING_EVENTS_NODE -> {
                                val trackingEventsList = ParserUtils.parseTrackingEvents(elementNode)
                                trackingEvents.tracking.addAll(trackingEventsList)
                            }
                            COMPANION_CLICK_TRACKING -> {
                                // Required values: a CompanionClickTracking or
                                // CompanionClickThrough without text throws rather than skipping
                                // the companion.
                                clickTrackingUrl = ParserUtils.getNodeValue(elementNode, true)
                            }
                            COMPANION_CLICK_THROUGH -> {
                                clickThroughUrl = ParserUtils.getNodeValue(elementNode, true)
                            }
                            STATIC_RESOURCE_NODE -> {
                                val creativeType = ParserUtils.getNodeAttribute(elementNode, CREATIVE_TYPE_ATTR, true)
                                resourceValueUrl = ParserUtils.getNodeValue(elementNode, true)
                                val imageTypeValue = CompanionAds.ImageResourceCreativeType.getCreativeTypeFromString(creativeType)

                                // The mapped image type is only checked, not stored; an
                                // unsupported creativeType fails the whole ad with
                                // COMPANION_AD_UNFETCHABLE rather than skipping this companion.
                                if (imageTypeValue == null) {
                                    throw VASTParsingException(
                                        VASTError.COMPANION_AD_UNFETCHABLE,
                                        "Unsupported Image type: $creativeType"
                                    )
                                }
                            }
                        }
                    }

                    // The companion is built only when all three URLs were found, and a later
                    // qualifying companion overwrites an earlier one.
                    NullableUtils.ifNotNull(clickTrackingUrl, clickThroughUrl, resourceValueUrl) { clickTracking, clickThrough, resourceUrl ->
                        ads = CompanionAds(clickTracking, clickThrough, trackingEvents, resourceUrl, height, width)
                    }
                }
            }
        }

        ads?.let {
            return it
        } ?: throw VASTParsingException(VASTError.COMPANION_AD_NOT_FOUND, "No available Companion Ads after parsing")
    }


    /**
     * Returns true when either size is unknown; otherwise the width/height ratio must lie inside
     * the two bounds, so 1920x1080 gives 1.778 and passes while 1080x1920 gives 0.5625 and fails.
     */
    fun areWidthAndHeightValid(width: Int?, height: Int?): Boolean {
        var returnVal = true
        if (width == null || height == null) {
            return true
        }
        // A zero height makes the float division yield infinity and a zero width yields 0, both
        // outside the bounds, so zero sizes fail even without this check.
        if (width == 0 || height == 0) {
            returnVal = false
        }
        // The ratio is computed in float precision and only then widened to double for the
        // comparison.
        val aspectRatio = (width.toFloat() / height).toDouble()
        if (SUPPORTED_LOWER_ASPECT_RATIO > aspectRatio || SUPPORTED_UPPER_ASPECT_RATIO < aspectRatio) {
            returnVal = false
        }
        return returnVal
    }

    /**
     * Regex.matches needs the whole string to match, so "video/mp4" passes while "video/mp4;
     * codecs=avc1" and "audio/mpeg" do not; the pattern is compiled again on each call.
     */
    private fun isValidMediaType(mimeType: String, vastType: VastType): Boolean {
        return (vastType == VastType.VIDEO && Regex(VIDEO_MIME_REGEX).matches(mimeType)) ||
                (vastType == VastType.AUDIO && Regex(AUDIO_MIME_REGEX).matches(mimeType))
    }

    companion object {
        private const val WIDTH_ATTR = "width"
        private const val HEIGHT_ATTR = "height"
        private const val TYPE_ATTR = "type"
        private const val BITRATE_ATTR = "bitrate"
        private const val CREATIVE_TYPE_ATTR = "creativeType"
        private const val COMPANION_NODE = "companion"

        private const val DURATION_NODE = "duration"
        private const val TRACKING_EVENTS_NODE = "trackingevents"
        private const val MEDIA_FILES_NODE = "mediafiles"
        private const val VIDEO_CLICKS_NODE = "videoclicks"
        private const val COMPANION_CLICK_TRACKING = "companionclicktracking"
        private const val COMPANION_CLICK_THROUGH = "companionclickthrough"
        private const val CREATIVE_EXTENSIONS_NODE = "creativeextensions"
        private const val STATIC_RESOURCE_NODE = "staticresource"
        private const val NAME_NODE = "name"
        private const val VALUE_NODE = "value"

        /**
         * The inclusive ratio window used by areWidthAndHeightValid, roughly 1.678 to 1.878.
         */
        private const val SUPPORTED_LOWER_ASPECT_RATIO = 1.6777777910232543
        private const val SUPPORTED_UPPER_ASPECT_RATIO = 1.8777777910232545

        /**
         * The (?i) flag applies only after "video/", so "video/MP4" matches but "Video/mp4" does
         * not, and the type must end with one of the listed names.
         */
        private const val VIDEO_MIME_REGEX = "video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)"
        private const val AUDIO_MIME_REGEX = "audio/.*(?i)(mp3)"
        /**
         * These prefixes embed the raw patterns into the MEDIA_FILE_NOT_FOUND message so the error
         * shows which types are accepted.
         */
        private const val VIDEO_MIME_CAPABILITY = "Supported Video MIME types: [$VIDEO_MIME_REGEX]. "
        private const val AUDIO_MIME_CAPABILITY = "Supported Audio MIME types: [$AUDIO_MIME_REGEX]. "

    }
}
