/*
 * Converts parsed VAST data into either a video ad VAST model or an audio ad pod, and reports
 * problems as ParsingError values rather than throwing. Both entry points first check the VAST
 * version, then convert and validate each ad on its own. Failing ads are dropped and leave one
 * error each. Wrapper redirect failures carried in the parse result are then appended. The video
 * path rebuilds the VAST object tree from the parsed inline and wrapper models and validates each
 * ad after conversion. The audio path checks required fields while it builds each AudioAd, using
 * the injected picker and bitrate reducer to choose one MP3 file.
 */
package tv.twitch.android.shared.ad.vast.parser.impl.converter

import javax.inject.Inject
import tv.twitch.android.models.ads.SelectionSignals
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ad.vast.parser.pub.VastConverter
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.AudioAdsPod
import tv.twitch.android.shared.ads.models.sdk.AdDefinitionBaseType
import tv.twitch.android.shared.ads.models.sdk.AdVerifications
import tv.twitch.android.shared.ads.models.sdk.CompanionAds
import tv.twitch.android.shared.ads.models.sdk.CreativeExtensionsType
import tv.twitch.android.shared.ads.models.sdk.CreativeInlineType
import tv.twitch.android.shared.ads.models.sdk.CreativeWrapperType
import tv.twitch.android.shared.ads.models.sdk.ImpressionType
import tv.twitch.android.shared.ads.models.sdk.InlineType
import tv.twitch.android.shared.ads.models.sdk.LinearInlineType
import tv.twitch.android.shared.ads.models.sdk.LinearWrapperType
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.VerificationType
import tv.twitch.android.shared.ads.models.sdk.VideoClicksBaseType
import tv.twitch.android.shared.ads.models.sdk.WrapperType
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.models.vast.AdVerification
import tv.twitch.android.shared.ads.models.vast.CompanionAd
import tv.twitch.android.shared.ads.models.vast.Creative
import tv.twitch.android.shared.ads.models.vast.InlineAd
import tv.twitch.android.shared.ads.models.vast.MediaFile
import tv.twitch.android.shared.ads.models.vast.ParsingError
import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType
import tv.twitch.android.shared.ads.models.vast.Vast2TrackingEvent
import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.shared.ads.models.vast.VastParseNonFatalError
import tv.twitch.android.shared.ads.models.vast.VastParseResult
import tv.twitch.android.shared.ads.models.vast.VastType
import tv.twitch.android.shared.ads.models.vast.WrapperAd
import tv.twitch.android.shared.video.ads.sdk.ClientAdSessionProperties
import tv.twitch.android.shared.video.ads.sdk.player.AdBitRateReducer
import tv.twitch.android.shared.video.ads.sdk.player.FileType
import tv.twitch.android.shared.video.ads.sdk.player.MediaFilePicker
import tv.twitch.android.shared.video.ads.sdk.player.MediaFileResult
import tv.twitch.android.util.NullableUtils

/**
 * Stateless apart from its injected collaborators, so each convert call builds its own result and
 * error lists.
 */
