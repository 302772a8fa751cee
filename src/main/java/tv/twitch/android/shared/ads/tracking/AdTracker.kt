/*
 * Turns ad lifecycle calls (requests, responses, impressions, quartiles, errors, companion ads,
 * client triggers and VAST parse results) into named analytics events, and some of these calls
 * also update ad availability status. Each public method builds an event name and property map,
 * wraps them in a builder and pushes it through a private dispatcher. A stream set up in the
 * constructor pairs each pushed event with the latest ad session context and GDPR consent data. It
 * then merges shared ad properties with the event's own properties before sending. Several events
 * are also sent under video ad names when the SEND_VIDEO_EVENTS experiment is on or the caller
 * forces it.
 */
package tv.twitch.android.shared.ads.tracking

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.privacy.GdprTrackingModel
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ad.context.AdSessionContextState
import tv.twitch.android.shared.ads.models.edge.api.AdRequestFormatDeclinedReason
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.models.vast.ParsingError
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.privacy.ServerSideConsentProvider

class AdTracker @Inject constructor(
    private val adSessionContextProvider: AdSessionContextProvider,
    private val adTrackingUtil: AdTrackingUtil,
    private val analyticsTracker: AnalyticsTracker,
    private val experimentHelper: ExperimentHelper,
    private val availabilityTracker: AvailabilityTracker,
    private val serverSideConsentProvider: ServerSideConsentProvider
) : BasePresenter() {
    /**
     * Holds event builders rather than finished events; each builder runs against the session
     * context current when the stream delivers it.
     */
    private val trackingEventDispatcher = EventDispatcher<TrackingEventUpdate>()

    init {
        // The provider is registered as a sub-presenter so it receives this presenter's lifecycle
        // events, and the single tracking stream for this object is then built.
        registerSubPresenterForLifecycleEvents(adSessionContextProvider)
        combineEventsWithContextAndTrackThem(adSessionContextProvider)
    }

    /**
     * Wraps fixed values in a builder that ignores its session receiver; properties default to an
     * empty map.
     */
    fun trackEvent(eventName: String, properties: Map<String, Any?> = mutableMapOf(), shouldIncludeComscore: Boolean = false, includeVideoAdProps: Boolean = false) {
        trackEvent { TrackingEvent(eventName, properties, shouldIncludeComscore, includeVideoAdProps) }
    }

    fun trackAdRequest() {
        trackEvent("ad_edge_request")
        if (shouldAlsoSendVideoAdEvents() && shouldSendRequestEventFromClient()) {
            trackEvent("video_ad_request")
        }
    }

    fun trackAdImpression(component: AvailabilityComponent?) {
        // Impressions are the events that include comScore properties; availability is reported
        // only when a component is passed.
        trackEvent("ad_impression", shouldIncludeComscore = true)
        component?.let { availabilityTracker.trackAvailability(it, Availability.Available) }
    }

    fun trackAdQuartileEvent(completionRate: CompletionRate) {
        trackEvent("ad_quartile", mutableMapOf("quartile" to VideoAdTrackingUtil.getMultiAdFormatQuartileValue(completionRate)))
    }

    fun trackAdPodComplete() {
        trackEvent("ad_pod_complete")
    }

    fun trackRequestDrop(dropReason: ResponseDropReason, format: MultiAdFormat?) {
        // A missing format still adds a format_name key, with a null value.
        trackEvent("ad_request_response_drop", mutableMapOf("reason" to dropReason.trackingName, "format_name" to format?.rawFormatValue))
    }

    fun trackStreamDisplayAdVisibilityState(visibilityState: AdTrackingEventConstants.VisibilityState, reason: ResponseDropReason? = null) {
        trackEvent("stream_display_ad_visibility_state", mutableMapOf("state" to visibilityState.trackingName, "is_visible" to visibilityState.isVisible, "abort_reason" to reason?.trackingName))
    }

    fun trackAdRequestError(errorMessage: String, errorCode: Int, adId: String? = null, forceVideoAdEvents: Boolean = false) {
        // error_message and reason carry the same text.
        val params = mutableMapOf<String, Any?>(
            "error_message" to errorMessage,
            "reason" to errorMessage,
            "error_code" to errorCode
        )
        // ad_id is added only when given, and the same map is reused for the video event.
        adId?.let { params["ad_id"] = it }
        trackEvent("ad_edge_request_error", params)
        if (shouldAlsoSendVideoAdEvents() || forceVideoAdEvents) {
            trackEvent("video_ad_request_error", params)
        }
        // Ads availability is marked Unavailable on every request error, whatever the experiment
        // state.
        availabilityTracker.trackAvailability(AvailabilityComponent.Ads, Availability.Unavailable(errorMessage))
    }

    fun trackAdRequestResponse(adRequestResponseResult: AdRequestResponseResult, forceVideoAdEvents: Boolean = false) {
        val params = when (adRequestResponseResult) {
            is AdRequestResponseResult.AdAvailable ->
                mutableMapOf<String, Any?>(
                    "available_impressions" to adRequestResponseResult.availableImpressions,
                    "format_name" to adRequestResponseResult.adFormat.rawFormatValue
                )
            // An empty response reports zero impressions and no format_name key.
            AdRequestResponseResult.AdUnavailable ->
                mutableMapOf<String, Any?>(
                    "available_impressions" to 0
                )
        }
        trackEvent("ad_edge_request_response", params)
        if (shouldAlsoSendVideoAdEvents() || forceVideoAdEvents) {
            // For the video mirror, an available response maps to video_ad_request_response only
            // when the client-request flag is on, and an unavailable one maps to
            // video_ad_request_no_ad_response.
            if (adRequestResponseResult is AdRequestResponseResult.AdAvailable) {
                if (shouldSendRequestEventFromClient()) { trackEvent("video_ad_request_response") }
            } else if (adRequestResponseResult is AdRequestResponseResult.AdUnavailable) {
                trackEvent("video_ad_request_no_ad_response")
            }
        }
        // Ads availability is marked Available for both response outcomes.
        availabilityTracker.trackAvailability(AvailabilityComponent.Ads, Availability.Available)
    }

    fun trackAdClick(programId: Int?) {
        trackEvent("ad_click", mutableMapOf("program_id" to programId))
    }

    fun trackAdError(errorCode: String, errorType: String, message: String, component: AvailabilityComponent? = null, adId: String? = null, forceVideoAdEvents: Boolean = false) {
        val params =
            mutableMapOf<String, Any?>(
                "reason" to message,
                "error_code" to errorCode,
                "error_type" to errorType
            )
        // ad_id is optional, and the same map is sent again for the video mirror.
        adId?.let { params["ad_id"] = it }
        trackEvent("ad_error", params)
        if (shouldAlsoSendVideoAdEvents() || forceVideoAdEvents) {
            trackEvent("video_ad_error", params)
        }
        // Availability changes only when the caller names a component.
        component?.let { availabilityTracker.trackAvailability(it, Availability.Unavailable(message)) }
    }

    fun trackCompanionAdImpression() {
        trackEvent("ad_companion_impression", mutableMapOf("is_visible" to true))
    }

    fun trackCompanionAdClick(url: String?) {
        // Only whether a URL exists is sent, never the URL itself.
        val valueMap = mutableMapOf<String, Any?>(
            "is_url_present" to (url != null)
        )

        trackEvent("ad_companion_click", valueMap)
    }

    fun trackCompanionAdError(errorCode: String, errorType: String, message: String, component: AvailabilityComponent?) {
        // Companion errors are not mirrored to video ad events.
        trackEvent("ad_companion_error", mutableMapOf("reason" to message, "error_code" to errorCode, "error_type" to errorType))
        component?.let { availabilityTracker.trackAvailability(it, Availability.Unavailable(message)) }
    }

    fun trackAdPlayerMetric(eventName: String, latency: Long?, eventCount: Int, bitrate: Int?, isPreloaded: Boolean) {
        trackEvent(
            "client_ad_player_metrics",
            mutableMapOf(
                "event_name" to eventName,
                "latency" to latency,
                "event_count" to eventCount,
                "bitrate" to bitrate,
                "is_preloaded" to isPreloaded
            )
        )
    }

    fun trackClientTriggerReceived() {
        trackEvent("ad_request_client_trigger_received")
    }

    fun trackClientTriggerAccepted() {
        trackEvent("ad_request_client_trigger_accepted")
    }

    fun trackClientTriggerDeclined(reasons: List<AdRequestFormatDeclinedReason>) {
        // adTrackingUtil turns the declined reasons into the single reason value.
        trackEvent("ad_request_client_trigger_declined", mutableMapOf("reason" to adTrackingUtil.buildAdRequestFormatDeclinedReasons(reasons)))
    }

    // Every pushed event is paired with the latest session context and consent data before it is sent.
    private fun combineEventsWithContextAndTrackThem(provider: AdSessionContextProvider) {
        // combineLatest emits only after both sources have emitted; startWith UNKNOWN lets events
        // flow before any consent data arrives, and later consent values replace it.
        val adTracking = Flowable.combineLatest(
            provider.getAdSessionContext(),
            serverSideConsentProvider.observeGdprTrackingData()
                .startWith(GdprTrackingModel.UNKNOWN),
            { adSessionContext: AdSessionContextState.SessionStarted, gdprTrackingDetails: GdprTrackingModel ->
                adSessionContext to gdprTrackingDetails
            }
        )
            .switchMap { (sessionContext, gdprTrackingData) ->
                trackingEventDispatcher.eventObserver().map {
                    // switchMap drops the previous event subscription whenever context or consent
                    // changes, so each event is paired with the pair current when it is delivered.
                    Triple(sessionContext, gdprTrackingData, it)
                }
            }
        adTracking.directSubscribe {
            val (sessionContext, gdprTrackingData, trackingEvent) = it
            // The builder runs with the current session as its receiver, producing the event to
            // send.
            trackingEvent.createTrackingEvent(sessionContext)
                .run {
                    // Shared properties are built first and the event's own properties are put
                    // over them. For example, if both hold "reason", the event's value is the one
                    // sent.
                    val props = adTrackingUtil.getAdTrackingProperties(sessionContext, shouldIncludeComscore, gdprTrackingData)
                    props.putAll(properties)

                    analyticsTracker.trackEvent(eventName, props)
                }
        }
    }

    /**
     * Emits a freshly built shared property map on each session context or consent change,
     * starting with UNKNOWN consent; it does not use the dispatcher.
     */
    fun getTrackingProperties(shouldIncludeComscore: Boolean = false) =
        Flowable.combineLatest(
            adSessionContextProvider.getAdSessionContext(),
            serverSideConsentProvider.observeGdprTrackingData()
                .startWith(GdprTrackingModel.UNKNOWN),
            { adSessionContext: AdSessionContextState.SessionStarted, gdprTrackingDetails: GdprTrackingModel ->
                adTrackingUtil.getAdTrackingProperties(adSessionContext, shouldIncludeComscore, gdprTrackingDetails)
            }
        )

    /**
     * Pushing only queues the builder in the dispatcher; sending happens in the stream set up in
     * the constructor.
     */
    private fun trackEvent(invoke: AdSessionContextState.SessionStarted.() -> TrackingEvent) {
        trackingEventDispatcher.pushEvent(TrackingEventUpdate(invoke))
    }

    /**
     * The experiment is checked on each call, so a change affects only events tracked afterwards.
     */
    private fun shouldAlsoSendVideoAdEvents() = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.SEND_VIDEO_EVENTS)

    private fun shouldSendRequestEventFromClient(): Boolean = false

    fun trackFatalVastParsingErrors(parsingErrors: List<ParsingError>, eventReporterKt: EventReporterKt) {
        // Non-fatal errors are skipped. For example, with one fatal error that has no URLs and one
        // non-fatal error, no URL report is made and a single ad_edge_request_error is tracked.
        parsingErrors.forEach {
            val reportErrorUrls = it.errorReportingUrls
            val errorMessage = it.error
            // The reason falls back to the error's string form when no message is present.
            val reason = it.message ?: it.error.toString()

            if (errorMessage.isFatal) {
                if (reportErrorUrls.isNotEmpty()) {
                    // Error URLs are reported only when the list is non-empty.
                    eventReporterKt.reportErrorWithUrls(it.error, reportErrorUrls)
                }

                // Each fatal error also marks Ads availability Unavailable, through
                // trackAdRequestError.
                trackAdRequestError(reason, errorMessage.errorCode, it.adId)
            }
        }
    }

    fun trackAdParseError(errorMessage: String, errorCode: Int) {
        trackEvent(
            "ad_csai_bid_parse_error",
            mutableMapOf(
                "available_impressions" to 0,
                "error" to errorMessage,
                "error_code" to errorCode
            )
        )
        // The availability reason is the fixed text "bid parse error", not the passed message.
        availabilityTracker.trackAvailability(AvailabilityComponent.Ads, Availability.Unavailable("bid parse error"))
    }

    /**
     * A successful parse sends its event but leaves availability unchanged.
     */
    fun trackAdParseSuccess(availableImpressions: Int) {
        trackEvent(
            "ad_csai_bid_parse_success",
            mutableMapOf(
                "available_impressions" to availableImpressions
            )
        )
    }

    /**
     * Keeps the builder lambda so the event is created at send time with the session context as
     * receiver.
     */
    private class TrackingEventUpdate(val createTrackingEvent: AdSessionContextState.SessionStarted.() -> TrackingEvent)
    private class TrackingEvent(val eventName: String, val properties: Map<String, Any?> = mutableMapOf(), val shouldIncludeComscore: Boolean = false, private val includeVideoAdProps: Boolean = false)

    /**
     * Sealed, so the when in trackAdRequestResponse covers both outcomes without an else branch.
     */
    sealed class AdRequestResponseResult {
        data class AdAvailable(val availableImpressions: Int, val adFormat: MultiAdFormat) : AdRequestResponseResult()
        object AdUnavailable : AdRequestResponseResult()
    }
}
