/*
 * Runs the message bubble settings screen for game broadcasting, with a master switch for all
 * bubbles and a list of on/off toggles for each alert type. Input from the view delegate and from
 * the adapter binder becomes update events pushed into a state machine. The processor turns each
 * event into a new state and, where needed, an action. handleActions then writes broadcasting
 * preferences, records tracking calls or hands the list to the adapter. Each time the presenter
 * becomes active, the activity feed filter categories are fetched again, so the alert list shows
 * Loading until they return or fail.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings.messages

import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsSettingsTracker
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
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.ui.getDisplayName
import tv.twitch.android.shared.broadcast.models.StreamControlsAlertType
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences

class MessageBubblesSettingsPresenter @Inject constructor(
        private val accountManager: TwitchAccountManager,
        private val activityFeedApi: ActivityFeedApi,
        private val adapterBinder: MessageBubblesSettingsAdapterBinder,
        private val broadcastingPrefs: BroadcastingSharedPreferences,
        private val settingsTracker: StreamControlsSettingsTracker
) : RxPresenter<MessageBubblesSettingsPresenter.State, MessageBubbleSettingsViewDelegate>() {

    /**
     * showAnyMessageBubbles mirrors the master switch; streamAlertsState holds the toggle list and
     * its load status, and the view renders both.
     */
    data class State(
            val showAnyMessageBubbles: Boolean,
            val streamAlertsState: StreamAlertsState
    ) : PresenterState, ViewDelegateState

    /**
     * Only processStateUpdates reads these events; pushing them from outside processStateUpdates
     * keeps every state change in one function.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object FetchActivityFeedSettingsStarted: UpdateEvent()
        data class FilterCategoriesFetched(val filterCategories: List<ActivityFeedFilterCategory>) : UpdateEvent()
        object FilterCategoriesFetchFailed: UpdateEvent()
        data class AllMessageBubblesVisibilityToggled(val showMessageBubbles: Boolean): UpdateEvent()
        data class StreamAlertsToggleUpdated(val type: StreamControlsAlertType, val isChecked: Boolean) : UpdateEvent()
    }

    /**
     * Side effects returned by the processor and carried out by handleActions, so preference
     * writes and tracking stay out of the state transition itself.
     */
    sealed class Action : PresenterAction {
        data class InitializeActivityFeedSettings(val settings: List<MessageBubbleSettingViewModel>): Action()
        data class UpdateMessageBubblesVisibility(val showMessageBubbles: Boolean): Action()
        data class UpdateStreamAlertsSetting(val type: StreamControlsAlertType, val isChecked: Boolean) : Action()
    }

    /**
     * Loaded keeps the ordered list the adapter shows; toggle events change state only while the
     * list is Loaded.
     */
    sealed class StreamAlertsState {
        object Loading: StreamAlertsState()
        data class Loaded(val messageBubbleSettings: List<MessageBubbleSettingViewModel>): StreamAlertsState()
        object LoadSettingsFailed: StreamAlertsState()
    }

    /**
     * The master switch is read from preferences once, at construction, while the alert list
     * starts as Loading until the first fetch reports back.
     */
    private val stateMachine: StateMachine<State, UpdateEvent, Action> =
            StateMachine(
                    initialState = State(
                            showAnyMessageBubbles = broadcastingPrefs.showMessageBubbles,
                            streamAlertsState = StreamAlertsState.Loading),
                    processor = this::processStateUpdates,
                    actionHandler = this::handleActions)

    init {
        // The machine is registered before any subscription below can push events into it.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()

        // Toggle events from the adapter list are mapped to the alert type and its new checked
        // value.
        adapterBinder.eventObserver()
                .directSubscribe { stateMachine.pushEvent(UpdateEvent.StreamAlertsToggleUpdated(it.model, it.isEnabled)) }
    }

    override fun attach(viewDelegate: MessageBubbleSettingsViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setAdapter(adapterBinder.adapter)
        // Disposing on view detach means a later attach subscribes afresh without the old view's
        // events still arriving.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { onViewEventReceived(it) }
    }

    override fun onActive() {
        super.onActive()

        // Runs on every activation, so returning to the screen reloads the categories and rebuilds
        // the list with current preference values.
        fetchFilterCategories()

        settingsTracker.trackMessageBubbleSettingsShown()
    }

    fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> =
            when (event) {
                UpdateEvent.FetchActivityFeedSettingsStarted -> state.copy(
                    streamAlertsState = StreamAlertsState.Loading
                ).noAction()
                is UpdateEvent.FilterCategoriesFetched -> {
                    // For example, two categories give four settings: chat, the two categories in
                    // fetch order, then the muted mic warning.
                    val messageBubbleSettings = getMessageBubbleSettings(event.filterCategories)

                    // The same list goes into the state and into the action, so the adapter and
                    // the state start in step.
                    state.copy(
                        streamAlertsState = StreamAlertsState.Loaded(messageBubbleSettings)
                    ) + Action.InitializeActivityFeedSettings(messageBubbleSettings)
                }
                UpdateEvent.FilterCategoriesFetchFailed -> state.copy(
                    streamAlertsState = StreamAlertsState.LoadSettingsFailed
                ).noAction()
                is UpdateEvent.AllMessageBubblesVisibilityToggled -> state.copy(
                    streamAlertsState = state.streamAlertsState,
                    showAnyMessageBubbles = event.showMessageBubbles
                ) + Action.UpdateMessageBubblesVisibility(event.showMessageBubbles)
                is UpdateEvent.StreamAlertsToggleUpdated -> {
                    when (val streamAlertsState = state.streamAlertsState) {
                        // A toggle that arrives before loading finishes or after a failed load is
                        // dropped, with no preference write and no tracking call.
                        StreamAlertsState.Loading, StreamAlertsState.LoadSettingsFailed -> state.noAction()
                        is StreamAlertsState.Loaded -> {
                            val updatedSettings = streamAlertsState.messageBubbleSettings
                                    .map {
                                        // Entries are matched by equality with the event's type,
                                        // and every other entry is kept unchanged, so the list
                                        // order stays the same.
                                        if (it.messageBubbleType == event.type) {
                                            it.copy(isToggled = event.isChecked)
                                        } else {
                                            it
                                        }
                                    }

                            // Writing the updated list back keeps the state in line with what the
                            // adapter already shows after the user's tap.
                            state.copy(
                                streamAlertsState = StreamAlertsState.Loaded(updatedSettings)
                            ) + Action.UpdateStreamAlertsSetting(event.type, event.isChecked)
                        }
                    }
                }
            }

    private fun onViewEventReceived(event: MessageBubbleSettingsViewDelegate.Event) {
        when(event) {
            is MessageBubbleSettingsViewDelegate.Event.AllMessageBubblesVisibilityToggled -> stateMachine.pushEvent(
                UpdateEvent.AllMessageBubblesVisibilityToggled(event.showMessageBubbles)
            )

            // A retry goes through the same fetch path, so the list first returns to Loading.
            MessageBubbleSettingsViewDelegate.Event.RetryActivityFilterCategoriesFetchRequested -> fetchFilterCategories()
        }
    }

    /**
     * Each action either seeds the adapter or stores a preference and sends the matching tracking
     * call.
     */
    fun handleActions(action: Action) {
        when (action) {
            is Action.InitializeActivityFeedSettings -> adapterBinder.setMessageBubblesSettings(action.settings)
            is Action.UpdateStreamAlertsSetting -> {
                // The toggle for one alert type is saved by its type, so getMessageBubbleSettings
                // reads it back on the next load.
                broadcastingPrefs.setMessageBubbleToggle(action.type, action.isChecked)
                settingsTracker.trackShowMessageBubbleTypeToggled(action.type, action.isChecked)
            }
            is Action.UpdateMessageBubblesVisibility -> {
                // Only the master flag is written here; the per-type toggles stay as they were.
                broadcastingPrefs.showMessageBubbles = action.showMessageBubbles
                settingsTracker.trackShowMessageBubblesToggled(action.showMessageBubbles)
            }
        }
    }

    private fun fetchFilterCategories() {
        // Loading is pushed before the request starts, so a retry after a failure clears the
        // failed state right away.
        stateMachine.pushEvent(UpdateEvent.FetchActivityFeedSettingsStarted)
        // The call is disposed when the presenter goes inactive, so a late result or error is not
        // pushed after the screen leaves.
        activityFeedApi.getActivityFeedFilterCategories(accountManager.userId.toString())
                .asyncSubscribe(
                        onSuccess = {
                            stateMachine.pushEvent(
                                UpdateEvent.FilterCategoriesFetched(
                                    it
                                )
                            )
                        },
                        onError = {
                            stateMachine.pushEvent(UpdateEvent.FilterCategoriesFetchFailed)
                        },
                        event = DisposeOn.INACTIVE)
    }

    /**
     * Builds the toggle list in a fixed order and takes each toggle's checked value from the
     * stored preference for that alert type.
     */
    private fun getMessageBubbleSettings(filterCategories: List<ActivityFeedFilterCategory>): List<MessageBubbleSettingViewModel> {
        val chatMessagesSetting = listOf(
            MessageBubbleSettingViewModel(
                StreamControlsAlertType.ChatMessages,
                StringResource.fromStringId(R.string.message_bubble_toggle_chat),
                broadcastingPrefs.shouldShowMessageBubblesOfType(StreamControlsAlertType.ChatMessages)
            )
        )

        // Each fetched category becomes one entry, with its display name and an activity feed type
        // built from the category id.
        val activityFeedSettings = filterCategories.map { category ->
            MessageBubbleSettingViewModel(
                    StreamControlsAlertType.ActivityFeedEvent(category.id),
                    category.getDisplayName(),
                    broadcastingPrefs.shouldShowMessageBubblesOfType(
                        StreamControlsAlertType.ActivityFeedEvent(
                            category.id
                        )
                    )
            )
        }

        val mutedMicWarningSetting = listOf(
            MessageBubbleSettingViewModel(
                StreamControlsAlertType.MutedMicWarning,
                StringResource.fromStringId(R.string.muted_mic_warning),
                broadcastingPrefs.shouldShowMessageBubblesOfType(StreamControlsAlertType.MutedMicWarning)
            )
        )

        // With an empty category list the result still holds two entries, chat messages and the
        // muted mic warning.
        return chatMessagesSetting + activityFeedSettings + mutedMicWarningSetting
    }
}
