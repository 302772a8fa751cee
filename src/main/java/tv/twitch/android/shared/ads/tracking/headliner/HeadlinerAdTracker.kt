/*
 * Turns Headliner ad lifecycle calls into analytics events through a small state machine that
 * remembers the current ad session. Public methods push events, and the processor moves from
 * Inactive to Opportunity when a session starts and to AdFulfilled when an edge response arrives,
 * emitting SendTrackingEvent actions along the way. The action handler builds headliner properties
 * from the session id and any fulfilled response, merges in the event's own properties and sends
 * the result to AnalyticsTracker. Every event other than a session start is dropped while
 * Inactive, so startAdSession must run before anything else is tracked.
 */
package tv.twitch.android.shared.ads.tracking.headliner

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdResponse
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.ads.tracking.AdTrackingEventConstants.BrowseDisplayAdVisibilityState
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTracker
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * Fires off tracking events for Headliner ads
 */
class HeadlinerAdTracker @Inject constructor(
    private val browseDisplayAdTrackingUtil: BrowseDisplayAdTrackingUtil,
    private val analyticsTracker: AnalyticsTracker,
    private val pixelTrackingClient: PixelTrackingClient,
) : RxPresenter<HeadlinerAdTracker.State, BaseViewDelegate>(), DSAIconTracker {
    sealed class State : PresenterState {
        object Inactive : State()

        sealed class Active : State() {
            /**
             * Every Active state has a session id, so each event that gets sent can be tied to a
             * session.
             */
            abstract val adSessionId: String

            data class Opportunity(
                override val adSessionId: String,
            ) : Active()

            data class AdFulfilled(
                override val adSessionId: String,
                val browseDisplayAdResponse: BrowseDisplayAdResponse,
            ) : Active()
        }
    }

    sealed class Event : StateUpdateEvent {
        data class StartAdOpportunity(val adSessionId: String) : Event()
        data class OnAdRequestFulfilled(val browseDisplayAdResponse: BrowseDisplayAdResponse) : Event()
        data class TrackEvent(val eventName: String, val properties: Map<String, Any?> = emptyMap()) : Event()
    }

    sealed class Action : PresenterAction {
        /**
         * The action holds the state as it was when the action was emitted, and the handler reads
         * that snapshot rather than the current state.
         */
        data class SendTrackingEvent(val state: State.Active, val eventName: String, val properties: Map<String, Any?> = emptyMap()) : Action()
    }

    private val stateMachine =
        StateMachine<State, Event, Action>(
            State.Inactive,
            processor = { state, event ->
                return@StateMachine when (event) {
                    is Event.StartAdOpportunity -> {
                        // A new session always replaces the current state, even an Active one, so
                        // any earlier fulfilled response is discarded.
                        val opportunityState = State.Active.Opportunity(event.adSessionId)
                        opportunityState + Action.SendTrackingEvent(opportunityState, "ad_request_opportunity")
                    }
                    is Event.OnAdRequestFulfilled -> {
                        when (state) {
                            is State.Active -> {
                                // The session id is kept. A later response replaces the earlier
                                // one within the same session.
                                val fulfilledState =
                                    State.Active.AdFulfilled(state.adSessionId, event.browseDisplayAdResponse)
                                fulfilledState + Action.SendTrackingEvent(fulfilledState, "ad_edge_request_response")
                            }
                            // A response that arrives before any session has started changes
                            // nothing and sends no event.
                            State.Inactive -> state.noAction()
                        }
                    }
                    is Event.TrackEvent -> {
                        when (state) {
                            is State.Active -> {
                                // The state is left unchanged, and the event is tagged with the
                                // session's id and any stored response.
                                state + Action.SendTrackingEvent(state, event.eventName, event.properties)
                            }
                            State.Inactive -> state.noAction()
                        }
                    }
                }
            },
            actionHandler = { action ->
                when (action) {
                    is Action.SendTrackingEvent -> {

                        // The response is passed only for AdFulfilled and is null for Opportunity.
                        // The returned map must be mutable because putAll is called on it next.
                        val metadata = browseDisplayAdTrackingUtil.createHeadlinerTrackingProperties(
                            action.state.adSessionId,
                            (action.state as? State.Active.AdFulfilled)?.browseDisplayAdResponse
                        )

                        // Event properties are added after the shared ones, so they win on
                        // matching keys. For example, available_impressions 0 from
                        // trackAdEdgeNoAdResponse overwrites any value of that key from the
                        // helper.
                        metadata.putAll(action.properties)
                        analyticsTracker.trackEvent(action.eventName, metadata)
                    }
                }
            }
        )

    init {
        registerStateMachine(stateMachine)
    }

    fun startAdSession(adSessionId: String) {
        stateMachine.pushEvent(Event.StartAdOpportunity(adSessionId))
    }

    /** Track an `ad_request_opportunity` event **without** creating an ad session ID **/
    fun trackOpportunityWithoutCreatingSession(params: Map<String, Any?>) {
        // This reuses the id of the active session. While Inactive the event is dropped, so
        // nothing is sent.
        stateMachine.pushEvent(Event.TrackEvent("ad_request_opportunity", params))
    }

    /**
     * The single reason is wrapped in a list so it fits the shared decline-reason formatter.
     */
    fun trackAdRequestFormatDeclined(reason: String) {
        stateMachine.pushEvent(
            Event.TrackEvent(
                "ad_request_format_declined",
                mapOf("reason" to BrowseDisplayAdTrackingUtil.createDeclineReasonMapString(listOf(reason)))
            )
        )
    }

    fun trackAdEdgeRequestResponse(browseDisplayAdResponse: BrowseDisplayAdResponse) {
        stateMachine.pushEvent(Event.OnAdRequestFulfilled(browseDisplayAdResponse))
    }

    /**
     * This uses the same event name as a fulfilled response, but it does not move the state to
     * AdFulfilled and reports zero available impressions.
     */
    fun trackAdEdgeNoAdResponse() {
        stateMachine.pushEvent(
            Event.TrackEvent(
                "ad_edge_request_response",
                mapOf("available_impressions" to 0)
            )
        )
    }

    fun trackAdEdgeRequestError(errorMessage: String) {
        stateMachine.pushEvent(Event.TrackEvent("ad_edge_request_error", mapOf("error_message" to errorMessage)))
    }

    fun trackAdImpression(displayAdInfo: DisplayAdInfo) {
        // Two analytics events are pushed in this order. The pixel is fired only when an
        // impression URL exists, and its result is ignored by the empty callback.
        stateMachine.pushEvent(Event.TrackEvent("ad_impression"))
        stateMachine.pushEvent(Event.TrackEvent("ad_client_impression"))

        displayAdInfo.impressionUrl?.let { pixelUrl ->
            asyncSubscribe(pixelTrackingClient.trackPixel(pixelUrl)) { }
        }
    }

    fun trackAdClicked() {
        stateMachine.pushEvent(Event.TrackEvent("ad_click"))
    }

    fun trackBidParseSuccess(numberImpressionsRemaining: Int) {
        stateMachine.pushEvent(
            Event.TrackEvent(
                "ad_csai_bid_parse_success",
                mapOf("available_impressions" to numberImpressionsRemaining)
            )
        )
    }

    /**
     * abortReason may be null. The key is still included, with a null value.
     */
    fun trackAdVisibilityChanged(state: BrowseDisplayAdVisibilityState, abortReason: String?) {
        stateMachine.pushEvent(
            Event.TrackEvent(
                "browse_display_ad_visibility_state",
                mapOf(
                    "bda_visibility_state" to state.trackingName,
                    "bda_visibility_abort_reason" to abortReason
                )
            )
        )
    }

    /**
     * The click properties come from the DSA tracker's shared helper. They are merged over the
     * session metadata like any other event's properties.
     */
    override fun trackDSAIconClick(adInput: DSAUrlInput.Ad) {
        stateMachine.pushEvent(
            Event.TrackEvent(
                "ad_dsa_click",
                DSAIconTracker.getDsaClickParams(adInput)
            )
        )
    }
}
