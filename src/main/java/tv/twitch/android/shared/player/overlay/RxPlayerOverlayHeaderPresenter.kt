/*
 * Presents the player overlay header: it keeps a state of the header view model, overlay mode and
 * settings tooltip visibility, and re-renders the view when that state changes. View-model updates
 * come from callers or from the injected provider, gated on the presenter being active and
 * attached; mode and tooltip changes come only from callers. View clicks are mostly tracked, then
 * forwarded to a local event stream, the shared overlay event updater, or a theatre coordinator
 * request. The tooltip is meant to show once: when a state with Expanded mode and a visible
 * tooltip is emitted, a preference is set, so shouldShowTooltip then returns false.
 */
package tv.twitch.android.shared.player.overlay

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayHeaderViewDelegate.Event
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.theatre.data.pub.model.MinimizeUiInteraction
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent

class RxPlayerOverlayHeaderPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience,
    private val playerOverlayTracker: PlayerOverlayTracker,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorEvent>,
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val viewModelProvider: DataProvider<PlayerOverlayHeaderViewModel>,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val oneChatExperiment: OneChatExperiment,
) : RxPresenter<RxPlayerOverlayHeaderPresenter.State, RxPlayerOverlayHeaderViewDelegate>() {

    private val viewEventDispatcher = EventDispatcher<RxPlayerOverlayEvent>()

    /**
     * The starting model has every flag false and null, and mode is Hidden. Tooltip visibility is
     * computed once at construction, from the preference, landscape mode and the experiment.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        initialState = State(
            viewModel = PlayerOverlayHeaderViewModel.PlayerOverlayOptions(false, null, false, false, false, false, false),
            mode = PlayerOverlayMode.Hidden,
            isTooltipVisible = shouldShowTooltip(),
        )) {
        // Each event replaces exactly one field and keeps the other two from the current state.
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (updateEvent) {
                is UpdateEvent.ViewModelUpdated -> currentState.copy(viewModel = updateEvent.viewModel)
                is UpdateEvent.OverlayModeChanged -> currentState.copy(mode = updateEvent.mode)
                is UpdateEvent.UpdateTooltipVisibility -> currentState.copy(isTooltipVisible = updateEvent.isVisible)
            }
        }
    }

    /**
     * The updater is registered first because the view-model subscription pushes into it and
     * rendering reads from it.
     */
    init {
        registerStateUpdater(stateUpdater)
        observeViewModelUpdates()
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: RxPlayerOverlayHeaderViewDelegate) {
        super.attach(viewDelegate)

        // Both subscriptions are disposed on view detach, so each attach subscribes them again for
        // the new view delegate.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            onViewEventReceived(it)
        }

        // The preference is set only when both conditions hold. For example, a visible tooltip
        // while mode is Hidden does not mark it as shown, so it can still be offered later.
        directSubscribe(stateUpdater.sideEffectObserver, DisposeOn.VIEW_DETACHED) {
            if (it.newState.mode == PlayerOverlayMode.Expanded && it.newState.isTooltipVisible) {
                theatreLayoutPreferences.settingsTooltipShown = true
            }
        }
    }

    /**
     * When shouldShowTooltip is false, no state update is pushed and false is returned. Otherwise,
     * visibility is set to true and the call returns true.
     */
    fun maybeShowTooltip(): Boolean {
        return if (shouldShowTooltip()) {
            stateUpdater.pushStateUpdate(UpdateEvent.UpdateTooltipVisibility(true))
            true
        } else false
    }

    /**
     * There is no condition here; false is pushed even if the tooltip is already hidden.
     */
    fun hideTooltip() {
        stateUpdater.pushStateUpdate(UpdateEvent.UpdateTooltipVisibility(false))
    }

    /**
     * Only events pushed to viewEventDispatcher appear here, so CreateClipClicked never reaches
     * these subscribers.
     */
    fun viewEventObserver(): Flowable<RxPlayerOverlayEvent> {
        return viewEventDispatcher.eventObserver()
    }

    fun updateHeaderViewModel(viewModel: PlayerOverlayHeaderViewModel) {
        stateUpdater.pushStateUpdate(UpdateEvent.ViewModelUpdated(viewModel))
    }

    fun updatePlayerOverlayMode(mode: PlayerOverlayMode) {
        stateUpdater.pushStateUpdate(UpdateEvent.OverlayModeChanged(mode))
    }

    /**
     * Routing differs per button. Settings and Share go to both streams, Create Clip goes only to
     * the shared updater, and Info and Audio Settings go only to the local dispatcher.
     */
    private fun onViewEventReceived(event: Event) {
        when (event) {
            is Event.SettingsClicked -> {
                playerOverlayTracker.trackPlayerButtonClicked("player_settings_button")
                viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.StreamSettingsClicked)
                overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.StreamSettingsClicked)
            }
            is Event.ShareClicked -> {
                playerOverlayTracker.trackPlayerButtonClicked("share_button")
                viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.ShareButtonClicked)
                overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.ShareButtonClicked)
            }
            is Event.MinimizePlayerClicked -> {
                // Minimize is the one click that is not tracked. Outside the local stream, it is
                // sent to the theatre coordinator as a request tagged as a button tap.
                viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.MinimizePlayerClicked)
                theatreCoordinatorRequestUpdater.pushUpdate(
                    TheatreCoordinatorEvent.MinimizePlayerRequested(MinimizeUiInteraction.BUTTON_TAP)
                )
            }
            is Event.CreateClipClicked -> {
                playerOverlayTracker.trackPlayerButtonClicked("clip_button")
                overlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.CreateClipClicked)
            }
            is Event.InfoClicked -> {
                playerOverlayTracker.trackPlayerButtonClicked("content_info_button")
                viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.InfoButtonClicked)
            }
            is Event.AudioSettingsClicked -> {
                playerOverlayTracker.trackPlayerButtonClicked("audio_settings_button")
                viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.AudioSettingsClicked)
            }
        }
    }

    /**
     * Provider updates take the same path as updateHeaderViewModel, so whichever arrives last
     * determines the rendered model.
     */
    private fun observeViewModelUpdates() {
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(
                    viewModelProvider
                        .dataObserver()
                )
        ) {
            stateUpdater.pushStateUpdate(UpdateEvent.ViewModelUpdated(it))
        }
    }

    /**
     * All three conditions must hold. Once settingsTooltipShown is true, this returns false
     * whatever the orientation or experiment.
     */
    private fun shouldShowTooltip(): Boolean {
        return !theatreLayoutPreferences.settingsTooltipShown
            && experience.isLandscapeMode(activity)
            && oneChatExperiment.isEnabled()
    }

    /**
     * These are the only inputs to the reducer above; every state change goes through one of them.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ViewModelUpdated(val viewModel: PlayerOverlayHeaderViewModel) : UpdateEvent()
        data class OverlayModeChanged(val mode: PlayerOverlayMode) : UpdateEvent()
        data class UpdateTooltipVisibility(val isVisible: Boolean) : UpdateEvent()
    }

    /**
     * This is both the presenter state and what the view delegate renders, so a new field here
     * must also be handled in the reducer.
     */
    data class State(
        val viewModel: PlayerOverlayHeaderViewModel,
        val mode: PlayerOverlayMode,
        val isTooltipVisible: Boolean,
    ) : PresenterState, ViewDelegateState
}
