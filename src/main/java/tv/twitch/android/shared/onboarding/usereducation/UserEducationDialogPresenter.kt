/*
 * Drives the user education dialog as a small state machine: Init, then Shown when the dialog
 * appears, then Completed after a cancel or any of the three button clicks. Clicks from the view
 * delegate and show or cancel calls from the fragment become StateEvents pushed into one
 * StateUpdater, and states are rendered to the view. Reaching Completed marks the education type
 * as done in OnboardingManager and, unless a cancel already closed the dialog, dismisses it
 * through the delegate. Skip and CTA clicks also push a UserEducationEvent carrying the config's
 * type and button text resource.
 */
package tv.twitch.android.shared.onboarding.usereducation

import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.shared.onboarding.OnboardingManager

class UserEducationDialogPresenter @Inject constructor(
        dialogConfig: UserEducationDialogConfig,
        private val onboardingManager: OnboardingManager,
        private val dismissDelegate: DialogDismissDelegate,
        private val eventDispatcher: UserEducationEventDispatcher
) : RxPresenter<UserEducationDialogPresenter.State, UserEducationDialogViewDelegate>() {
    /**
     * The next state depends only on the event, not on the kind of the current state, so a
     * DialogShown arriving after Completed would move back to Shown; only the config is carried
     * over.
     */
    private val stateUpdater = object : StateUpdater<State, StateEvent>(State.Init(dialogConfig)) {
        override fun processStateUpdate(currentState: State, updateEvent: StateEvent): State {
            return when (updateEvent) {
                StateEvent.DialogShown -> {
                    // Update the state to show that the dialog has been shown
                    State.Shown(currentState.dialogConfig)
                }
                // isDismissed true means the system already closed the dialog by cancelling, so
                // the Completed handler must not dismiss it again.
                StateEvent.DialogCancelled -> {
                    // Update the state to show that the dialog has been completed
                    State.Completed(currentState.dialogConfig, true)
                }
                // Button clicks leave the dialog open, so isDismissed false makes the Completed
                // handler close it.
                StateEvent.CtaClicked,
                StateEvent.SkipClicked,
                StateEvent.ContinueClicked -> {
                    // Update the state to show that the dialog has been completed
                    State.Completed(currentState.dialogConfig, false)
                }
            }
        }
    }

    /**
     * Runs at construction, before any view is attached, so Completed handling covers completion
     * from a fragment cancel as well as from a view click.
     */
    init {
        renderViewOnStateChange()
        registerStateUpdater(stateUpdater)

        // Mark the dialog as completed within the OnboardingManager when the dialog is completed
        directSubscribe(stateObserver().ofType(State.Completed::class.java), onNext = {
            onboardingManager.markUserEducationAsCompleted(it.dialogConfig.type)

            if (!it.isDismissed) {
                // Dismiss the dialog if it hasn't already been dismissed (e.g. a button
                // has been pressed)
                dismissDelegate.dismiss()
            }
        })
    }

    /**
     * Each click maps to one StateEvent; for skip and CTA the current state is read once to build
     * the outgoing event before the state update is pushed.
     */
    override fun attach(viewDelegate: UserEducationDialogViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(viewDelegate.eventObserver(), onNext = { event ->
            when (event) {
                UserEducationDialogViewDelegate.Event.ContinueClicked -> {
                    stateUpdater.pushStateUpdate(StateEvent.ContinueClicked)
                }
                UserEducationDialogViewDelegate.Event.SkipClicked -> {
                    // One state is read only for its config; every state carries the config given
                    // at construction, so the type and skipTextResId are always those values.
                    directSubscribe(stateObserver().firstOrError()) { state ->
                        eventDispatcher.pushEvent(
                                UserEducationEvent.OnUserEducationSkipClicked(
                                        state.dialogConfig.type,
                                        state.dialogConfig.skipTextResId
                                )
                        )
                    }

                    stateUpdater.pushStateUpdate(StateEvent.SkipClicked)
                }
                UserEducationDialogViewDelegate.Event.CtaClicked -> {
                    // Same pattern as skip, but the event carries ctaTextResId so listeners can
                    // tell which button text was shown.
                    directSubscribe(stateObserver().firstOrError()) { state ->
                        eventDispatcher.pushEvent(
                                UserEducationEvent.OnUserEducationCtaClicked(
                                        state.dialogConfig.type,
                                        state.dialogConfig.ctaTextResId
                                )
                        )
                    }

                    stateUpdater.pushStateUpdate(StateEvent.CtaClicked)
                }
            }
        })
    }

    /**
     * Dismisses whenever the presenter goes inactive, in addition to the dismiss triggered by a
     * Completed state.
     */
    override fun onInactive() {
        super.onInactive()

        dismissDelegate.dismiss()
    }

    fun onDialogCancel() {
        // Update the state to show that the dialog has been completed
        stateUpdater.pushStateUpdate(StateEvent.DialogCancelled)
    }

    fun onDialogShow() {
        // Update the state to show that the dialog has been displayed
        stateUpdater.pushStateUpdate(StateEvent.DialogShown)
    }

    /**
     * Every state exposes the config so transitions and click handlers can read it from whichever
     * state is current.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val dialogConfig: UserEducationDialogConfig

        data class Init(override val dialogConfig: UserEducationDialogConfig) : State()
        data class Shown(override val dialogConfig: UserEducationDialogConfig) : State()
        /**
         * isDismissed is true when a cancel already closed the dialog and false when the dialog
         * still needs dismissing.
         */
        data class Completed(override val dialogConfig: UserEducationDialogConfig, val isDismissed: Boolean) : State()
    }

    /**
     * Show and cancel come from the fragment's dialog callbacks; the three click events come from
     * the view delegate.
     */
    sealed class StateEvent : StateUpdateEvent {
        object DialogShown : StateEvent()
        object DialogCancelled : StateEvent()

        object CtaClicked : StateEvent()
        object SkipClicked : StateEvent()
        object ContinueClicked : StateEvent()
    }
}
