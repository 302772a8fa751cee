/*
 * Turns an ad request into a fetch result. It first picks an ad session initializer, then
 * downloads and/or parses it into a VAST parse result under a timeout. fetchVast chains these
 * steps, reports fatal parse errors and maps the outcome to AdResponse, NoAdResponse or Error.
 * Thrown failures are tracked and still reach the subscriber, with timeouts tracked separately
 * from other failures. Response tracking runs only for URL and raw XML sources, never for a
 * prebuilt VAST object.
 */
package tv.twitch.android.shared.ads.video

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ad.vast.parser.pub.VastParser
import tv.twitch.android.shared.ad.vast.parser.pub.VideoVastParseResult
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.debug.AdOverrideProvider
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.sdk.AdSessionInitializer
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.models.sdk.errors.AppError
import tv.twitch.android.shared.ads.models.sdk.errors.PlaybackError
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.ClientVideoAdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.ads.vaes.VaesAdTagUrlBuilder
import tv.twitch.android.shared.video.ads.sdk.ClientAdSessionProperties
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Responsible for fetching and parsing ads in the client.
 */
internal class ClientVideoAdFetcher @Inject constructor(
    private val clientAdSessionProperties: ClientAdSessionProperties,
    private val vastParser: VastParser,
    private val adTracker: AdTracker,
    private val eventReporterKt: EventReporterKt,
    @param:Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val adOverrideProvider: AdOverrideProvider,
    private val vaesAdTagUrlBuilder: VaesAdTagUrlBuilder,
    private val crashReporterUtil: CrashReporterUtil,
    private val clientVideoAdTracker: ClientVideoAdTracker,
) {

    /**
     * Picks the source in priority order: an override XML from adOverrideProvider wins, then the
     * VAST carried by a multi-ad-format request, otherwise a URL from the VAES builder together
     * with its country code.
     */
    private fun createAdSessionInitializer(info: AdRequestInfo): Single<out AdSessionInitializer> {
        val rawVast = adOverrideProvider.getRawVastStringFromAdOverride(true, false)
        return when {
            rawVast != null -> Single.just(AdSessionInitializer.VastXml(rawVast))
            info is AdRequestInfo.MultiAdFormatRequestInfo -> Single.just(AdSessionInitializer.VastObject(info.vast))
            else -> vaesAdTagUrlBuilder.buildAdTagUrlUrl(info).map { AdSessionInitializer.Url(it.buildAdTagURL(), it.countryCode) }
        }.doOnError {
            // Only the URL-building Single can signal an error here, since the Single.just
            // branches cannot fail; after logging and tracking, the error still propagates into
            // fetchVast.
            crashReporterUtil.throwDebugAndLogProd(it, R.string.video_ad_ad_tag_error)
            clientVideoAdTracker.trackVideoAdRequestError(
                -2,
                "create ad tag failure ${it.message}",
            )
        }
    }

    /**
     * A parse failure returned as a value becomes AdFetchResult.Error, while thrown errors from
     * building, downloading or the timeout stay on the error channel after tracking.
     */
    fun fetchVast(adRequestInfo: AdRequestInfo): Single<AdFetchResult> {
        return createAdSessionInitializer(adRequestInfo)
            .flatMap { fetchAndParseAd(it, adRequestInfo) }
            .map {
                // Fatal errors are reported for every result variant, including Success, before
                // mapping.
                reportVastErrors(it)
                when (it) {
                    is VideoVastParseResult.Success -> {
                        // A successful parse with an empty ads list counts as no ad, so it yields
                        // NoAdResponse rather than an empty AdResponse.
                        if (it.vast.ads.isEmpty()) AdFetchResult.NoAdResponse else AdFetchResult.AdResponse(it.vast)
                    }
                    is VideoVastParseResult.Error -> AdFetchResult.Error
                    is VideoVastParseResult.NoAdResponse -> AdFetchResult.NoAdResponse
                }
            }
            .doOnError {
                // TimeoutException comes from the timeout operator in fetchAndParseAd. Any other
                // throwable is tracked with its message, or a fallback text, and the unknown app
                // error code.
                if (it is TimeoutException) {
                    val error = PlaybackError.ERROR_AD_REQUEST_TIMEOUT
                    adTracker.trackAdRequestError(
                        error.errorName,
                        error.errorCode,
                    )
                } else {
                    adTracker.trackAdRequestError(
                        errorMessage = it.message ?: "unknown ad request error",
                        errorCode = AppError.ERROR_UNKNOWN.errorCode,
                    )
                }
            }
    }

    private fun fetchAndParseAd(initializer: AdSessionInitializer, info: AdRequestInfo): Single<VideoVastParseResult> {
        val parseResult: Single<VideoVastParseResult> = when (initializer) {
            is AdSessionInitializer.Url -> {
                Logger.d(LogTag.VIDEO_ADS, "fetching VAST from url: ${initializer.url}")
                // Tracking sits in doOnSuccess, so it runs only when a parse result is actually
                // emitted.
                vastParser.downloadAndParseVideoAdVast(initializer.url).doOnSuccess { result ->
                    trackClientInitiatedAdRequestResult(result, info)
                }
            }
            is AdSessionInitializer.VastXml -> {
                vastParser.parseVideoAdVast(initializer.vast).doOnSuccess { result ->
                    trackClientInitiatedAdRequestResult(result, info)
                }
            }
            is AdSessionInitializer.VastObject -> {
                // An already-parsed object is wrapped as an error-free Success, and no
                // request-result tracking happens for it.
                Single.just(
                    VideoVastParseResult.Success(
                        vast = initializer.vast,
                        errors = emptyList(),
                        nonFatalErrors = emptyList(),
                    ),
                )
            }
        }

        // The limit, in milliseconds, covers the whole download-and-parse step. Expiry emits a
        // TimeoutException, which fetchVast tracks with its timeout error.
        return parseResult.timeout(
            clientAdSessionProperties.initialVASTRequestTimeout,
            TimeUnit.MILLISECONDS,
        )
    }

    private fun trackClientInitiatedAdRequestResult(result: VideoVastParseResult, info: AdRequestInfo) {
        when (result) {
            is VideoVastParseResult.Success -> {
                if (result.vast.ads.isEmpty()) {
                    clientVideoAdTracker.trackAdRequestResponseEmpty()
                    // An empty response also pushes AdsNotAvailable for the request; the
                    // NoAdResponse branch below does not push this event.
                    adEventDispatcher.pushEvent(AdEvent.AdErrorEvent.AdsNotAvailable(info))
                } else {
                    val responseCount = result.vast.ads.size
                    // The ids are flattened into a set, so duplicates collapse while responseCount
                    // still counts every ad. For example, three ads with ids [a], [a], [b] give a
                    // count of 3 and ids {a, b}.
                    val adIds = result.vast.ads.map { it.id }.flatten().toSet()
                    clientVideoAdTracker.trackVideoAdRequestResponse(responseCount)
                    clientVideoAdTracker.trackAdServedImpressions(responseCount, adIds)
                }
            }
            is VideoVastParseResult.NoAdResponse -> {
                // Recorded as a response with a count of zero, without the empty-response tracking
                // call.
                clientVideoAdTracker.trackVideoAdRequestResponse(0)
            }
            else -> {
                // noop
            }
        }
    }

    private fun reportVastErrors(result: VideoVastParseResult) {
        // Only result.errors are passed on; nonFatalErrors are not reported here.
        adTracker.trackFatalVastParsingErrors(result.errors, eventReporterKt)
    }

    /**
     * Error marks a parse failure returned as a value. Exceptions are not wrapped here; they stay
     * on the Single's error channel.
     */
    internal sealed class AdFetchResult {
        data class AdResponse(val vast: VAST) : AdFetchResult()
        object NoAdResponse : AdFetchResult()
        object Error : AdFetchResult()
    }

    companion object
}