class VastConverter2 @Inject constructor(
    private val mediaFilePicker: MediaFilePicker,
    private val clientAdSessionProperties: ClientAdSessionProperties,
    private val adBitRateReducer: AdBitRateReducer
) : VastConverter {
    /**
     * Result choice: the version fails, giving UnexpectedVast with that error; or there are no ads
     * and no redirect failures, giving NoAdResponse; or at least one ad passes, giving VideoVast
     * with any errors; or nothing passed and nothing was reported, giving NoAdResponse; otherwise
     * UnexpectedVast with the collected errors.
     */
    override fun convertToVideoAdVastModel(vastParseResult: VastParseResult): VastConvertedResult {
        val vast = vastParseResult.vast
        val convertedAds = mutableListOf<String>()
        val errors = mutableListOf<ParsingError>()

        // The version check runs before anything else, so a bad version hides every per-ad problem
        // in the document.
        validateVersion(vast.version)?.let { parsingError ->
            return VastConvertedResult.UnexpectedVast(parsingError)
        }

        // With zero ads and no wrapper redirect failures, the result is a NoAdResponse with an
        // empty list. Wrapper redirect failures are gathered below and reported.
        if (vast.ads.isEmpty() &&
            vastParseResult.errors.none { it is VastParseNonFatalError.WrapperAdRedirectFailed }
        ) {
            return VastConvertedResult.NoAdResponse(errors)
        }

        // Only the version is copied up front; ads are added below one by one, and only after they
        // pass validation.
        val convertedVast = VAST().apply {
            version = vast.version
        }
        vast.ads.forEach { ad ->
            val adErrors = ad.getErrorUrls()
            // An ad may carry both inline and wrapper data, and both are converted when present.
            // Validation below rejects any ad without an inline part, even if it has a wrapper.
            val convertedAd = VAST.Ad().apply {
                id.addAll(ad.id)
                sequence = ad.sequence
                ad.inline?.let {
                    inLine = convertInlineAd(it)
                }
                ad.wrapper?.let {
                    wrapper = convertWrapperAd(it)
                }
            }
            // The also block returns the non-null error, so the elvis branch runs only when
            // validation returned null and the ad is kept.
            isValidVideoAd(convertedAd, adErrors)?.also {
                errors.add(it)
            }
                ?: convertedVast.ads.add(convertedAd)
            convertedAds.addAll(adErrors)
        }

        // Redirect failures are added after the per-ad errors, so they come last in the list.
        // Because of this the errors.isEmpty branch below is false whenever a redirect failed.
        vastParseResult.errors.forEach { error ->
            if (error is VastParseNonFatalError.WrapperAdRedirectFailed) {
                errors.add(convertWrapperAdHttpError(error))
            }
        }

        return when {
            convertedVast.ads.isNotEmpty() -> {
                VastConvertedResult.VideoVast(convertedVast, errors)
            }
            errors.isEmpty() -> {
                VastConvertedResult.NoAdResponse(errors)
            }
            else -> {
                VastConvertedResult.UnexpectedVast(errors)
            }
        }
    }

    // Only major versions 2 to 4 are supported.
    private fun validateVersion(version: String?): ParsingError? {
        // Takes the text before the first dot as the major version, e.g. "3.0" gives 3 and "4.1"
        // gives 4, both accepted. "1.0" gives 1 and "5.0" gives 5, both rejected. A non-numeric
        // major part gives null and is also reported as unsupported.
        val majorVersion = version?.split(Regex("\\."))?.toTypedArray()?.get(0)?.toIntOrNull()
        return when {
            // A missing version is reported as an XML parsing error rather than as an unsupported
            // version, so the null check must stay ahead of the range check.
            version == null -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : version.",
                emptyList()
            )
            majorVersion == null || majorVersion > 4 || majorVersion < 2 -> ParsingError(
                VASTError.UNSUPPORTED_VAST_VERSION,
                "Unsupported VAST Version " + version,
                emptyList()
            )
            else -> null
        }
    }


    /**
     * Unlike the video path, there is no early NoAdResponse. An empty ad list with no redirect
     * failures ends in the generic "no valid ad" UnexpectedVast below.
     */
    override fun convertToAudioAdVastModel(vastParseResult: VastParseResult): VastConvertedResult {
        val vast = vastParseResult.vast
        val convertedAds = mutableListOf<String>()
        val errors = mutableListOf<ParsingError>()

        validateVersion(vast.version)?.let { e ->
            return VastConvertedResult.UnexpectedVast(e)
        }

        val adsList = mutableListOf<AudioAd>()
        // The index comes from the full ad list, so sequence numbers keep their original
        // positions. For example, if the first of three ads is rejected, the remaining ones get
        // sequence 2 and 3.
        for ((sequence, ad) in vast.ads.withIndex()) {
            // The first id is used to tag errors, while the AudioAd below takes the last id, so
            // ads with several ids are named differently in errors and in results.
            val id = ad.id.firstOrNull()
            val adErrors = ad.getErrorUrls()
            val inline = ad.inline
            val creativeModel = inline?.creative
            val companionAds = convertToCompanionAd(
                creativeModel?.companionAds ?: emptyList()
            )
            // The media file is picked before any field check. A bitrate warning added here stays
            // in errors even when a later check rejects the same ad.
            val mediaFile = getValidatedAuidoFile(creativeModel, errors, adErrors, id)
            val duration = creativeModel?.durationSeconds
            val advertiser = inline?.advertiser
            // Checks run in a fixed order, and only the first missing field is reported; continue
            // skips the ad, so each rejected ad adds one error from this block.
            when {
                ad.id.isEmpty() -> {
                    errors.add(
                        ParsingError(
                            VASTError.XML_PARSING_ERROR,
                            "ad id is not available",
                            adErrors
                        )
                    )
                    continue
                }
                inline == null -> {
                    errors.add(
                        ParsingError(
                            VASTError.XML_PARSING_ERROR,
                            "Missing required field : inline.",
                            adErrors,
                            id
                        )
                    )
                    continue
                }
                creativeModel == null -> {
                    errors.add(
                        ParsingError(
                            VASTError.XML_PARSING_ERROR,
                            "Missing required field : creative.",
                            adErrors,
                            id
                        )
                    )
                    continue
                }
                duration == null -> {
                    errors.add(
                        ParsingError(
                            VASTError.XML_PARSING_ERROR,
                            "Missing required field : duration.",
                            adErrors,
                            id
                        )
                    )
                    continue
                }
                mediaFile == null -> {
                    errors.add(
                        ParsingError(
                            VASTError.MEDIA_FILE_NOT_FOUND,
                            "Missing required field : mediaFile.",
                            adErrors,
                            id
                        )
                    )
                    continue
                }
                advertiser == null -> {
                    errors.add(
                        ParsingError(
                            VASTError.XML_PARSING_ERROR,
                            "Missing required field : advertiser.",
                            adErrors,
                            id
                        )
                    )
                    continue
                }
                companionAds == null -> {
                    errors.add(
                        ParsingError(
                            VASTError.XML_PARSING_ERROR,
                            "Missing required field : companionAd.",
                            adErrors,
                            id
                        )
                    )
                    continue
                }
                else -> {
                    // Smart casts from the checks above let inline, creativeModel, duration,
                    // mediaFile, advertiser and companionAds be used as non-null here.
                    convertedAds.addAll(inline.errors)
                    val audioAd = AudioAd(
                        adId = ad.id.lastOrNull() ?: "",
                        durationSeconds = duration,
                        sourceUrl = mediaFile.value,
                        trackingEvents = convertTrackingEventsToTrackingEvents(
                            creativeModel.vast2TrackingEvents
                        ),
                        impressions = inline.impressions,
                        errors = inline.errors,
                        advertiser = advertiser,
                        resourceUrl = companionAds.resourceUrl,
                        companionClickThroughUrl = companionAds.clickThroughUrl,
                        companionTrackingEvents = companionAds.trackingEvents,
                        companionClickTracking = companionAds.clickTracking,
                        sequence = sequence + 1,
                        creativeId = creativeModel.id,
                        transparencyInfo = convertTransparencyInfo(inline.transparencyInfo)
                    )
                    // Only ads that passed every check reach the pod, in their original order.
                    adsList.add(audioAd)
                }
            }
        }

        vastParseResult.errors.forEach { error ->
            if (error is VastParseNonFatalError.WrapperAdRedirectFailed) {
                errors.add(convertWrapperAdHttpError(error))
            }
        }

        // With no usable audio ad, the per-ad errors and wrapper errors collected above are
        // returned. If none were collected, a single generic error is returned.
        return when {
            // Per-ad errors and redirect failures take priority over the generic message, so a
            // maintainer sees the specific cause.
            adsList.isEmpty() && errors.isNotEmpty() -> {
                VastConvertedResult.UnexpectedVast(errors)
            }
            adsList.isEmpty() -> {
                VastConvertedResult.UnexpectedVast(
                    ParsingError(
                        VASTError.XML_PARSING_ERROR,
                        "no valid ad after parsing",
                        convertedAds
                    )
                )
            }
            else -> {
                // Non-fatal errors, such as the bitrate warning, travel with a successful pod.
                VastConvertedResult.AudioVast(AudioAdsPod(adsList), errors)
            }
        }
    }

    /**
     * Builds an inline creative holding one linear element: duration, the video media files that
     * pass the MIME filter, the click-through URL, click trackers and tracking events.
     */
    private fun convertCreativeInlineType(creative: Creative): CreativeInlineType {
        val creativeInlineType = CreativeInlineType()
        val extension = CreativeExtensionsType()
        creative.creativeExtension.forEach {
            extension.addCreativeExtension(it.key, it.value)
        }
        creativeInlineType.creativeExtensions = extension
        val linearInline = LinearInlineType().apply {
            // The duration is set only when present. Leaving it unset is what later makes
            // validation report the missing duration.
            creative.durationSeconds?.let { duration = it.toInt() }
            // Media files with an unsupported type or missing URL, type or bitrate are dropped
            // here. An ad whose files are all dropped can then fail the mediaFile check.
            mediaFiles.addAll(convertMediaFiles(creative.mediaFiles, VastType.VIDEO_ADS))
            videoClicks.clickThrough.value = creative.clickThroughUrl
            for (clickTracking in creative.clickTrackings) {
                videoClicks.clickTracking.add(
                    VideoClicksBaseType.ClickTracking(clickTracking)
                )
            }

            trackingEvents.tracking.addAll(
                convertTrackingEvents(creative.vast2TrackingEvents)
            )
        }
        creativeInlineType.linear = linearInline
        return creativeInlineType
    }

    /**
     * A wrapper creative gets only click trackers, tracking events and extensions. It has no media
     * files, duration or click-through, since those come from the inline ad reached through the
     * wrapper.
     */
    private fun convertCreativeWrapperType(creative: Creative): CreativeWrapperType {
        val creativeWrapperType = CreativeWrapperType()
        val linearWrapperType = LinearWrapperType().apply {
            // A fresh VideoClicksBaseType is assigned instead of filling an existing one, and no
            // click-through value is set on it.
            val videoClicks = VideoClicksBaseType()
            for (clickTracking in creative.clickTrackings) {
                videoClicks.clickTracking.add(
                    VideoClicksBaseType.ClickTracking(clickTracking)
                )
            }
            this.videoClicks = videoClicks
            trackingEvents.tracking.addAll(
                convertTrackingEvents(creative.vast2TrackingEvents)
            )
        }

        val extension = CreativeExtensionsType()
        creative.creativeExtension.forEach {
            extension.addCreativeExtension(it.key, it.value)
        }
        creativeWrapperType.creativeExtensions = extension
        creativeWrapperType.linear = linearWrapperType
        return creativeWrapperType
    }

    /**
     * Fixed fallback for input that could not be parsed into any ad type; it carries no error
     * URLs.
     */
    override fun convertToError(): VastConvertedResult {
        return VastConvertedResult.UnexpectedVast(
            ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Cannot parse the vast to a type of ad",
                emptyList()
            )
        )
    }

    /**
     * Keeps the redirect failure's reason as the message. No error URLs are attached because the
     * failed redirect gave no ad to take them from.
     */
    private fun convertWrapperAdHttpError(error: VastParseNonFatalError.WrapperAdRedirectFailed) =
        ParsingError(VASTError.WRAPPER_ERROR, error.reason, emptyList())

    /**
     * Keeps only media files that have a URL, a MIME type and a bitrate, and whose type fits
     * vastType. Input order is kept.
     */
    private fun convertMediaFiles(
        mediaFiles: List<MediaFile>,
        vastType: VastType
    ): List<LinearInlineType.MediaFile> {
        val convertedMediaFiles = mutableListOf<LinearInlineType.MediaFile>()
        mediaFiles.forEach {
            val mediaUrl = it.mediaUrl
            val mimeType = it.type
            val bitRate = it.bitrate
            // Keep only complete media files whose MIME type fits the requested ad type.
            if (mediaUrl != null &&
                mimeType != null &&
                bitRate != null &&
                (
                    vastType == VastType.VIDEO_ADS &&
                        Regex("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)").matches(mimeType) ||
                        vastType == VastType.AUDIO_ADS &&
                        Regex("audio/.*(?i)(mp3)").matches(mimeType)
                    )
            ) {
                // Width and height are passed through as given; only URL, type and bitrate are
                // required.
                convertedMediaFiles.add(
                    LinearInlineType.MediaFile(mediaUrl, mimeType, bitRate, it.width, it.height)
                )
            }
        }
        return convertedMediaFiles
    }

    /**
     * Returns bare Tracking entries for callers that add them to an existing container, such as a
     * creative's trackingEvents.tracking.
     */
    private fun convertTrackingEvents(
        trackingEvents: List<Vast2TrackingEvent>
    ): List<TrackingEvents.Tracking> {
        val tracking = mutableListOf<TrackingEvents.Tracking>()
        trackingEvents.forEach {
            tracking.add(TrackingEvents.Tracking(it.url, it.eventName))
        }
        return tracking
    }
    /**
     * Same mapping as convertTrackingEvents, but wrapped in a new TrackingEvents container for
     * models that take the container itself, such as AudioAd and CompanionAds.
     */
    private fun convertTrackingEventsToTrackingEvents(
        trackingEvents: List<Vast2TrackingEvent>
    ): TrackingEvents {
        val tracking = TrackingEvents()
        trackingEvents.forEach {
            tracking.tracking.add(TrackingEvents.Tracking(it.url, it.eventName))
        }
        return tracking
    }

    /**
     * Copies an inline ad into the VAST model, including title, advertiser, verifications, ad
     * system, error URLs, impressions, duration and transparency info. At most one creative is
     * added because the parsed ad holds a single one.
     */
    private fun convertInlineAd(ad: InlineAd): InlineType {
        val inlineType = InlineType()
        inlineType.adTitle = ad.adTitle
        inlineType.adVerifications = convertAdVerifications(ad.adVerifications)
        inlineType.advertiser = ad.advertiser
        ad.creative?.let { creative ->
            convertCreativeInlineType(creative)?.let {
                inlineType.creatives.creatives.add(it)
            }
        }
        // The ad system is converted from its string form here. Validation later rejects the ad
        // when the resulting adSystem is null.
        inlineType.adSystem = AdDefinitionBaseType.AdSystem.fromString(ad.adSystem)
        inlineType.errors.addAll(ad.errors)
        for (impression in ad.impressions) {
            inlineType.impressions.add(ImpressionType(impression))
        }
        inlineType.durationInSeconds = ad.durationInSeconds
        inlineType.transparencyInfo = convertTransparencyInfo(ad.transparencyInfo)
        return inlineType
    }

    /**
     * Copies a wrapper ad's redirect URI, verifications, creative, error URLs, impressions,
     * transparency info and duration into the VAST wrapper model.
     */
    private fun convertWrapperAd(ad: WrapperAd): WrapperType {
        val wrapperType = WrapperType()
        wrapperType.adVerifications = convertAdVerifications(ad.adVerifications)
        ad.creative?.let { creative ->
            convertCreativeWrapperType(creative)?.let {
                wrapperType.creatives.creatives.add(it)
            }
        }
        wrapperType.vastAdTagURI = ad.vastAdTagUri
        wrapperType.errors.addAll(ad.errors)
        for (impression in ad.impressions) {
            wrapperType.impressions.add(ImpressionType(impression))
        }
        wrapperType.transparencyInfo = convertTransparencyInfo(ad.transparencyInfo)
        wrapperType.durationInSeconds = ad.durationInSeconds
        return wrapperType
    }

    /**
     * Each parsed verification becomes one VerificationType, keeping the vendor, every JavaScript
     * and executable resource with its attributes, the parameters and the tracking events, in
     * input order.
     */
    private fun convertAdVerifications(
        adVerificationList: List<AdVerification>,
    ): AdVerifications {
        val adVerifications = AdVerifications()
        for (adVerification in adVerificationList) {
            val verification = VerificationType()
            verification.vendor = adVerification.vendor
            for (resource in adVerification.javaScriptResources) {
                val javaScriptResource = VerificationType.JavaScriptResource()
                javaScriptResource.value = resource.value
                javaScriptResource.setApiFramework(resource.apiFramework)
                javaScriptResource.setBrowserOptional(resource.isBrowserOptional)
                verification.javaScriptResource.add(javaScriptResource)
            }
            for (resource in adVerification.executableResources) {
                val executableResource = VerificationType.ExecutableResource()
                executableResource.setValue(resource.value)
                executableResource.setApiFramework(resource.apiFramework)
                executableResource.setType(resource.type)
                verification.executableResource.add(executableResource)
            }
            verification.verificationParameters = adVerification.verificationParameters
            // Tracking events are wrapped in a new TrackingEventsVerificationType instead of being
            // mapped one by one.
            val trackingEvents = TrackingEventsVerificationType(adVerification.trackingEvents)
            verification.trackingEvents = trackingEvents
            adVerifications.verification.add(verification)
        }
        return adVerifications
    }

    /**
     * A null input gives null. Otherwise the advertiser and campaign ids and the context,
     * past-activity and location selection signals are handed to NullableUtils.ifNotNull lambdas,
     * which build the TransparencyInfo.
     */
    private fun convertTransparencyInfo(
        vastTransparencyInfo: tv.twitch.android.shared.ads.models.vast.TransparencyInfo?
    ): TransparencyInfo? {
        // Shared by the inline, wrapper and audio paths, so a change here affects all three.
        return vastTransparencyInfo?.let { info ->
            val advertiserId = info.advertiserId
            val campaignId = info.campaignId
            val context = info.selectionSignals?.context
            val pastActivity = info.selectionSignals?.pastActivity
            NullableUtils.ifNotNull(
                advertiserId,
                campaignId,
                context,
                pastActivity
            ) { advertiserIdValue,
                campaignIdValue,
                contextValue,
                pastActivityValue ->
                NullableUtils.ifNotNull(info.selectionSignals?.location) { location ->
                    TransparencyInfo(
                        version = vastTransparencyInfo.version ?: 0,
                        advertiserId = advertiserIdValue,
                        campaignId = campaignIdValue,
                        selectionSignals = SelectionSignals(
                            context = contextValue,
                            pastActivity = pastActivityValue,
                            location = location
                        )
                    )
                }
            }
        }
    }

    /**
     * VAST parsing errors that we recognise
     *
     * @return null if no errors, ParsingError if error is found
     */
    private fun isValidVideoAd(videoAd: VAST.Ad, errorUrls: List<String>): ParsingError? {
        // The id used to tag errors comes from the converted inline data. The id-emptiness check
        // below uses the ad's own id list instead.
        val inLine = videoAd.inLine
        val id = videoAd.inlineAdId
        return when {
            // Checks run in order and only the first failure is returned, so one ad yields at most
            // one error.
            videoAd.id.isEmpty() -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "ad id is not available",
                errorUrls
            )
            inLine == null -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : inline.",
                errorUrls,
                id
            )
            inLine.adSystem == null -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : ad system.",
                errorUrls,
                id
            )
            inLine.adTitle == null -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : ad title.",
                errorUrls,
                id
            )
            inLine.impressions.isEmpty() -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : impressions.",
                errorUrls,
                id
            )
            inLine.linearCreative == null -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : creative.",
                errorUrls,
                id
            )
            inLine.linearCreative?.duration == null -> ParsingError(
                VASTError.XML_PARSING_ERROR,
                "Missing required field : duration.",
                errorUrls,
                id
            )
            // An empty media list uses MEDIA_FILE_NOT_FOUND instead of XML_PARSING_ERROR, so
            // callers can tell a missing file apart from a malformed document.
            inLine.linearCreative?.mediaFiles?.isEmpty() == true -> ParsingError(
                VASTError.MEDIA_FILE_NOT_FOUND,
                "Missing required field : mediaFile.",
                errorUrls,
                id
            )
            else -> {
                null
            }
        }
    }

    /**
     * Picks one companion ad for audio. Only square companions with a static resource that has a
     * URL and a recognised creative type qualify. For example, 300x300 is kept and 300x250 is
     * dropped. Returns null when none qualify, which rejects the audio ad.
     */
    private fun convertToCompanionAd(
        companionAdList: List<CompanionAd>
    ): CompanionAds? {
        val companionAds: MutableList<CompanionAds> = mutableListOf()
        companionAdList.forEach { companionAd ->
            val staticResource = companionAd.staticResource
            val clickTracking = companionAd.clickTracking
            val clickThroughUrl = companionAd.clickThroughUrl
            val height = companionAd.height
            val width = companionAd.width
            if (height != null &&
                width != null &&
                height == width &&
                staticResource != null
            ) {
                staticResource.url?.let { url ->
                    staticResource.creativeType?.let { creativeType ->
                        CompanionAds.ImageResourceCreativeType
                            .getCreativeTypeFromString(creativeType)?.let {
                                companionAds.add(
                                    CompanionAds(
                                        clickTracking,
                                        clickThroughUrl,
                                        convertTrackingEventsToTrackingEvents(
                                            companionAd.vast2TrackingEvents
                                        ),
                                        url,
                                        height,
                                        width
                                    )
                                )
                            }
                    }
                }
            }
        }
        // Sorting by CompanionAds.sizeComparator before firstOrNull decides which qualifying
        // companion wins when there are several.
        companionAds.sortWith(CompanionAds.sizeComparator)
        return companionAds.firstOrNull()
    }

    /**
     * Chooses the MP3 file for an audio ad within the session's bitrate limit. It may append a
     * non-fatal error to parsingErrors, which is shared with the caller's error list.
     */
    private fun getValidatedAuidoFile(
        creative: Creative?,
        parsingErrors: MutableList<ParsingError>,
        adErrors: List<String>,
        id: String?
    ): LinearInlineType.MediaFile? {
        // The session's bitrate limit goes through the reducer to give the ceiling that is passed
        // to the picker.
        val maxBitRate = adBitRateReducer.getMaxBitrate(clientAdSessionProperties.bitRateLimit)
        val mediaFiles: List<LinearInlineType.MediaFile> = creative?.mediaFiles?.let { mediaFiles ->
            convertMediaFiles(
                mediaFiles, VastType.AUDIO_ADS
            )
        } ?: emptyList()
        // Files are sorted by their natural ordering before filtering, so the picker receives them
        // in that order.
        val sortedMediaFiles = mediaFiles.sorted()
        // A second, exact comparison against FileType.Mp3.typeName narrows the regex-filtered list
        // further. A type the regex accepted can still be dropped here if its string differs.
        val mp3MediaFiles = sortedMediaFiles.filter { mediaFile ->
            mediaFile.type == FileType.Mp3.typeName
        }
        return when (val fileResult = mediaFilePicker.selectMediaFileFromList(mp3MediaFiles, maxBitRate)) {
            is MediaFileResult.NoFileFound -> {
                null
            }
            is MediaFileResult.FileFound -> {
                fileResult.mediaFile
            }
            is MediaFileResult.FileFoundOverBitRate -> {
                // The file is still returned, so the ad is accepted while a warning records that
                // the limit was below the lowest bitrate offered.
                parsingErrors.add(
                    ParsingError(
                        VASTError.UNEXPECTED_AD_SIZE,
                        "Invalid BitRate specified by application (too low). Requested BitRate [" +
                            "${fileResult.requestedBitrate}]. " +
                            "Lowest BitRate found in VAST [${fileResult.lowestAvailableBitrate}]",
                        adErrors,
                        id
                    )
                )
                fileResult.mediaFile
            }
        }
    }
}
