/*
 * Shows a parental-controls overlay by fetching the viewer's PIN info and then showing either a
 * PIN entry screen or a notice screen. show() pushes update events into a StateUpdater, and the
 * reducer onStateUpdateEventReceived turns them into states. onStateChanged reacts to each new
 * state by showing one of two sub-presenters. The PIN entry presenter's validation result comes
 * back as another update event, and both sub-presenters' clicks are merged into one ViewEvent
 * stream.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.watchpartysdk.sync.PrimeVideoParentalControlHelper
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import javax.inject.Inject

/**
 * Controller which interacts with ParentalControlsPresenter and ParentalControlsPinEntryPresenter. Manages which
 * experience the viewer is shown depending on the state of their PIN validation. Furthermore, it fetches the PIN data
 * and passes it to the ParentalControlsPinEntryPresenter.
 */
class ParentalControlsOverlayController @Inject constructor(
    private val parentalControlsPinEntryPresenter: ParentalControlsPinEntryPresenter,
    private val parentalControlsErrorPresenter: ParentalControlsPresenter,
    private val primeVideoParentalControlHelper: PrimeVideoParentalControlHelper
) : RxPresenter<ParentalControlsOverlayController.State, BaseViewDelegate>() {

    /**
     * Events from both sub-presenters are reduced to these two actions, so callers handle one
     * type.
     */
    sealed class ViewEvent {
        object DismissClicked : ViewEvent()
        object LogOutClicked : ViewEvent()
    }

    /**
     * Starts in PinInformationRequired, then moves to PIN entry or the notice. Once in
     * PinValidationPassed or ParentalControlsNoticeDisplayed, the reducer ignores every further
     * event.
     */
    sealed class State : PresenterState {

        data class PinInformationRequired(val pinInformationLoading: Boolean) : State()
        data class ParentalControlsPinEntryDisplayed(val pinSize: Int) : State()
        object PinValidationPassed : State()
        object ParentalControlsNoticeDisplayed : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object PinInformationRequested : UpdateEvent()
        object PinNotAvailable : UpdateEvent()
        data class PinAvailable(val pinSize: Int) : UpdateEvent()
        object UnableToGetPinInformation : UpdateEvent()
        object PinValidationPassed : UpdateEvent()
    }

    /**
     * Holds the in-flight getPinInfo subscription so that onDestroy can dispose it.
     */
    private var getPinInformationApiDisposable by AutoDisposeProperty()

    private val stateUpdater =
            object : StateUpdater<State, UpdateEvent>(State.PinInformationRequired(pinInformationLoading = false)) {
                override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
                    return onStateUpdateEventReceived(currentState, updateEvent)
                }
            }

    init {
        registerStateUpdater(stateUpdater)
        registerSubPresentersForLifecycleEvents(parentalControlsPinEntryPresenter, parentalControlsErrorPresenter)

        // Every emitted state is forwarded to onStateChanged, which opens the sub-screen that
        // matches it.
        directSubscribe(stateObserver()) { state ->
            onStateChanged(state)
        }

        directSubscribe(parentalControlsPinEntryPresenter.stateObserver()) {
            // Other PIN entry states are not forwarded. Only a passed validation moves this
            // controller out of the PIN entry state.
            if (it is ParentalControlsPinEntryPresenter.State.PinValidationPassed) {
                stateUpdater.pushStateUpdate(UpdateEvent.PinValidationPassed)
            }
        }
    }

    fun viewEventObserver(): Flowable<ViewEvent> {
        val pinEntryViewEvents =
                parentalControlsPinEntryPresenter.viewEventObserver().map { viewEvent ->
                when (viewEvent) {
                    is ParentalControlsPinEntryPresenter.ViewEvent.DismissClicked -> ViewEvent.DismissClicked
                    is ParentalControlsPinEntryPresenter.ViewEvent.LogOutClicked -> ViewEvent.LogOutClicked
                }
        }
        // The notice screen's GoBackClicked becomes DismissClicked, so going back and dismissing
        // look the same to observers.
        val errorViewEvents =
                parentalControlsErrorPresenter.viewEventObserver().map { viewEvent ->
                    when (viewEvent) {
                        is ParentalControlsViewDelegate.Event.GoBackClicked -> ViewEvent.DismissClicked
                        is ParentalControlsViewDelegate.Event.LogOutClicked -> ViewEvent.LogOutClicked
                    }
                }
        return Flowable.merge(pinEntryViewEvents, errorViewEvents)
    }

    override fun onDestroy() {
        getPinInformationApiDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The same URL and token go to the helper used by fetchPinInformation and to the PIN entry
     * presenter.
     */
    fun configure(deviceProxyBaseUrl: String, accessToken: String) {
        primeVideoParentalControlHelper.configure(deviceProxyBaseUrl, accessToken)
        parentalControlsPinEntryPresenter.configure(deviceProxyBaseUrl, accessToken)
    }

    fun show() {
        fetchPinInformation()
    }

    /**
     * Hides both sub-presenters whatever the state is, but leaves the state unchanged. A later
     * show() therefore starts from the state that was reached before.
     */
    fun hide() {
        parentalControlsErrorPresenter.hide()
        parentalControlsPinEntryPresenter.hide()
    }

    /**
     * Returns the current state unchanged for any event that is not valid in it. For example,
     * PinValidationPassed during PinInformationRequired does nothing, and PinAvailable(6) in that
     * state leads to ParentalControlsPinEntryDisplayed(6).
     */
    private fun onStateUpdateEventReceived(currentState: State, updateEvent: UpdateEvent): State {
        var nextState = currentState
        when (currentState) {
            is State.PinInformationRequired -> {
                when (updateEvent) {
                    UpdateEvent.PinInformationRequested -> nextState = currentState.copy(pinInformationLoading = true)
                    // A missing PIN and a failed request both lead to the notice screen, so the
                    // viewer cannot tell them apart.
                    UpdateEvent.PinNotAvailable, UpdateEvent.UnableToGetPinInformation -> {
                        nextState = State.ParentalControlsNoticeDisplayed
                    }
                    is UpdateEvent.PinAvailable -> {
                        nextState = State.ParentalControlsPinEntryDisplayed(updateEvent.pinSize)
                    }
                    UpdateEvent.PinValidationPassed -> {}
                }
            }
            is State.ParentalControlsPinEntryDisplayed ->  {
                when (updateEvent) {
                    // Only the PIN entry state accepts this event. Results of a fetch that arrive
                    // later are dropped.
                    UpdateEvent.PinValidationPassed -> nextState = State.PinValidationPassed
                    else -> {}
                }
            }
            else -> {}
        }

        return nextState
    }

    private fun onStateChanged(state: State) {
        when (state) {
            is State.PinInformationRequired -> { }
            State.ParentalControlsNoticeDisplayed -> {
                parentalControlsErrorPresenter.show()
            }
            is State.ParentalControlsPinEntryDisplayed -> {
                parentalControlsPinEntryPresenter.show(state.pinSize)
            }
            State.PinValidationPassed -> {}
        }
    }

    private fun fetchPinInformation() {
        // The loading flag is set only if the state is still PinInformationRequired, for example
        // on the first call. After that the event is ignored.
        stateUpdater.pushStateUpdate(UpdateEvent.PinInformationRequested)
        getPinInformationApiDisposable = primeVideoParentalControlHelper.getPinInfo().async().safeSubscribe({
            val pinInformationResponse = it
            // A missing or zero PIN length means no PIN is set up
            val pinSize = pinInformationResponse.intlCustomerPinInfo.length ?: 0
            // For example, a length of 4 gives PinAvailable(4), while a null or 0 length gives
            // PinNotAvailable.
            val updateEvent = if (pinSize > 0) {
                UpdateEvent.PinAvailable(pinSize = pinSize)
            } else {
                UpdateEvent.PinNotAvailable
            }
            stateUpdater.pushStateUpdate(updateEvent)
        }) {
            // Any error from getPinInfo is reported as UnableToGetPinInformation, which shows the
            // notice while the state is still PinInformationRequired.
            stateUpdater.pushStateUpdate(UpdateEvent.UnableToGetPinInformation)
        }
    }
}
