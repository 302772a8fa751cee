/*
 * Carries out preload ad side effects by binding each ad id to one of two ErrorControllers.
 * Progress reports go to that controller's eventReporter and failures to its notifyAndRecordError,
 * while load and buffer timing go to the metrics tracker. With two controllers, at most two ads
 * are bound at once: initializeEventReporter claims a free controller and removeReporterFromMap
 * releases it. A lookup that finds no binding logs a non-fatal, records an illegal-state error
 * through errorController1, and pushes NoErrorControllerAvailable to the presenter stream.
 * Pod-level errors that have no ad always use errorController1.
 */
package tv.twitch.android.shared.video.ads.sdk.player.preload

import android.view.View
import com.amazon.ads.video.R
import io.reactivex.Flowable
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ads.models.sdk.errors.AppError
import tv.twitch.android.shared.ads.models.sdk.errors.PlaybackError
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.tracking.PreloadAdPlayerMetricsTracker
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.EventReporter
import tv.twitch.android.shared.video.ads.sdk.OnAdClickListener
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement

class PreloadAdPlayerSideEffects(
    private val adViewabilityMeasurement: ViewabilityMeasurement,
    private val errorController1: ErrorController,
    private val errorController2: ErrorController,
    private val adClickListener: OnAdClickListener,
    private val crashReporterUtil: CrashReporterUtil,
    private val adPlayerMetricsTracker: PreloadAdPlayerMetricsTracker
) : BasePresenter(), IPreloadAdPlayerSideEffects {

    companion object {}

    /**
     * Maps adId to its controller; a controller is assigned only while it is absent from the
     * values, so each controller is bound to at most one adId.
     */
    private val adIdToErrorControllerMap: MutableMap<String, ErrorController> = mutableMapOf()

    /**
     * Feeds sendEventToPresenter; its only push in this class is NoErrorControllerAvailable.
     */
    private val preloadPlayerEventDispatcher = EventDispatcher<PreloadClientVideoAdPlayerStateProcessor.Event>()

    override fun sendEventToPresenter(): Flowable<PreloadClientVideoAdPlayerStateProcessor.Event> =
        preloadPlayerEventDispatcher.eventObserver()

    override fun initializeEventReporter(adInfo: AdInfo) {
        val adId = adInfo.adId

        // Picks the first controller not yet mapped. For example, with ad A holding
        // errorController1, ad B gets errorController2, and a third ad gets null. Re-initializing
        // A while B is unbound moves A to errorController2 and frees errorController1.
        val errorController = when {
            !adIdToErrorControllerMap.containsValue(errorController1) -> {
                // adId must be non-null here, or the !! throws NullPointerException.
                adIdToErrorControllerMap[adId!!] = errorController1
                errorController1
            }
            !adIdToErrorControllerMap.containsValue(errorController2) -> {
                adIdToErrorControllerMap[adId!!] = errorController2
                errorController2
            }
            else -> null
        }

        val eventReporter: EventReporter? = errorController?.eventReporter

        // Reached when both controllers are taken or the chosen controller has no eventReporter;
        // in the second case the adId stays bound.
        if (eventReporter == null) {
            reportNoErrorControllerAvailable()
            return
        }

        eventReporter.initialize(adInfo)
    }

    /**
     * After this, per-ad calls for the adId take the no-controller path until it is initialized
     * again.
     */
    override fun removeReporterFromMap(adId: String) {
        adIdToErrorControllerMap.remove(adId)
        adPlayerMetricsTracker.clearTracker(adId)
    }

    /**
     * The metrics tracker is told even when the ad is unbound and the reporter call is skipped.
     */
    override fun reportLoading(adId: String, startingBitrate: Int?, isVod: Boolean) {
        getEventReporter(adId)?.reportLoading()
        adPlayerMetricsTracker.startLoading(adId, startingBitrate, isVod)
    }

    override fun reportStart(adId: String) {
        getEventReporter(adId)?.reportStart()
        // Playback start ends the load timing begun in reportLoading.
        adPlayerMetricsTracker.finishLoading(adId)
    }

    override fun reportComplete(adId: String) {
        getEventReporter(adId)?.reportComplete()
    }

    override fun startAdViewabilityAdSession(
        adContainer: View,
        adInfo: AdInfo
    ) {
        // Uses no controller lookup, so it runs whether or not the ad is bound.
        adViewabilityMeasurement.startAdSession(adContainer, adInfo.adViewabilityModel)
    }

    override fun reportBufferingStart(adId: String) {
        getEventReporter(adId)?.reportBufferingStart()
        adPlayerMetricsTracker.startBuffering(adId)
    }

    override fun reportBufferingEnd(adId: String) {
        getEventReporter(adId)?.reportBufferingEnd()
        adPlayerMetricsTracker.finishLoading(adId)
    }

    override fun updateSecondsPlayed(secondsPlayed: Int, adId: String) {
        // Widened to Long for the reporter without any range check.
        getEventReporter(adId)?.updateSecondsPlayed(secondsPlayed.toLong())
    }

    override fun reportClickThrough(adId: String) {
        getEventReporter(adId)?.reportClickThrough()
    }

    override fun reportPause(adId: String) {
        getEventReporter(adId)?.reportPause()
    }

    override fun reportResume(adId: String) {
        getEventReporter(adId)?.reportResume()
    }

    override fun recordInvalidClickThroughError(adInfo: AdInfo) {
        getErrorController(adInfo.adId)?.notifyAndRecordError(
            adInfo,
            AppError.ERROR_INVALID_CLICK_THROUGH,
            "reportClickThrough: Click-Through URL is blank. Skipping..."
        )
    }

    override fun recordPlayerError(adInfo: AdInfo, exception: Exception) {
        // Uses a fixed message when the exception carries none.
        getErrorController(adInfo.adId)?.notifyAndRecordError(
            adInfo,
            VASTError.LINEAR_AD_UNPLAYABLE,
            exception.message ?: "player error"
        )
    }

    override fun recordLoadTimeoutError(adInfo: AdInfo) {
        getErrorController(adInfo.adId)?.notifyAndRecordError(
            adInfo,
            VASTError.MEDIA_FILE_LOAD_TIMEOUT,
            "load timeout error"
        )
        // The timeout is counted in metrics even when no controller is bound;
        // recordBufferTimeoutError does the same.
        adPlayerMetricsTracker.timeout(adInfo.adId)
    }

    override fun recordBufferTimeoutError(adInfo: AdInfo) {
        getErrorController(adInfo.adId)?.notifyAndRecordError(
            adInfo,
            PlaybackError.ERROR_VIDEO_BUFFERING_TIMEOUT,
            "buffer timeout error"
        )
        adPlayerMetricsTracker.timeout(adInfo.adId)
    }

    @Suppress("MaxLineLength")
    override fun recordAdBreakTimeoutError(info: AdInfo?, durationMs: Long) {
        // For example, durationMs 30000, adPosition 2 and adPodSize 3 give "...(30000 ms)
        // interrupted Ad number (2/3)". With info null, the message reads (null/null) and the null
        // adId finds no binding.
        val currentAd = info?.adPosition
        val totalAds = info?.adPodSize
        val message =
            "The Ad Break timeout of ($durationMs ms) interrupted Ad number ($currentAd/$totalAds)"

        getErrorController(info?.adId)?.notifyAndRecordError(
            info,
            PlaybackError.ERROR_AD_BREAK_TIMEOUT,
            message
        )
    }

    override fun recordMediaFileNotFoundError(info: AdInfo?) {
        getErrorController(info?.adId)?.notifyAndRecordError(
            info,
            VASTError.UNEXPECTED_AD_SIZE,
            "Media File not found for ad"
        )
    }

    override fun recordUnexpectedAdDurationError(
        adInfo: AdInfo,
        measuredDuration: Int,
        duration: Int
    ) {
        val messageDuration =
            "Bogus Ad duration measured by the MediaPlayer [$measuredDuration]. Skipping this ad..."
        getErrorController(adInfo.adId)?.notifyAndRecordError(
            adInfo,
            VASTError.UNEXPECTED_AD_DURATION,
            messageDuration
        )
    }

    override fun recordAdDurationErrorMargin(
        adInfo: AdInfo,
        measuredDuration: Int,
        duration: Int,
        vodAdDurationBuffer: Int
    ) {
        // Example: duration 30, buffer 2 and measured 35 give "Valid Range is [28,32]".
        val messageDuration =
            "Invalid value for Measured MediaFile duration ($measuredDuration). " +
                    "Valid Range is [${duration.minus(vodAdDurationBuffer)}," +
                    "${duration.plus(vodAdDurationBuffer)}]."

        getErrorController(adInfo.adId)?.notifyAndRecordError(
            adInfo,
            VASTError.UNEXPECTED_AD_DURATION,
            messageDuration
        )
    }

    override fun onAdClicked() {
        adClickListener.onAdClick()
    }

    override fun reportAdPodEmpty() {
        // No ad is involved, so the map is bypassed and errorController1 records with null AdInfo;
        // reportNoPlayerAvailable does the same.
        errorController1.notifyAndRecordError(
            null,
            PlaybackError.ERROR_EMPTY_AD_POD,
            "attempted to play an ad pod with 0 ads"
        )
    }

    override fun reportNoPlayerAvailable() {
        errorController1.notifyAndRecordError(
            null,
            PlaybackError.ERROR_MEDIA_PLAYER_ILLEGAL_STATE,
            "No available preload player"
        )
    }

    /**
     * Every per-ad error and report call passes through here. A miss, including a null adId,
     * causes one crash log, one error record and one presenter event before null is returned.
     */
    private fun getErrorController(adId: String?): ErrorController? {
        val errorController = adIdToErrorControllerMap[adId]
        return if (errorController != null) {
            errorController
        } else {
            reportNoErrorControllerAvailable()
            null
        }
    }

    /**
     * Returns null when the ad is unbound and also when its controller has no eventReporter; only
     * the unbound case is reported.
     */
    private fun getEventReporter(adId: String) = getErrorController(adId)?.eventReporter

    private fun reportNoErrorControllerAvailable() {
        // Logged as non-fatal rather than thrown, so the caller's flow goes on.
        crashReporterUtil.logNonFatalException(
            IllegalStateException("no error controller is available for ad"),
            R.string.no_error_controller_exception
        )
        errorController1.notifyAndRecordError(
            null,
            PlaybackError.ERROR_MEDIA_PLAYER_ILLEGAL_STATE,
            "No available error controller"
        )
        preloadPlayerEventDispatcher.pushEvent(PreloadClientVideoAdPlayerStateProcessor.Event.NoErrorControllerAvailable)
    }

    override fun reportDestroy() {
        // Only the metrics tracker hears of this; the adId map and its bindings stay as they are.
        adPlayerMetricsTracker.theatreExit()
    }
}
