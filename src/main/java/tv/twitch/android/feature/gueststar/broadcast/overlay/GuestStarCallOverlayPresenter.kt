/*
 * Drives the overlay shown during a guest star call, which shows the stream title and category,
 * hides itself after a delay, and hosts the callout, live callout and call controls
 * sub-presenters. Calls from outside and view events become events in a state machine.
 * processStateUpdates turns each event into a new State plus an optional Action. handleAction runs
 * the timer actions, and observeViewActions passes the snackbar actions to the attached view
 * delegate. attach must run before the sub-presenters have anywhere to draw.
 */
package tv.twitch.android.feature.gueststar.broadcast.overlay

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.broadcast.call.GuestStarSnackbarUtil
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.callout.GuestStarCalloutPresenter
import tv.twitch.android.feature.gueststar.callout.GuestStarLiveCalloutPresenter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarViewDelegate
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class GuestStarCallOverlayPresenter @Inject constructor(
    private val calloutPresenter: GuestStarCalloutPresenter,
    private val controlsPresenter: GuestStarControlsPresenter,
    private val liveCalloutPresenter: GuestStarLiveCalloutPresenter,
    private val snackbarUtil: GuestStarSnackbarUtil,
    @Named("ComputationScheduler") private val computationScheduler: Scheduler,
) : RxPresenter<GuestStarCallOverlayPresenter.State, GuestStarCallOverlayViewDelegate>() {

    /**
     * Starts hidden with empty title and category, so nothing shows until metadata arrives or the
     * user toggles the overlay.
     */
    private val stateMachine = StateMachine(
        initialState = State(isVisible = false, title = "", category = ""),
        processor = ::processStateUpdates,
        actionHandler = ::handleAction,
    )

    /**
     * Holds the subscription that turns the snackbar's action button into a mic or camera change;
     * each override toast assigns a new value.
     */
    private var snackbarActionDisposable: Disposable? by AutoDisposeProperty()
    /**
     * Holds the pending auto-hide timer so CancelOverlayHideTimer can dispose it before it fires.
     */
    private var overlayTimerDisposable: Disposable? by AutoDisposeProperty()

    sealed class Event : StateUpdateEvent {
        data class StreamMetadataUpdated(val title: String, val category: String) : Event()
        object HideOverlayRequested : Event()
        data class ShowAudioOverrideToastRequested(val isEnabled: Boolean) : Event()
        data class ShowVideoOverrideToastRequested(val isEnabled: Boolean) : Event()
        object HideOverrideToastRequested : Event()

        // These events come from the view delegate through the viewEventObserver subscription set
        // up in init.
        sealed class View : Event(), ViewDelegateEvent {
            object ToggleOverlayVisibility : View()
        }
    }

    /**
     * Action.View subtypes need a view delegate and are handled in observeViewActions; the two
     * timer actions are handled in handleAction.
     */
    internal sealed class Action : PresenterAction {
        sealed class View : Action() {
            data class ShowAudioOverrideToast(val isEnabled: Boolean) : Action.View()
            data class ShowVideoOverrideToast(val isEnabled: Boolean) : Action.View()
            object HideOverrideToast : Action.View()
        }

        object StartOverlayHideTimer : Action()
        object CancelOverlayHideTimer : Action()
    }

    init {
        registerSubPresentersForLifecycleEvents(calloutPresenter, controlsPresenter, liveCalloutPresenter)
        registerStateMachine(stateMachine)

        renderViewOnStateChange()

        // Feeds user taps on the overlay into the same state machine as the public methods.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }

        observeViewActions()
    }

    fun controlEventObserver() = controlsPresenter.controlEventObserver()

    fun updateStreamMetadata(title: String, category: String) {
        stateMachine.pushEvent(Event.StreamMetadataUpdated(title, category))
    }

    fun setControlStates(
        micState: GuestStarControlsPresenter.CallControlState,
        cameraState: GuestStarControlsPresenter.CallControlState,
    ) {
        controlsPresenter.setControlStates(micState, cameraState)
    }

    fun setControlsEnabled(micEnabled: Boolean, cameraEnabled: Boolean) {
        controlsPresenter.setControlsEnabled(micEnabled, cameraEnabled)
    }

    /**
     * Hides the live callout first so the two callouts are not shown at once; showLiveToast does
     * the reverse.
     */
    fun showCallout(title: StringResource, description: StringResource) {
        liveCalloutPresenter.hide()
        calloutPresenter.show(title, description)
    }

    fun showLiveToast() {
        calloutPresenter.hide()
        liveCalloutPresenter.show()
    }

    fun showAudioOverrideToast(isEnabled: Boolean) {
        stateMachine.pushEvent(Event.ShowAudioOverrideToastRequested(isEnabled))
    }

    fun showVideoOverrideToast(isEnabled: Boolean) {
        stateMachine.pushEvent(Event.ShowVideoOverrideToastRequested(isEnabled))
    }

    fun hideOverrideToast() {
        stateMachine.pushEvent(Event.HideOverrideToastRequested)
    }

    fun setTrackingProperties(trackingProperties: GuestStarParticipationTrackingProperties) {
        controlsPresenter.setTrackingProperties(trackingProperties)
    }

    override fun attach(viewDelegate: GuestStarCallOverlayViewDelegate) {
        super.attach(viewDelegate)

        // Sub-presenters are wired to this delegate's containers only after super.attach, so they
        // only draw inside the attached overlay view.
        calloutPresenter.setViewDelegateContainer(viewDelegate.calloutContainer)
        controlsPresenter.attach(viewDelegate.guestStarControlsViewDelegate)
        liveCalloutPresenter.setViewDelegateContainer(viewDelegate.liveCalloutContainer)
    }

    @SuppressWarnings("UnusedPrivateMember")
    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            // The action is picked from the old state: if isVisible was false, the overlay becomes
            // visible and a hide timer starts; if it was true, the overlay hides and the pending
            // timer is cancelled.
            Event.View.ToggleOverlayVisibility -> state.copy(isVisible = !state.isVisible)
                .plus(if (!state.isVisible) Action.StartOverlayHideTimer else Action.CancelOverlayHideTimer)
            is Event.StreamMetadataUpdated -> {
                // New metadata always shows the overlay and starts a new hide timer, even if it
                // was already visible.
                state.copy(
                    isVisible = true,
                    title = event.title,
                    category = event.category,
                ).plus(Action.StartOverlayHideTimer)
            }

            // Sent by the timer itself, so there is no timer left to cancel.
            Event.HideOverlayRequested -> state.copy(isVisible = false).noAction()
            is Event.ShowAudioOverrideToastRequested -> state.plus(Action.View.ShowAudioOverrideToast(event.isEnabled))
            is Event.ShowVideoOverrideToastRequested -> state.plus(Action.View.ShowVideoOverrideToast(event.isEnabled))
            // Toast events leave State unchanged and only emit a view action for
            // observeViewActions.
            Event.HideOverrideToastRequested -> state.plus(Action.View.HideOverrideToast)
        }
    }

    @SuppressWarnings("UnusedPrivateMember")
    private fun handleAction(action: Action) {
        // Action.View cases are ignored here because observeViewActions already handles them
        // against the current view.
        when (action) {
            Action.StartOverlayHideTimer -> startOverlayHideTimer()
            Action.CancelOverlayHideTimer -> {
                overlayTimerDisposable?.dispose()
            }
            is Action.View -> {}
        }
    }

    /**
     * switchMap re-subscribes to the action stream for each new view reference. When the reference
     * is cleared it switches to Flowable.never, so view actions reach no delegate until another
     * view is attached.
     */
    private fun observeViewActions() {
        directSubscribe(
            viewObserver().switchMap {
                it.get()?.let { viewDelegate ->
                    stateMachine.observeActions()
                        .ofType(Action.View::class.java)
                        .map { viewDelegate to it }
                } ?: Flowable.never()
            }
        ) { (viewDelegate, action) ->
            when (action) {
                is Action.View.ShowAudioOverrideToast -> showAudioOverrideToast(viewDelegate, action.isEnabled)
                is Action.View.ShowVideoOverrideToast -> showVideoOverrideToast(viewDelegate, action.isEnabled)
                Action.View.HideOverrideToast -> {
                    viewDelegate.hideSnackbar()
                }
            }
        }
    }

    /**
     * When enabled, a tap on the snackbar's action turns the microphone on through the controls
     * presenter. When disabled, the field is set to null, so no click handler is kept for this
     * snackbar. The snackbar content comes from snackbarUtil for the given flag.
     */
    private fun showAudioOverrideToast(viewDelegate: GuestStarCallOverlayViewDelegate, isEnabled: Boolean) {
        snackbarActionDisposable = if (isEnabled) {
            viewDelegate.snackbarEventObserver()
                .ofType(DefaultSnackBarViewDelegate.Event.OnActionClick::class.java)
                .safeSubscribe { controlsPresenter.setIsMicrophoneOn(true) }
        } else {
            null
        }

        viewDelegate.showSnackbar(snackbarUtil.getAudioOverrideSnackbarState(isEnabled))
    }

    /**
     * Same flow as the audio toast, except an action tap turns the camera on.
     */
    private fun showVideoOverrideToast(viewDelegate: GuestStarCallOverlayViewDelegate, isEnabled: Boolean) {
        snackbarActionDisposable = if (isEnabled) {
            viewDelegate.snackbarEventObserver()
                .ofType(DefaultSnackBarViewDelegate.Event.OnActionClick::class.java)
                .safeSubscribe { controlsPresenter.setIsCameraOn(true) }
        } else {
            null
        }

        viewDelegate.showSnackbar(snackbarUtil.getVideoOverrideSnackbarState(isEnabled))
    }

    /**
     * The timer ticks on the computation scheduler, then moves to the main thread before pushing
     * HideOverlayRequested, so the state change happens on the same thread as the other event
     * sources.
     */
    private fun startOverlayHideTimer() {
        // Hides the overlay once five seconds have passed
        overlayTimerDisposable = Single
            .timer(5, TimeUnit.SECONDS, computationScheduler)
            .mainThread()
            .safeSubscribe {
                stateMachine.pushEvent(Event.HideOverlayRequested)
            }
    }

    /**
     * Rendered to the view on every change; isVisible controls the overlay, and title and category
     * hold the last metadata received.
     */
    data class State(
        val isVisible: Boolean,
        val title: String,
        val category: String,
    ) : PresenterState, ViewDelegateState

    internal companion object
}
