/*
 * Turns ad playback signals into tracking-pixel requests and ad analytics calls. Public report and
 * update methods push an Event into a StateMachine, and processStateUpdate folds each event into
 * an Inactive or Active state, optionally returning an Action. The action handler fires each pixel
 * URL through PixelTrackingClient, ignoring success and failure, and for TrackEvent also calls
 * trackSpadeEvents, which forwards to AdTracker and emits ProgressUpdate values to observers.
 * setPixelTrackableSource must run first: while Inactive, only new trackables, errors with
 * explicit URLs and availability components have any effect.
 */
package tv.twitch.android.shared.ads.tracking

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.shared.ads.models.PixelTrackable
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent

/**
 * Holds no view logic; it is a presenter only so the state machine can be registered, and every
 * public method just pushes one Event.
 */
class EventReporterKt @Inject constructor(
    pixelTrackingClient: PixelTrackingClient,
    private val adTracker: AdTracker
) : RxPresenter<EventReporterKt.State, BaseViewDelegate>() {

    /**
     * Declaration order matters: incrementPlaybackTimeAndTrackPixels compares positions with >=,
     * which uses this ordinal order. In Active, position names the milestone not yet reported; its
     * pixels fire when playback moves past it.
     */
    enum class Position {
        IMPRESSION,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        FOURTH_QUARTILE,
        COMPLETED;

        /**
         * FOURTH_QUARTILE and COMPLETED both map to COMPLETE. Moving past FOURTH_QUARTILE
         * (reaching 100%) is what fires the completion pixels, unless COMPLETE was already reported.
         */
        fun toTrackingEvent(): TrackingEvents.Event = when (this) {
            IMPRESSION -> TrackingEvents.Event.IMPRESSION
            FIRST_QUARTILE -> TrackingEvents.Event.FIRST_QUARTILE
            MIDPOINT -> TrackingEvents.Event.MIDPOINT
            THIRD_QUARTILE -> TrackingEvents.Event.THIRD_QUARTILE
            FOURTH_QUARTILE -> TrackingEvents.Event.COMPLETE
            COMPLETED -> TrackingEvents.Event.COMPLETE
        }
    }

    /**
     * TrackEvent fires pixels and also runs trackSpadeEvents; TrackPixelWithoutState only fires
     * pixels, so it needs no PixelTrackable and can be emitted while Inactive.
     */
    sealed class Action : PresenterAction {
        data class TrackEvent(
            val pixelTrackable: PixelTrackable,
            val pixelUrls: List<String>,
            val trackingEvent: TrackingEvents.Event,
            val availabilityComponent: AvailabilityComponent?
        ) : Action()

        data class TrackPixelWithoutState(
            val pixelUrls: List<String>,
            val trackingEvent: TrackingEvents.Event,
            val availabilityComponent: AvailabilityComponent?
        ) : Action()
    }

    /**
     * availabilityComponent sits on both variants so an attached component survives every
     * transition. No shown transition returns from Active to Inactive.
     */
    sealed class State : PresenterState {
        abstract val availabilityComponent: AvailabilityComponent?

        data class Inactive(
            override val availabilityComponent: AvailabilityComponent? = null
        ) : State()

        /**
         * elapsedDuration is in seconds, like PixelTrackable.duration. isCompleted becomes true
         * when a progress update reaches COMPLETED or when COMPLETE is reported.
         */
        data class Active(
            val position: Position,
            val pixelTrackable: PixelTrackable,
            val elapsedDuration: Float,
            val isCompleted: Boolean = false,
            override val availabilityComponent: AvailabilityComponent? = null
        ) : State()
    }

    /**
     * Both types fire the same click-tracking URLs; they differ only in which AdTracker call
     * trackSpadeEvents makes.
     */
    sealed class ClickThroughType {
        object VideoAd : ClickThroughType()
        data class AudioCompanionAd(val url: String?) : ClickThroughType()
    }

    sealed class Event : StateUpdateEvent {
        /**
         * secondsPlayed is a whole number here but a Float in UpdateSecondsPlayed; both are
         * divided by PixelTrackable.duration.
         */
        data class NewPixelTrackable(
            val pixelTrackable: PixelTrackable,
            val secondsPlayed: Int
        ) : Event()

        data class UpdateSecondsPlayed(val secondsPlayed: Float) : Event()
        data class OnTrackingEvent(val trackingEvent: TrackingEvents.Event) : Event()
        data class OnCompanionAdTrackingEvent(
            val trackingEvent: TrackingEvents.Event
        ) : Event()

        data class OnClickThroughTrackingEvent(val clickThroughType: ClickThroughType) : Event()
        data class OnError(val vastError: VASTError) : Event()
        data class OnErrorWithUrls(
            val vastError: VASTError,
            val errorUrls: List<String>
        ) : Event()

        data class AttachAvailabilityComponent(val availabilityComponent: AvailabilityComponent) : Event()
    }

    /**
     * Emitted only from trackSpadeEvents, so one arrives only after a TrackEvent action for an
     * impression, quartile or completion.
     */
    data class ProgressUpdate(
        val completionRate: CompletionRate,
        val pixelTrackable: PixelTrackable
    )

    /**
     * Backs observeCompletionRateProgress; pushes happen inside the action handler, after the
     * state change.
     */
    private val completionRateDispatcher: EventDispatcher<ProgressUpdate> = EventDispatcher()

    /**
     * The action handler performs side effects; processStateUpdate only computes the next state
     * and at most one action per event.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive(),
        actionHandler = { action ->
            when (action) {
                is Action.TrackEvent -> {
                    // Each URL is requested independently and failures are swallowed by the empty
                    // error lambda. An empty list sends nothing but still reaches
                    // trackSpadeEvents.
                    action.pixelUrls.forEach { url ->
                        asyncSubscribe(pixelTrackingClient.trackPixel(url), { }, { })
                    }
                    trackSpadeEvents(
                        action.pixelTrackable,
                        action.trackingEvent,
                        action.availabilityComponent
                    )
                }
                is Action.TrackPixelWithoutState -> {
                    action.pixelUrls.forEach {
                        asyncSubscribe(
                            pixelTrackingClient.trackPixel(it),
                            { },
                            { }
                        )
                    }
                }
            }
        },
        processor = this::processStateUpdate
    )

    init {
        registerStateMachine(stateMachine)
    }

    /**
     * Emits Start, the three quartiles and Finish, each paired with the trackable that produced
     * it.
     */
    fun observeCompletionRateProgress(): Flowable<ProgressUpdate> = completionRateDispatcher.eventObserver()

    /**
     * replaceMacrosInPixelUrl substitutes only the two error-code forms; the second is the first
     * with its brackets percent-encoded.
     */
    private enum class URLMacros(val macro: String) {
        ERROR_CODE("[ERRORCODE]"),
        ERROR_CODE_ENCODED("%5BERRORCODE%5D"),
        TIME_STAMP("{{timestamp}}"),
        EVENT_TYPE("{{eventtype}}")
    }

    /**
     * Only TrackEvent reaches this, so pixels sent through TrackPixelWithoutState never produce
     * analytics. For impressions the Start update is pushed before the tracker call; for quartiles
     * and completion the tracker call comes first.
     */
    private fun trackSpadeEvents(
        pixelTrackable: PixelTrackable,
        event: TrackingEvents.Event,
        availabilityComponent: AvailabilityComponent?
    ) {
        when (event) {
            TrackingEvents.Event.IMPRESSION -> {
                completionRateDispatcher.pushEvent(
                    ProgressUpdate(CompletionRate.Start, pixelTrackable)
                )
                adTracker.trackAdImpression(availabilityComponent)
            }
            TrackingEvents.Event.FIRST_QUARTILE -> {
                adTracker.trackAdQuartileEvent(CompletionRate.FirstQuartile)
                completionRateDispatcher.pushEvent(
                    ProgressUpdate(CompletionRate.FirstQuartile, pixelTrackable)
                )
            }
            TrackingEvents.Event.MIDPOINT -> {
                adTracker.trackAdQuartileEvent(CompletionRate.Midpoint)
                completionRateDispatcher.pushEvent(
                    ProgressUpdate(CompletionRate.Midpoint, pixelTrackable)
                )
            }
            TrackingEvents.Event.THIRD_QUARTILE -> {
                adTracker.trackAdQuartileEvent(CompletionRate.ThirdQuartile)
                completionRateDispatcher.pushEvent(
                    ProgressUpdate(CompletionRate.ThirdQuartile, pixelTrackable)
                )
            }
            TrackingEvents.Event.COMPLETE -> {
                adTracker.trackAdQuartileEvent(CompletionRate.Finish)
                completionRateDispatcher.pushEvent(ProgressUpdate(CompletionRate.Finish, pixelTrackable))
            }
            // Video click-throughs carry no URL, so null is passed; audio companion clicks pass
            // their URL below.
            TrackingEvents.Event.CLICK_THROUGH -> adTracker.trackAdClick(null)
            TrackingEvents.Event.COMPANION_CREATIVE_VIEW -> adTracker.trackCompanionAdImpression()
            is TrackingEvents.Event.COMPANION_CLICK_THROUGH -> adTracker.trackCompanionAdClick(
                event.url
            )
            // These events still fire their pixels through TrackEvent; only the analytics side is
            // skipped here.
            TrackingEvents.Event.PAUSE,
            TrackingEvents.Event.RESUME,
            TrackingEvents.Event.CLOSE,
            TrackingEvents.Event.MUTE,
            TrackingEvents.Event.UNMUTE,
            TrackingEvents.Event.CREATIVE_VIEW,
            TrackingEvents.Event.START,
            TrackingEvents.Event.LOADING,
            TrackingEvents.Event.BUFFERING_START,
            TrackingEvents.Event.BUFFERING_END,
            TrackingEvents.Event.ERROR -> { /* Ignored */ }
            TrackingEvents.Event.VERIFICATION_FAILURE -> { /* Ignored */ }
        }
    }

    /**
     * Works in either state and always replaces the current trackable, resetting isCompleted to
     * false.
     */
    fun setPixelTrackableSource(pixelTrackable: PixelTrackable, secondsPlayed: Int) {
        stateMachine.pushEvent(Event.NewPixelTrackable(pixelTrackable, secondsPlayed))
    }

    /**
     * Inactive drops every event except the three handled there, so updates, reports and OnError
     * sent before setPixelTrackableSource are lost. Active handles every event.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        fun calculateActiveStateBasedOnSecondsPlayed(
            trackable: Event.NewPixelTrackable,
            availabilityComponent: AvailabilityComponent?
        ): StateAndAction<State, Action> {
            // Starting at zero seconds sets IMPRESSION, so the first progress update past zero
            // fires the impression pixels. Starting later skips that. For example, 10 of 30
            // seconds gives MIDPOINT, so neither impression nor first-quartile pixels fire for
            // this trackable.
            val position = when (trackable.secondsPlayed.toFloat()) {
                0f -> Position.IMPRESSION
                else -> getPositionFromSecondsPlayed(
                    trackable.secondsPlayed.toFloat(),
                    trackable.pixelTrackable.duration
                )
            }
            // isCompleted is left at its default false, even if the position computed here is
            // COMPLETED.
            return State.Active(
                position,
                trackable.pixelTrackable,
                trackable.secondsPlayed.toFloat(),
                availabilityComponent = availabilityComponent
            ).noAction()
        }

        // Uses the trackable's own error URLs. The event is ERROR, so trackSpadeEvents ignores it
        // and only pixels fire.
        fun trackPixelErrors(
            active: State.Active,
            e: Event.OnError
        ): StateAndAction<State, Action> {
            val errorUrls = active.pixelTrackable.pixelErrorUrls
            return active.plus(
                EventReporterKt.Action.TrackEvent(
                    active.pixelTrackable,
                    replaceMacrosInPixelUrl(errorUrls, e.vastError),
                    TrackingEvents.Event.ERROR,
                    active.availabilityComponent
                )
            )
        }

        // Uses caller-supplied URLs, so it needs no trackable and runs in either state, with no
        // analytics.
        fun trackPixelErrorsWithUrls(
            state: State,
            urls: Event.OnErrorWithUrls
        ): StateAndAction<State, Action> {
            val errorUrls = replaceMacrosInPixelUrl(urls.errorUrls, urls.vastError)
            return state.plus(
                EventReporterKt.Action.TrackPixelWithoutState(
                    errorUrls,
                    TrackingEvents.Event.ERROR,
                    state.availabilityComponent
                )
            )
        }

        return when (state) {
            is State.Inactive -> {
                when (event) {
                    is Event.NewPixelTrackable -> calculateActiveStateBasedOnSecondsPlayed(event, state.availabilityComponent)
                    is Event.OnErrorWithUrls -> trackPixelErrorsWithUrls(state, event)
                    is Event.AttachAvailabilityComponent -> state.copy(
                        availabilityComponent = event.availabilityComponent
                    ).noAction()
                    else -> state.noAction()
                }
            }
            is State.Active -> {
                when (event) {
                    is Event.NewPixelTrackable -> calculateActiveStateBasedOnSecondsPlayed(event, state.availabilityComponent)
                    is Event.UpdateSecondsPlayed -> incrementPlaybackTimeAndTrackPixels(state, event.secondsPlayed)
                    is Event.OnTrackingEvent -> firePixelsForEvent(state, event)
                    is Event.OnCompanionAdTrackingEvent -> fireCompanionAdPixelsForEvent(
                        state,
                        event
                    )
                    is Event.OnClickThroughTrackingEvent -> fireClickThroughPixels(
                        state,
                        event.clickThroughType
                    )
                    is Event.OnError -> trackPixelErrors(state, event)
                    is Event.OnErrorWithUrls -> trackPixelErrorsWithUrls(state, event)
                    is Event.AttachAvailabilityComponent -> state.copy(
                        availabilityComponent = event.availabilityComponent
                    ).noAction()
                }
            }
        }
    }

    /**
     * Each update yields at most one action: the pixels of the position being left. If a jump
     * crosses several milestones, the ones in between do not fire. For example, going from
     * FIRST_QUARTILE to 60% fires only the first-quartile pixels, and position becomes
     * THIRD_QUARTILE.
     */
    private fun incrementPlaybackTimeAndTrackPixels(
        active: State.Active,
        secondsPlayed: Float
    ): StateAndAction<State, Action> {
        val newPosition = getPositionFromSecondsPlayed(secondsPlayed, active.pixelTrackable.duration)
        // On leaving a position, the pixels of the position just passed are fired
        val actionToPerform = if (newPosition != active.position &&
            !(active.isCompleted && active.position == Position.FOURTH_QUARTILE)
        ) {
            val event = active.position.toTrackingEvent()
            val pixelUrls = when (event) {
                // Impression URLs are held in their own field rather than looked up by event type.
                TrackingEvents.Event.IMPRESSION -> active.pixelTrackable.pixelImpressionUrls
                else -> active.pixelTrackable.getPixelUrlsForEventType(event)
            }
            EventReporterKt.Action.TrackEvent(
                active.pixelTrackable,
                pixelUrls,
                event,
                active.availabilityComponent
            )
        } else {
            null
        }
        // isCompleted becomes true on reaching COMPLETED. It stays true only while the position
        // does not move backwards: seeking from COMPLETED back to 10 of 30 seconds (MIDPOINT)
        // clears it.
        return active.copy(
            position = newPosition,
            elapsedDuration = secondsPlayed,
            isCompleted = newPosition == Position.COMPLETED ||
                (active.isCompleted && newPosition >= active.position)
        ).plus(actionToPerform)
    }

    private fun getPositionFromSecondsPlayed(
        secondsPlayed: Float,
        duration: Float
    ): Position {
        // Results are ranges of playback fraction, e.g. 7.5 of 30 seconds is 0.25 and gives
        // MIDPOINT, since FIRST_QUARTILE holds only below 0.25. With zero duration, any positive
        // time gives Infinity or NaN, both of which fall to COMPLETED.
        val percentCompleted = secondsPlayed / duration
        return when {
            percentCompleted < 0.25f -> Position.FIRST_QUARTILE
            percentCompleted < 0.5f -> Position.MIDPOINT
            percentCompleted < 0.75f -> Position.THIRD_QUARTILE
            percentCompleted < 1f -> Position.FOURTH_QUARTILE
            else -> Position.COMPLETED
        }
    }

    private fun firePixelsForEvent(
        active: EventReporterKt.State.Active,
        event: Event.OnTrackingEvent
    ): StateAndAction<State, Action> = when (event.trackingEvent) {
        // A repeated COMPLETE fires nothing and only moves position to COMPLETED. The first one
        // sets isCompleted without changing position, which lets
        // incrementPlaybackTimeAndTrackPixels suppress the later completion pixels.
        TrackingEvents.Event.COMPLETE -> if (active.isCompleted) {
            active.copy(
                position = Position.COMPLETED,
                elapsedDuration = 1f
            ).noAction()
        } else {
            // Example: reportComplete at THIRD_QUARTILE fires COMPLETE now. Passing 75% later
            // still fires the third-quartile pixels, isCompleted survives the move to
            // FOURTH_QUARTILE, and passing 100% fires nothing.
            active.copy(isCompleted = true).plus(
                EventReporterKt.Action.TrackEvent(
                    active.pixelTrackable,
                    active.pixelTrackable.getPixelUrlsForEventType(event.trackingEvent),
                    event.trackingEvent,
                    active.availabilityComponent
                )
            )
        }
        else -> {
            // START, MUTE, PAUSE and the other playback reports fire their event-specific URLs;
            // trackSpadeEvents ignores them.
            active.plus(
                EventReporterKt.Action.TrackEvent(
                    active.pixelTrackable,
                    active.pixelTrackable.getPixelUrlsForEventType(event.trackingEvent),
                    event.trackingEvent,
                    active.availabilityComponent
                )
            )
        }
    }

    /**
     * Uses the companion-ad URL set instead of the main creative's. COMPANION_CREATIVE_VIEW also
     * triggers trackCompanionAdImpression.
     */
    private fun fireCompanionAdPixelsForEvent(
        active: EventReporterKt.State.Active,
        event: Event.OnCompanionAdTrackingEvent
    ): StateAndAction<State, Action> =
        active.plus(
            EventReporterKt.Action.TrackEvent(
                active.pixelTrackable,
                active.pixelTrackable.getCompanionAdPixelUrlsForEventType(event.trackingEvent),
                event.trackingEvent,
                active.availabilityComponent
            )
        )

    private fun fireClickThroughPixels(
        active: EventReporterKt.State.Active,
        type: ClickThroughType
    ): StateAndAction<State, Action> {
        // The audio companion variant carries its URL into the event so trackSpadeEvents can pass
        // it to trackCompanionAdClick.
        val trackingEvent = when (type) {
            is ClickThroughType.VideoAd -> TrackingEvents.Event.CLICK_THROUGH
            is ClickThroughType.AudioCompanionAd -> TrackingEvents.Event.COMPANION_CLICK_THROUGH(
                type.url
            )
        }
        return active.plus(
            EventReporterKt.Action.TrackEvent(
                active.pixelTrackable,
                active.pixelTrackable.pixelClickTrackingUrls,
                trackingEvent,
                active.availabilityComponent
            )
        )
    }

    /**
     * String.replace swaps every occurrence of both forms with the error code's toString. For
     * example, with error code 303, code=[ERRORCODE] and code=%5BERRORCODE%5D both become
     * code=303.
     */
    private fun replaceMacrosInPixelUrl(urls: List<String>, e: VASTError): List<String> =
        urls.map {
            it.replace(URLMacros.ERROR_CODE.macro, e.errorCode.toString())
                .replace(URLMacros.ERROR_CODE_ENCODED.macro, e.errorCode.toString())
        }

    /**
     * Ignored while Inactive; in Active it may fire one milestone's pixels.
     */
    fun updateSecondsPlayed(secondsPlayed: Float) {
        stateMachine.pushEvent(Event.UpdateSecondsPlayed(secondsPlayed))
    }

    /**
     * Fires START pixels only; START produces no analytics or progress update.
     */
    fun reportStart() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.START))
    }

    fun reportClickThrough(clickThroughType: ClickThroughType) {
        stateMachine.pushEvent(Event.OnClickThroughTrackingEvent(clickThroughType))
    }

    /**
     * Fires completion pixels and analytics once per trackable; later calls only mark the position
     * COMPLETED.
     */
    fun reportComplete() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.COMPLETE))
    }

    fun reportMute() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.MUTE))
    }

    fun reportUnmute() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.UNMUTE))
    }

    fun reportPause() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.PAUSE))
    }

    fun reportResume() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.RESUME))
    }

    fun reportLoading() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.LOADING))
    }

    fun reportBufferingStart() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.BUFFERING_START))
    }

    fun reportBufferingEnd() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.BUFFERING_END))
    }

    fun reportCreativeView() {
        stateMachine.pushEvent(Event.OnTrackingEvent(TrackingEvents.Event.CREATIVE_VIEW))
    }

    /**
     * Routed to companion URLs and reported to AdTracker as a companion impression.
     */
    fun reportCompanionAdCreativeView() {
        stateMachine.pushEvent(Event.OnCompanionAdTrackingEvent(TrackingEvents.Event.COMPANION_CREATIVE_VIEW))
    }

    /**
     * Dropped while Inactive because it needs the trackable's error URLs; reportErrorWithUrls
     * works in both states.
     */
    fun reportError(vastError: VASTError) {
        stateMachine.pushEvent(Event.OnError(vastError))
    }

    fun reportErrorWithUrls(vastError: VASTError, errorUrls: List<String>) {
        stateMachine.pushEvent(Event.OnErrorWithUrls(vastError, errorUrls))
    }

    /**
     * Kept across later setPixelTrackableSource calls, since new Active states copy the current
     * component.
     */
    fun attachAvailabilityComponent(availabilityComponent: AvailabilityComponent) {
        stateMachine.pushEvent(Event.AttachAvailabilityComponent(availabilityComponent))
    }
}
