/*
 * Backs a debug menu that edits watch-streaks debug preferences and clears the main watch-streaks
 * preferences. View events from the delegate are turned into update events on a state machine.
 * processStateUpdates stores each new value in State and pairs it with an Action. handleAction
 * then writes that value to the preferences or clears them. State starts from the stored debug
 * preferences, so the menu opens showing what is already saved.
 */
package tv.twitch.android.shared.community.debug.watchstreaks

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.community.debug.watchstreaks.WatchStreaksDebugMenuViewDelegate.Event
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDebugPreferences
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksPreferences
import tv.twitch.android.util.ToastUtil

/**
 * The activity is used only to build the toast shown after a reset; debugPrefs holds every value
 * the menu edits.
 */
class WatchStreaksDebugMenuPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val debugPrefs: WatchStreaksDebugPreferences,
    private val watchStreaksPreferences: WatchStreaksPreferences
) : RxPresenter<WatchStreaksDebugMenuPresenter.State, WatchStreaksDebugMenuViewDelegate>() {

    /**
     * Each field mirrors one property of debugPrefs with the same name, and the view renders from
     * it.
     */
    data class State(
        val theaterDebugMenuEnabled: Boolean,
        val fakeViewerMilestoneQueryResponseEnabled: Boolean,
        val fakeViewerMilestoneQueryValue: String?,
        val fakeViewerMilestoneQueryShareStatus: MilestoneShareStatus?,
        val fakeViewerMilestoneQueryWasReset: Boolean
    ) : PresenterState, ViewDelegateState

    /**
     * One case per kind of view input; ResetNewItemIndicatorRequested is an object because a reset
     * carries no value.
     */
    sealed interface UpdateEvent : StateUpdateEvent {
        data class TheaterDebugMenuEnabled(val enabled: Boolean) : UpdateEvent
        object ResetNewItemIndicatorRequested : UpdateEvent
        data class FakeViewerMilestoneQueryResponseEnabled(val enabled: Boolean) : UpdateEvent
        data class FakeViewerMilestoneQueryValueUpdated(val value: String?) : UpdateEvent
        data class FakeViewerMilestoneQueryShareStatusUpdated(val shareStatus: MilestoneShareStatus?) :
            UpdateEvent

        data class FakeViewerMilestoneQueryWasReset(val wasReset: Boolean): UpdateEvent
    }

    /**
     * Side effects that processStateUpdates asks for and handleAction carries out; all but the
     * reset write one debug preference.
     */
    sealed interface Action : PresenterAction {
        data class UpdateTheaterDebugMenuEnabledPref(val enabled: Boolean) : Action
        object ResetWatchStreaksPreferences : Action
        data class UpdateFakeViewerMilestoneQueryResponseEnabledPref(val enabled: Boolean) : Action
        data class UpdateFakeViewerMilestoneQueryValuePref(val value: String?) : Action
        data class UpdateFakeViewerMilestoneQueryShareStatusPref(val shareStatus: MilestoneShareStatus?) :
            Action

        data class UpdateFakeViewerMilestoneQueryWasReset(val wasReset: Boolean): Action
    }

    /**
     * The initial state reads debugPrefs once, at construction; later changes made to those
     * preferences elsewhere are not picked up until a new presenter is built.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            theaterDebugMenuEnabled = debugPrefs.theaterDebugMenuEnabled,
            fakeViewerMilestoneQueryResponseEnabled = debugPrefs.fakeViewerMilestoneQueryResponseEnabled,
            fakeViewerMilestoneQueryValue = debugPrefs.fakeViewerMilestoneQueryValue,
            fakeViewerMilestoneQueryShareStatus = debugPrefs.fakeViewerMilestoneQueryShareStatus,
            fakeViewerMilestoneQueryWasReset = debugPrefs.fakeViewerMilestoneQueryWasReset,
        ),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    /**
     * Rendering is wired before the machine is registered, so each state the machine emits reaches
     * an attached view.
     */
    init {
        renderViewOnStateChange()
        registerStateMachine(stateMachine)
    }

    /**
     * Every event returns a state plus exactly one action; only the reset leaves state unchanged.
     * An edited value is stored in State as it arrives, so an empty string stays "" in State while
     * handleAction saves it as null.
     */
    private fun processStateUpdates(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> = when (event) {
        is UpdateEvent.FakeViewerMilestoneQueryValueUpdated -> state.copy(fakeViewerMilestoneQueryValue = event.value) + Action.UpdateFakeViewerMilestoneQueryValuePref(event.value)

        is UpdateEvent.FakeViewerMilestoneQueryWasReset -> state.copy(fakeViewerMilestoneQueryWasReset = event.wasReset) + Action.UpdateFakeViewerMilestoneQueryWasReset(event.wasReset)

        is UpdateEvent.FakeViewerMilestoneQueryResponseEnabled -> state.copy(fakeViewerMilestoneQueryResponseEnabled = event.enabled) + Action.UpdateFakeViewerMilestoneQueryResponseEnabledPref(event.enabled)
        is UpdateEvent.ResetNewItemIndicatorRequested -> state + Action.ResetWatchStreaksPreferences
        is UpdateEvent.FakeViewerMilestoneQueryShareStatusUpdated -> state.copy(
            fakeViewerMilestoneQueryShareStatus = event.shareStatus
        ) + Action.UpdateFakeViewerMilestoneQueryShareStatusPref(event.shareStatus)

        is UpdateEvent.TheaterDebugMenuEnabled -> state.copy(theaterDebugMenuEnabled = event.enabled) + Action.UpdateTheaterDebugMenuEnabledPref(event.enabled)
    }

    /**
     * Runs after processStateUpdates has produced the new state; this is the only place that
     * writes preferences or shows UI outside the view. For
     * UpdateFakeViewerMilestoneQueryValuePref, null and "" are both saved as null.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.UpdateFakeViewerMilestoneQueryShareStatusPref -> debugPrefs.fakeViewerMilestoneQueryShareStatus = action.shareStatus
            is Action.ResetWatchStreaksPreferences -> {
                // This clears watchStreaksPreferences, not debugPrefs, so no State field changes
                // and the toggles keep their values.
                watchStreaksPreferences.clear()
                ToastUtil.create(activity).showDebugToast("Watch Streaks preferences cleared")
            }

            is Action.UpdateFakeViewerMilestoneQueryResponseEnabledPref -> debugPrefs.fakeViewerMilestoneQueryResponseEnabled = action.enabled
            is Action.UpdateFakeViewerMilestoneQueryValuePref -> debugPrefs.fakeViewerMilestoneQueryValue = if (action.value.isNullOrEmpty()) null else action.value
            is Action.UpdateFakeViewerMilestoneQueryWasReset -> debugPrefs.fakeViewerMilestoneQueryWasReset = action.wasReset
            is Action.UpdateTheaterDebugMenuEnabledPref -> debugPrefs.theaterDebugMenuEnabled = action.enabled
        }
    }

    /**
     * The base attach runs first; view events are then observed for this delegate only.
     */
    override fun attach(viewDelegate: WatchStreaksDebugMenuViewDelegate) {
        super.attach(viewDelegate)
        observeViewEvents(viewDelegate)
    }

    private fun observeViewEvents(delegate: WatchStreaksDebugMenuViewDelegate) {
        // The subscription is disposed when the view detaches, so each attach subscribes again
        // without duplicate handlers. Each view event maps to exactly one update event with its
        // payload unchanged.
        directSubscribe(delegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is Event.ViewerMilestoneShareStatusSelected -> stateMachine.pushEvent(
                    UpdateEvent.FakeViewerMilestoneQueryShareStatusUpdated(event.shareStatus)
                )

                is Event.ResetNewItemIndicatorClicked -> stateMachine.pushEvent(UpdateEvent.ResetNewItemIndicatorRequested)
                is Event.ViewerMilestoneQueryResponseEnabled -> stateMachine.pushEvent(
                    UpdateEvent.FakeViewerMilestoneQueryResponseEnabled(event.enabled)
                )

                is Event.ViewerMilestoneQueryValueSet -> stateMachine.pushEvent(
                    UpdateEvent.FakeViewerMilestoneQueryValueUpdated(event.value)
                )

                is Event.ViewerMilestoneQueryWasResetSet -> stateMachine.pushEvent(
                    UpdateEvent.FakeViewerMilestoneQueryWasReset(event.wasReset)
                )

                is Event.TheaterDebugMenuEnabled -> stateMachine.pushEvent(
                    UpdateEvent.TheaterDebugMenuEnabled(event.enabled)
                )
            }
        }
    }
}
