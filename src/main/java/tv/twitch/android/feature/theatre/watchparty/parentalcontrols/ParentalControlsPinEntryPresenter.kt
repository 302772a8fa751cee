/*
 * Drives a PIN keypad for watch party parental controls. It collects typed digits in a small state
 * machine, sends the finished PIN to the Prime Video parental-control helper for checking, and
 * passes dismiss or logout choices on to outside observers. Callers use show to inflate the view
 * and supply the PIN length, and configure to hand the helper its proxy base URL and access token.
 * View events are paired with the latest state and turned into update events.
 * onStateUpdateEventReceived reduces those events into the next State, and validation results come
 * back asynchronously as further update events.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.addToExtraViewContainerOnAttach
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.watchpartysdk.sync.PrimeVideoParentalControlHelper
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class ParentalControlsPinEntryPresenter @Inject constructor(
    private val pinEntryViewDelegateFactory: ParentalControlsPinEntryViewDelegateFactory,
    extraViewContainer: ExtraViewContainer,
    private val primeVideoParentalControlHelper: PrimeVideoParentalControlHelper,
    private val snackbarHelperWrapper: SnackbarHelperWrapper
) : RxPresenter<ParentalControlsPinEntryPresenter.State, ParentalControlsPinEntryViewDelegate>() {

    /**
     * PinInformationRequired is the starting state until show supplies a length. PinEntry holds
     * the typed digits. PinValidationPassed is terminal, because the reducer returns it unchanged
     * for every event.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class PinEntry(
            val pinState: PinState,
            val enteredPin: String,
            val requiredPinSize: Int
        ) : State()
        object PinValidationPassed : State()
        object PinInformationRequired : State()
    }

    /**
     * Sub-status shown while in PinEntry: Entered once the digit count reaches requiredPinSize,
     * ValidationInProgress while the helper call runs, and Invalid or UnableToValidate after a
     * failed or errored check.
     */
    enum class PinState {
        Required,
        Entered,
        ValidationInProgress,
        Invalid,
        UnableToValidate
    }

    /**
     * Events for code outside this presenter, read through viewEventObserver; the keypad's own
     * events are a separate type from the view delegate.
     */
    sealed class ViewEvent{
        object DismissClicked : ViewEvent()
        object LogOutClicked : ViewEvent()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class PinInformationProvided(val requiredPinSize: Int) : UpdateEvent()
        data class PinDigitAdded(val addedDigit: Int) : UpdateEvent()
        object PinDigitRemoved : UpdateEvent()
        object PinValidationRequested : UpdateEvent()
        object PinValidationPassed : UpdateEvent()
        object PinValidationFailed : UpdateEvent()
        object PinValidationUnableToComplete : UpdateEvent()
    }

    /**
     * Starts in PinInformationRequired, so digit events are ignored until show pushes
     * PinInformationProvided.
     */
    private val stateUpdater: StateUpdater<State, UpdateEvent> =
        object : StateUpdater<State, UpdateEvent>(State.PinInformationRequired) {
            override fun processStateUpdate(
                currentState: State,
                event: UpdateEvent
            ): State {
                return onStateUpdateEventReceived(currentState, event)
            }
        }

    fun viewEventObserver(): Flowable<ViewEvent> {
        return viewEventDispatcher.eventObserver()
    }

    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    /**
     * Holds the pending validation call so it can be disposed when the view detaches.
     */
    private var pinEntryValidateApiDisposable: Disposable? by AutoDisposeProperty()

    init {
        registerViewFactory(pinEntryViewDelegateFactory)
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
        addToExtraViewContainerOnAttach(pinEntryViewDelegateFactory, extraViewContainer)
    }

    override fun attach(viewDelegate: ParentalControlsPinEntryViewDelegate) {
        super.attach(viewDelegate)
        observeViewEvents(viewDelegate)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        hide()
        // Disposing the in-flight validation stops its callbacks from showing snackbars on, or
        // pushing updates for, a view that is gone.
        pinEntryValidateApiDisposable?.dispose()
    }

    private fun observeViewEvents(delegate: ParentalControlsPinEntryViewDelegate) {
        // withLatestFrom pairs each view event with the most recent state, so ContinueClicked can
        // read the PIN entered so far; per RxJava, view events that arrive before stateObserver
        // has emitted are dropped.
        directSubscribe(
            delegate.eventObserver().withLatestFrom(
                stateObserver(),
                BiFunction<ParentalControlsPinEntryViewDelegate.Event, State, Pair<ParentalControlsPinEntryViewDelegate.Event, State>> { viewEvent, state ->
                    Pair(viewEvent, state)
                }),
            DisposeOn.VIEW_DETACHED
        ) { (viewEvent, state) -> onViewEventReceived(viewEvent, delegate, state) }
    }

    fun configure(deviceProxyBaseUrl: String, accessToken: String) {
        primeVideoParentalControlHelper.configure(deviceProxyBaseUrl, accessToken)
    }

    fun show(requiredPinSize: Int) {
        pinEntryViewDelegateFactory.inflate()
        // This only takes effect from PinInformationRequired; once in PinEntry the event hits the
        // else branch, so a second show keeps the first PIN size and digits.
        stateUpdater.pushStateUpdate(UpdateEvent.PinInformationProvided(requiredPinSize))
    }

    fun hide() {
        pinEntryViewDelegateFactory.detach()
    }

    private fun onViewEventReceived(event: ParentalControlsPinEntryViewDelegate.Event, delegate: ParentalControlsPinEntryViewDelegate, state: State) {
        when (event) {
            is ParentalControlsPinEntryViewDelegate.Event.PinDigitAdded -> {
                stateUpdater.pushStateUpdate(UpdateEvent.PinDigitAdded(event.addedDigit))
            }
            is ParentalControlsPinEntryViewDelegate.Event.PinDigitRemoved -> {
                stateUpdater.pushStateUpdate(UpdateEvent.PinDigitRemoved)
            }
            is ParentalControlsPinEntryViewDelegate.Event.ContinueClicked -> {
                // Continue is ignored unless digits are being collected, which also blocks
                // revalidation after a pass.
                if (state is State.PinEntry) {
                    validateEnteredPin(delegate, state.enteredPin)
                }
            }
            is ParentalControlsPinEntryViewDelegate.Event.DismissClicked -> {
                // The outside event is pushed before the view is detached, so observers see it
                // even though the view then goes away.
                viewEventDispatcher.pushEvent(ViewEvent.DismissClicked)
                hide()
            }
            is ParentalControlsPinEntryViewDelegate.Event.LogOutClicked -> {
                viewEventDispatcher.pushEvent(ViewEvent.LogOutClicked)
                hide()
            }
        }
    }

    private fun onStateUpdateEventReceived(state: State, event: UpdateEvent): State {
        return when (state) {
            is State.PinInformationRequired -> {
                when (event) {
                    is UpdateEvent.PinInformationProvided -> {
                        State.PinEntry(
                            PinState.Required,
                            "",
                            event.requiredPinSize
                        )
                    }
                    else -> {
                        state
                    }
                }
            }
            is State.PinEntry -> {
                when (event) {
                    is UpdateEvent.PinDigitAdded -> {
                        // Extra digits beyond requiredPinSize are discarded rather than replacing
                        // earlier ones.
                        if (state.enteredPin.length < state.requiredPinSize) {
                            // String plus Int appends the number's decimal text. For example, "12"
                            // plus 3 gives "123".
                            val newPin = state.enteredPin + event.addedDigit
                            // The last required digit completes the pin
                            if (state.enteredPin.length + 1 == state.requiredPinSize) {
                                // With requiredPinSize 4 and enteredPin "123", the new PIN "1234"
                                // has length 4, so the state moves to Entered.
                                state.copy(pinState = PinState.Entered, enteredPin = newPin)
                            } else {
                                state.copy(enteredPin = newPin)
                            }
                        } else {
                            state
                        }
                    }
                    is UpdateEvent.PinDigitRemoved -> {
                        // Removing always resets to Required, which also clears an Invalid or
                        // UnableToValidate status; dropLast on an empty PIN leaves it empty.
                        state.copy(pinState = PinState.Required, enteredPin = state.enteredPin.dropLast(1))
                    }
                    is UpdateEvent.PinValidationRequested -> {
                        // Marks the PIN as being checked; the entered digits are kept.
                        state.copy(pinState = PinState.ValidationInProgress)
                    }
                    is UpdateEvent.PinValidationPassed -> {
                        // Leaves PinEntry entirely; from here every later event is ignored.
                        State.PinValidationPassed
                    }
                    is UpdateEvent.PinValidationFailed -> {
                        // A rejected PIN is cleared so the user types it again from the start.
                        state.copy(
                            pinState = PinState.Invalid,
                            enteredPin = ""
                        )
                    }
                    is UpdateEvent.PinValidationUnableToComplete -> {
                        // Unlike Invalid, a failed call keeps the entered digits, so Continue can
                        // retry the same PIN.
                        state.copy(
                            pinState = PinState.UnableToValidate
                        )
                    }
                    else -> {
                        state
                    }
                }
            }
            is State.PinValidationPassed -> {
                // Terminal state: nothing changes once the PIN has passed.
                state
            }
        }
    }

    private fun validateEnteredPin(
        delegate: ParentalControlsPinEntryViewDelegate,
        enteredPinText: String
    ) {
        // Pushed before the request starts, so the view can show ValidationInProgress while the
        // call runs.
        stateUpdater.pushStateUpdate(UpdateEvent.PinValidationRequested)
        // The disposable is stored so onViewDetached can cancel the call; the PIN text comes from
        // the state captured at click time.
        pinEntryValidateApiDisposable = primeVideoParentalControlHelper.validatePin(
            enteredPinText
        ).async().safeSubscribe(
            onSuccess = { validatePinResponse ->
                stateUpdater.pushStateUpdate(
                    if (validatePinResponse.valid) {
                        UpdateEvent.PinValidationPassed
                    } else {
                        // The invalid-PIN snackbar is created before PinValidationFailed is
                        // pushed, and is attached to the delegate that raised the click.
                        snackbarHelperWrapper.createErrorSnackbar(
                            delegate.contentView,
                            R.string.watch_party_parental_control_pin_invalid
                        )
                        UpdateEvent.PinValidationFailed
                    }
                )
            },
            onError = {
                snackbarHelperWrapper.createErrorSnackbar(
                    delegate.contentView,
                    R.string.watch_party_parental_control_pin_unable_to_verify
                )
                stateUpdater.pushStateUpdate(UpdateEvent.PinValidationUnableToComplete)
            }
        )
    }
}
