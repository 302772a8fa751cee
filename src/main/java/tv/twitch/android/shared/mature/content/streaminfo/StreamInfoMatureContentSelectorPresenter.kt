/*
 * Drives a creator's content-label selector through a state machine. View events, label lists
 * emitted by the data provider and the result of the tag-selection screen all become events.
 * Actions open that screen, show the lock bottom sheet, launch the policy page in a browser, or
 * write labels back to the provider. Only a non-empty provider emission moves the state to Active,
 * so selection and removal edits are ignored until the provider has supplied labels. It also
 * records, at most once, that the locked-label warning was shown, and reports the feature's
 * availability on request.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import androidx.fragment.app.FragmentActivity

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
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.mature.content.tracking.CreatorContentClassificationLabelTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.NullableUtils

class StreamInfoMatureContentSelectorPresenter @Inject constructor(
    private val viewDelegateFactory: StreamInfoMatureContentSelectorViewDelegateFactory,
    private val router: MatureContentStreamInfoRouter,
    private val matureContentBottomSheetPresenter: MatureContentLockBottomSheetPresenter,
    private val contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider,
    private val tracker: CreatorContentClassificationLabelTracker,
    private val browserRouter: BrowserRouter,
    private val activity: FragmentActivity,
    private val availabilityTracker: AvailabilityTracker
) : RxPresenter<StreamInfoMatureContentSelectorPresenter.State, StreamInfoMatureContentSelectorViewDelegate>() {
    /**
     * handleEvent only computes the next state and an optional action; every side effect runs in
     * handleAction, which receives the actions it returns.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Idle,
        processor = ::handleEvent,
        actionHandler = ::handleAction
    )

    init {
        // Lets the bottom-sheet presenter follow this presenter's lifecycle, so its show calls
        // from handleAction reach a live sheet.
        registerSubPresenterForLifecycleEvents(matureContentBottomSheetPresenter)

        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // View events are subtypes of Event, so they go straight into the state machine with no
        // mapping.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }

        // distinctUntilChanged drops a list equal to the previous one, so an identical re-emission
        // from the provider, for example after an UpdateProvider write, produces no new event.
        contentClassificationLabelDataProvider.observeContentLabels()
                .distinctUntilChanged()
                .directSubscribe {
            stateMachine.pushEvent(Event.LabelsUpdatedFromProvider(it))
        }

        // Subscribes during init so that no Active state with an alert is missed.
        trackWarningMessageShown()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Idle : State()
        /**
         * hasAlert is recomputed on every transition into or within Active and is true when any
         * label in the list is time-locked.
         */
        data class Active(val contentLabels: List<ContentLabel>, val hasAlert: Boolean) : State()
        object Error : State()
    }

    companion object {
        const val POLICY_URL = "https://safety.twitch.tv/s/article/Content-Classification-Guidelines"
    }

        sealed class Event : StateUpdateEvent {
        data class LabelsSelected(val contentLabels: List<ContentLabel>) : Event()
        data class LabelsUpdatedFromProvider(val contentLabels: List<ContentLabel>) : Event()
        object ShowError : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object MatureContentSelectorClicked : View()
            data class LockedLabelSelected(val contentLabel: ContentLabel) : View()
            data class LabelRemoved(val contentLabel: ContentLabel) : View()
            object LearnMoreClicked : View()
        }
    }

    sealed class Action : PresenterAction {
        object ShowMatureTagSelection : Action()
        data class ShowLockedTagAlert(val label: ContentLabel) : Action()
        data class UpdateProvider(val contentLabels: List<ContentLabel>) : Action()
        object ShowPolicyPage : Action()
    }

    private fun handleEvent(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            // Opens the selection screen in every state and leaves the state unchanged.
            Event.View.MatureContentSelectorClicked -> {
                state + Action.ShowMatureTagSelection
            }
            is Event.View.LabelRemoved -> {
                when (state) {
                    // Removals are ignored while Idle or Error because there is no label list to
                    // edit.
                    State.Error, State.Idle -> state.noAction()
                    is State.Active -> {
                        // Replace the removed label with a disabled copy of it
                        val labels = state.contentLabels.toMutableList().apply {
                            // The disabled copy is appended, so the label moves to the end:
                            // removing B from [A, B, C] gives [A, C, B disabled]. hasAlert does
                            // not check isEnabled, so a time-locked label that was removed still
                            // raises the alert.
                            removeAll { it.id == event.contentLabel.id }
                            add(event.contentLabel.copy(isEnabled = false))
                        }
                        // The new list is written back to the provider as well as into local
                        // state.
                        state.copy(
                            contentLabels = labels,
                            hasAlert = hasAlert(labels)
                        ) + Action.UpdateProvider(labels)
                    }
                }
            }
            is Event.LabelsSelected -> {
                when (state) {
                    State.Error, State.Idle -> state.noAction()
                    is State.Active -> {
                        // The whole list is replaced by the selection result, which
                        // onTagSelectionDismissed has already filtered down to enabled labels.
                        state.copy(
                            contentLabels = event.contentLabels,
                            hasAlert = hasAlert(event.contentLabels)
                        ) + Action.UpdateProvider(event.contentLabels)
                    }
                }
            }
            is Event.LabelsUpdatedFromProvider -> {
                // Provider emissions are accepted from any state, including Error, and return no
                // action, so they are never written back to the provider. An empty list returns
                // the presenter to Idle.
                if (event.contentLabels.isEmpty()) {
                    State.Idle.noAction()
                } else {
                    State.Active(
                        contentLabels = event.contentLabels,
                        hasAlert = hasAlert(event.contentLabels)
                    ).noAction()
                }
            }
            is Event.View.LockedLabelSelected -> {
                state + Action.ShowLockedTagAlert(event.contentLabel)
            }
            Event.ShowError -> {
                // Error keeps no labels. A later provider emission is the only way back to Idle or
                // Active.
                State.Error.noAction()
            }
            Event.View.LearnMoreClicked -> {
                state + Action.ShowPolicyPage
            }
        }
    }

    /**
     * True as soon as one label's lock is ContentLabelLock.TimeLocked.
     */
    private fun hasAlert(labels: List<ContentLabel>?) =
        NullableUtils.hasAny(labels) { it.lock is ContentLabelLock.TimeLocked }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.ShowLockedTagAlert -> {
                matureContentBottomSheetPresenter.show(action.label)
            }
            Action.ShowMatureTagSelection -> {
                // The screen reports its result through onTagSelectionDismissed, which feeds it
                // back into the state machine as LabelsSelected.
                router.showMatureTagSelection(onComplete = this::onTagSelectionDismissed)
            }
            is Action.UpdateProvider -> {
                contentClassificationLabelDataProvider.updateSelectedContentLabels(action.contentLabels)
            }
            Action.ShowPolicyPage -> {
                browserRouter.launchBrowserWithUrl(activity, POLICY_URL)
            }
        }
    }

    /**
     * Disabled labels are dropped here rather than kept as disabled copies as LabelRemoved does:
     * [A enabled, B disabled] becomes LabelsSelected([A]).
     */
    internal fun onTagSelectionDismissed(contentLabels: List<ContentLabel>) {
        stateMachine.pushEvent(
            Event.LabelsSelected(
                contentLabels.filter { it.isEnabled }
            )
        )
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        matureContentBottomSheetPresenter.registerBottomSheet(bottomSheetViewDelegate)
    }

    /**
     * Forces the Error state whatever the current state is.
     */
    fun showError() {
        stateMachine.pushEvent(Event.ShowError)
    }

    /**
     * take(1) limits tracking to the first Active state that has an alert for the life of this
     * presenter, so later alerts are not tracked again.
     */
    private fun trackWarningMessageShown() {
        stateObserver()
            .ofType(State.Active::class.java)
            .filter { it.hasAlert }.take(1)
            .directSubscribe {
            tracker.trackWarningMessageShown(
                CreatorContentClassificationLabelTracker.WarningMessage.LockedLabels
            )
        }
    }

    /**
     * Unavailability is reported with a fixed reason message. Availability carries no detail.
     */
    fun trackAvailability(available: Boolean) {
        if (available) {
            availabilityTracker.trackAvailability(
                AvailabilityComponent.ContentClassificationLabelsCreator, Availability.Available
            )
        } else {
            availabilityTracker.trackAvailability(
                AvailabilityComponent.ContentClassificationLabelsCreator,
                Availability.Unavailable("Unable to set Content Classification Labels")
            )
        }
    }
}
