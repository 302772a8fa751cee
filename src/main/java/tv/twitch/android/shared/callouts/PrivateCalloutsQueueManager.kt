/*
 * Queues private callouts and hands them to the view one at a time. Callouts from the data source,
 * plus the optional animated-emotes callout, become PrivateCalloutReceived events on a state
 * updater. The reducer appends each one to a single shared ArrayDeque and moves the state from
 * Empty to Enqueued. A side-effect subscriber emits the first callout when the state goes from
 * Empty to Enqueued. After that, each prepareNextEvent call pops the next callout inside the
 * reducer, or returns the state to Empty when nothing is left, so the view has to call it after
 * each callout to get the next one.
 */
package tv.twitch.android.shared.callouts

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.AnimatedEmotesExperiment
import tv.twitch.android.shared.callouts.data.PrivateCalloutsDataSource
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.chat.settings.data.UserPreferencesServiceManager

class PrivateCalloutsQueueManager @Inject constructor(
    animatedEmotesExperiment: AnimatedEmotesExperiment,
    private val userPreferencesServiceManager: UserPreferencesServiceManager,
    dataSource: PrivateCalloutsDataSource
) : RxPresenter<PrivateCalloutsQueueManager.State, BaseViewDelegate>() {

    /**
     * Both states carry the same deque instance, which the reducer mutates in place. So Enqueued
     * means a callout has been handed out and not yet completed, not that the deque holds items.
     */
    sealed class State : ViewDelegateState, PresenterState {
        data class Empty(val privateCalloutsQueue: ArrayDeque<PrivateCalloutsCommonModel>) : State()
        data class Enqueued(val privateCalloutsQueue: ArrayDeque<PrivateCalloutsCommonModel>) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object PrivateCalloutCompleted : UpdateEvent()
        data class PrivateCalloutReceived(val privateCalloutsCommonModel: PrivateCalloutsCommonModel) :
            UpdateEvent()
    }

    /**
     * Each pushed event runs through updatePresenterState against the current state.
     */
    private val stateUpdater =
        object :
            StateUpdater<State, UpdateEvent>(
                initialState = State.Empty(privateCalloutsQueue = ArrayDeque())
            ) {
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent
            ): State {
                return updatePresenterState(currentState, updateEvent)
            }
        }

    /**
     * Backs observePrivateCallout; both the side-effect subscriber and the reducer push into it.
     */
    private val privateCalloutsSubject = StateObserver<PrivateCalloutsCommonModel>()

    init {
        registerStateUpdater(stateUpdater)
        // Every model the data source emits is wrapped as a received event, so it follows the same
        // queue rules as locally scheduled callouts.
        directSubscribe(dataSource.dataSourceObserver()) {
            stateUpdater.pushStateUpdate(
                UpdateEvent.PrivateCalloutReceived(
                    it
                )
            )
        }
        // The first callout arriving into an empty queue is emitted right away
        directSubscribe(stateUpdater.sideEffectObserver) { (previousState, newState, updateEvent) ->
            if (newState is State.Enqueued && previousState is State.Empty && updateEvent is UpdateEvent.PrivateCalloutReceived) {
                // Popping here leaves the deque empty while the state stays Enqueued. For example,
                // receiving A emits A with the deque at []; receiving B gives [B]; a completion
                // emits B and leaves []; the next completion returns to Empty.
                privateCalloutsSubject.pushState(newState.privateCalloutsQueue.removeFirst())
            }
        }
        // The settings callout is only considered when the experiment reports the feature enabled;
        // the preference lookup then decides asynchronously.
        if (animatedEmotesExperiment.isAnimatedEmotesFeatureEnabled()) {
            scheduleAnimatedEmotesSettingsCalloutIfPreviouslyNotDismissed()
        }
    }

    /**
     * Status event that triggers calling the next PrivateCallout (if there is one) to render.
     */
    fun prepareNextEvent() {
        stateUpdater.pushStateUpdate(UpdateEvent.PrivateCalloutCompleted)
    }

    /**
     * Public Flowable to provide [PrivateCalloutsCommonModel]s to the view on subscribe
     */
    fun observePrivateCallout(): Flowable<PrivateCalloutsCommonModel> {
        return privateCalloutsSubject.stateObserver()
    }


    private fun updatePresenterState(
        currentState: State,
        stateUpdate: UpdateEvent
    ): State {
        return when (currentState) {
            is State.Empty -> {
                when (stateUpdate) {
                    is UpdateEvent.PrivateCalloutCompleted -> {
                        // A completion with no callout out is ignored.
                        currentState
                    }
                    is UpdateEvent.PrivateCalloutReceived -> {
                        currentState.privateCalloutsQueue.add(stateUpdate.privateCalloutsCommonModel)
                        // The new Enqueued state wraps the same deque; the side-effect subscriber
                        // then removes the callout and emits it.
                        State.Enqueued(currentState.privateCalloutsQueue)
                    }
                }
            }
            is State.Enqueued -> {
                when (stateUpdate) {
                    is UpdateEvent.PrivateCalloutReceived -> {
                        // While one callout is out, new arrivals wait at the tail of the deque
                        // without being emitted.
                        currentState.privateCalloutsQueue.add(stateUpdate.privateCalloutsCommonModel)
                        currentState
                    }
                    is UpdateEvent.PrivateCalloutCompleted -> {
                        if (currentState.privateCalloutsQueue.isNotEmpty()) {
                            // The state is returned unchanged, so the side-effect check for an
                            // Empty-to-Enqueued move does not emit a second time.
                            privateCalloutsSubject.pushState(currentState.privateCalloutsQueue.removeFirst())
                            currentState
                        } else {
                            // The deque is already empty here; it is reused so the next arrival
                            // appends to the same instance.
                            State.Empty(currentState.privateCalloutsQueue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fixed-id callout with an empty body and no actions, and feeds it through the same
     * queue as any other callout.
     */
    fun scheduleAnimatedEmotesSettingsPrivateCallout() {
        stateUpdater.pushStateUpdate(
            UpdateEvent.PrivateCalloutReceived(
                PrivateCalloutsCommonModel(
                    id = "animatedEmotesSettingsCalloutId",
                    body = "",
                    actions = null,
                    type = PrivateCalloutsType.ANIMATED_EMOTES_AVAILABLE
                )
            )
        )
    }

    private fun scheduleAnimatedEmotesSettingsCalloutIfPreviouslyNotDismissed() {
        // The fetch is called with true; errors are swallowed, so a failed lookup simply leaves
        // the callout unscheduled.
        asyncSubscribe(
            single = userPreferencesServiceManager.fetchAnimatedEmotesSettingCalloutDismissed(true),
            onSuccess = { animatedEmotesCalloutDismissed ->
                if (!animatedEmotesCalloutDismissed) {
                    scheduleAnimatedEmotesSettingsPrivateCallout()
                }
            },
            onError = {}
        )
    }
}
