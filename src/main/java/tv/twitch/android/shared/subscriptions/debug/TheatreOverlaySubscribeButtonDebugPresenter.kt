/*
 * Runs a debug-only bottom-sheet panel for the theatre overlay subscribe button. View clicks and
 * timestamps pushed from outside go into a state machine, and the view is re-rendered whenever its
 * state changes. The machine's actions either emit presenter events for outside listeners or
 * publish a new display configuration. While a view is attached, a one-second ticker keeps the
 * current time fresh, so the show button turns on once the next eligible time has passed; the view
 * subscriptions, the collapse hook and the ticker are all disposed when the view detaches.
 */
package tv.twitch.android.shared.subscriptions.debug

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperiment
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonTimeEligibilityProvider
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

class TheatreOverlaySubscribeButtonDebugPresenter @Inject constructor(
    private val buildConfigUtil: BuildConfigUtil,
    private val debugPrefs: CommerceDebugSharedPreferenceFile,
    private val chatDebugContainer: IChatDebugContainer,
    private val eventDispatcher: EventDispatcher<PresenterEvent>,
    private val theatreOverlaySubscribeButtonExperiment: TheatreOverlaySubscribeButtonExperiment,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val viewDelegateFactory: TheatreOverlaySubscribeButtonDebugViewDelegate.Factory,
    private val coreDateUtil: CoreDateUtil
) : RxPresenter<TheatreOverlaySubscribeButtonDebugPresenter.State, TheatreOverlaySubscribeButtonDebugViewDelegate>() {

    sealed class Event : StateUpdateEvent {
        /**
         * Pushed once per second by the ticker; it only moves currentTimeMillis, so the show
         * button can switch on without new timestamps.
         */
        data class TimeUpdated(val currentTimeMillis: Long) : Event()

        /**
         * The processor sets nextEligibleTimeMillis to initialDelayMillis plus currentTimeMillis,
         * not plus lastSeenTimeMillis; for example, a delay of 30000 at time 1000 gives 31000.
         */
        class DisplayEligibilityTimestampsUpdated(
            val lastSeenTimeMillis: Long,
            val initialDelayMillis: Long,
            val currentTimeMillis: Long
        ) : Event()

        /**
         * Events sent from the view delegate; they reach the state machine through the
         * subscription made in attach.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object ShowTheatreOverlaySubscribeButtonClicked : View()
            object ResetDisplayEligibilityTimerButtonClicked : View()
            data class ShortIntervalsToggleChanged(val isChecked: Boolean) : View()
        }
    }

    /**
     * Requests for outside listeners, delivered through eventObserver; the presenter does not
     * reset timers or show the overlay itself.
     */
    sealed class PresenterEvent {
        object ResetTimersRequested : PresenterEvent()
        object ShowSubOverlayRequested : PresenterEvent()
    }

    /**
     * Side effects run by the state machine's action handler after the processor returns the new
     * state.
     */
    sealed class Action : PresenterAction {
        object ShowTheatreOverlayAndHideBottomSheet : Action()
        object ResetDisplayEligibilityTimers : Action()
        class NotifyEligibilityDisplayConfigurationChanged(val shouldUseShortIntervals: Boolean) :
            Action()
    }

    data class State(
        val lastSeenTimeMillis: Long,
        val nextEligibleTimeMillis: Long,
        val shortIntervalsEnabled: Boolean,
        val currentTimeMillis: Long
    ) : PresenterState, ViewDelegateState {
        /**
         * Computed once per instance, so each copy recomputes it; the initial next eligible time
         * of 0 means the button starts enabled.
         */
        val isShowButtonEnabled: Boolean = currentTimeMillis >= nextEligibleTimeMillis
    }

    val eventObserver: Flowable<PresenterEvent> = eventDispatcher.eventObserver()

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(
            lastSeenTimeMillis = 0,
            nextEligibleTimeMillis = 0,
            shortIntervalsEnabled = true,
            currentTimeMillis = coreDateUtil.currentTimeInMillis
        ),
        actionHandler = { action ->
            when (action) {
                // The overlay is requested first, and then the sheet is hidden.
                Action.ShowTheatreOverlayAndHideBottomSheet -> {
                    eventDispatcher.pushEvent(PresenterEvent.ShowSubOverlayRequested)
                    bottomSheetViewDelegate.hide()
                }
                // Only a request is emitted; state changes only when new timestamps arrive through
                // notifyTimestampsUpdated.
                Action.ResetDisplayEligibilityTimers -> {
                    eventDispatcher.pushEvent(PresenterEvent.ResetTimersRequested)
                }
                is Action.NotifyEligibilityDisplayConfigurationChanged -> {
                    // The handler reads displayConfigurationSubject only when an action runs, so
                    // it works even though that field is declared below.
                    displayConfigurationSubject.onNext(
                        getDisplayConfiguration(
                            shouldUseShortIntervals = action.shouldUseShortIntervals
                        )
                    )
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.DisplayEligibilityTimestampsUpdated -> state.copy(
                    lastSeenTimeMillis = event.lastSeenTimeMillis,
                    nextEligibleTimeMillis = event.initialDelayMillis + event.currentTimeMillis,
                    currentTimeMillis = event.currentTimeMillis
                ).noAction()
                is Event.TimeUpdated -> state.copy(currentTimeMillis = event.currentTimeMillis).noAction()
                is Event.View.ShowTheatreOverlaySubscribeButtonClicked -> state + Action.ShowTheatreOverlayAndHideBottomSheet
                is Event.View.ResetDisplayEligibilityTimerButtonClicked -> state + Action.ResetDisplayEligibilityTimers
                is Event.View.ShortIntervalsToggleChanged -> state.copy(shortIntervalsEnabled = event.isChecked) + Action.NotifyEligibilityDisplayConfigurationChanged(
                    event.isChecked
                )
            }
        }
    )

    /**
     * A BehaviorSubject replays its latest value, so new subscribers get the current configuration
     * right away; it starts with short intervals, matching shortIntervalsEnabled = true in the
     * initial state.
     */
    private val displayConfigurationSubject =
        BehaviorSubject.createDefault(getDisplayConfiguration(shouldUseShortIntervals = true))
    val displayConfigurationObserver = displayConfigurationSubject.flow()

    /**
     * Registers the state machine, then renders the attached view each time its state changes.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    /**
     * Adds the panel only when the debug config, the debug preference and the experiment are all
     * enabled; otherwise it does nothing.
     */
    fun maybeAddDebugMenu() {
        if (buildConfigUtil.isDebugConfigEnabled()
            && debugPrefs.isTheatreOverlaySubscribeButtonDebugEnabled
            && theatreOverlaySubscribeButtonExperiment.isExperimentEnabled()
        ) {
            // The lambda runs each time the feature is chosen, so every opening creates and
            // attaches a fresh view delegate.
            chatDebugContainer.addFeature(
                ChatDebugFeature(
                    "Subscribe Overlay",
                    R.id.theatre_overlay_subscribe_button_debug_view
                ) {
                    // The cast throws a ClassCastException if the sheet's content view is not a
                    // ViewGroup.
                    val viewDelegate = viewDelegateFactory.create(
                        bottomSheetViewDelegate.contentView as ViewGroup
                    )
                    // Attaching before showing makes the view's subscriptions and the ticker
                    // active by the time the sheet appears.
                    attach(viewDelegate)
                    bottomSheetViewDelegate.show(viewDelegate)
                }
            )
        }
    }

    /**
     * Feeds timestamps from outside into the state machine; the view updates on its next render.
     */
    fun notifyTimestampsUpdated(
        lastSeenTimeMillis: Long,
        initialDelayMillis: Long,
        currentTimeMillis: Long
    ) {
        stateMachine.pushEvent(
            Event.DisplayEligibilityTimestampsUpdated(
                lastSeenTimeMillis = lastSeenTimeMillis,
                initialDelayMillis = initialDelayMillis,
                currentTimeMillis = currentTimeMillis
            )
        )
    }

    /**
     * Each subscription here is tied to VIEW_DETACHED, so detaching tears down the view events,
     * the collapse hook and the ticker together.
     */
    override fun attach(viewDelegate: TheatreOverlaySubscribeButtonDebugViewDelegate) {
        super.attach(viewDelegate)

        // Forwards view events straight into the state machine, which routes them through the
        // processor.
        viewDelegate.eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { stateMachine.pushEvent(it) }

        scheduleDetachOnBottomSheetClose()

        updateStateOncePerSecondWhileAttached()
    }

    private fun scheduleDetachOnBottomSheetClose() {
        bottomSheetViewDelegate.eventObserver()
            .ofType(BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                // A collapsed sheet counts as closed for the debug menu
                if (it.newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Detaching disposes every VIEW_DETACHED subscription, including this one, so
                    // collapsing stops the ticker as well.
                    onViewDetached()
                }
            }
    }

    private fun updateStateOncePerSecondWhileAttached() {
        // The initial delay of 0 makes the first tick fire at once, and ticks are delivered on the
        // main thread before they reach the state machine.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .mainThread()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(Event.TimeUpdated(coreDateUtil.currentTimeInMillis))
            }
    }

    /**
     * A checked toggle (true) gives DEBUG and an unchecked one gives DEFAULT.
     */
    private fun getDisplayConfiguration(shouldUseShortIntervals: Boolean) =
        if (shouldUseShortIntervals) TheatreOverlaySubscribeButtonTimeEligibilityProvider.DisplayConfiguration.DEBUG
        else TheatreOverlaySubscribeButtonTimeEligibilityProvider.DisplayConfiguration.DEFAULT

    companion object
}
