/*
 * Presenter for the bottom player control overlay. It holds one State, which changes only through
 * the stateUpdater reducer, updatePresenterState. Updates come from three places: public calls
 * from the host, clicks from the view delegate, and provider streams (overlay view model, viewer
 * count, cast status, theatre view state) that are subscribed through
 * onActiveAndAttachedObservable. Each state change is mapped to the delegate's render state and
 * rendered when it differs from the last one. A click turns into tracking calls, preference
 * writes, a local state update and outgoing events, sent on viewEventDispatcher, on
 * playerOverlayEventUpdater, or on both.
 */
package tv.twitch.android.shared.player.overlay

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.chromecast.CastSessionStatus
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.util.CoreDateUtil

/**
 * videoType decides whether live viewer counts are subscribed at all. theatreViewStateProvider
 * feeds three separate state streams, and the two DataUpdater parameters carry events and player
 * mode changes out of this presenter.
 */
class RxBottomPlayerControlOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience,
    private val playerOverlayTracker: PlayerOverlayTracker,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val coreDateUtil: CoreDateUtil,
    private val videoType: VideoType,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
    private val overlayViewModelProvider: DataProvider<BottomPlayerOverlayViewModel>,
    @Named private val channelModelProvider: DataProvider<ChannelModel>,
    private val playerOverlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val castSessionStatusProvider: DataProvider<CastSessionStatus>,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    private val playerModeUpdater: DataUpdater<PlayerMode>,
    private val oneChatExperiment: OneChatExperiment
) : RxPresenter<RxBottomPlayerControlOverlayPresenter.State, RxBottomPlayerControlOverlayViewDelegate>() {


    private var viewDelegate: RxBottomPlayerControlOverlayViewDelegate? = null
    /**
     * The initial state is built from the stored preferences and the current orientation. The
     * expand-video button starts visible only in landscape with a chat mode whose chat is visible.
     * The tooltip flag is computed once here by shouldShowTooltip, which runs during field
     * initialization and uses only constructor parameters.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        State(
            viewModel = BottomPlayerOverlayViewModel(null, null),
            isExpandVideoVisible = experience.isLandscapeMode(activity) && theatreLayoutPreferences.getLandscapeChatMode(
                oneChatExperiment.isEnabled()
            ).isLandscapeChatVisible(),
            isVideoExpanded = theatreLayoutPreferences.isVideoExpanded,
            landscapeChatMode = theatreLayoutPreferences.getLandscapeChatMode(oneChatExperiment.isEnabled()),
            playbackPositionText = null,
            isChatVisibilityToggleVisible = experience.isLandscapeMode(activity),
            isPlayerModeSwitchVisible = false,
            playerModeLabel = StringResource.fromEmpty(),
            isRotateButtonVisible = true,
            isTooltipVisible = shouldShowTooltip()
        )
    ) {
        // Every pushStateUpdate reaches this function, so all state changes go through one when
        // expression in updatePresenterState.
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return updatePresenterState(currentState, updateEvent)
        }
    }
    private val viewEventDispatcher: EventDispatcher<RxPlayerOverlayEvent> = EventDispatcher()

    init {
        // The updater is registered before any subscription below is set up to push updates into
        // it.
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()

        observeBottomPlayerViewModelUpdates()
        subscribeToLiveViewerCountUpdates()
        observerTheatreViewUpdates()
        observeCastConnected()

        // When a transition leaves the tooltip visible, the chat-mode tooltip preference is stored
        // as shown. After that, shouldShowTooltip returns false, so the tooltip cannot be shown
        // again while that preference stays set. Any later transition that keeps the tooltip
        // visible rewrites the same true value.
        directSubscribe(stateUpdater.sideEffectObserver) { transition ->
            when {
                transition.newState.isTooltipVisible -> {
                    theatreLayoutPreferences.chatModeButtonTooltipShown = true
                }
            }
        }
    }

    /**
     * nextLandscapeChatMode is worked out again from the current mode on each emission, using the
     * experiment flag and every LandscapeChatMode value. distinctUntilChanged compares the whole
     * delegate and render-state pair, so a state change that yields an equal render state does not
     * call render again.
     */
    private fun renderViewOnStateChange() = directSubscribe(
        viewAndStateObserver()
            .map { (viewDelegate, state) ->
                viewDelegate to RxBottomPlayerControlOverlayViewDelegate.State(
                    viewModel = state.viewModel,
                    isExpandVideoVisible = state.isExpandVideoVisible,
                    isVideoExpanded = state.isVideoExpanded,
                    nextLandscapeChatMode = state.landscapeChatMode.nextChatMode(
                        oneChatExperiment.isEnabled(),
                        LandscapeChatMode.values().toList()
                    ),
                    playbackPositionText = state.playbackPositionText,
                    isChatVisibilityToggleVisible = state.isChatVisibilityToggleVisible,
                    isPlayerModeSwitchVisible = state.isPlayerModeSwitchVisible,
                    playerModeLabel = state.playerModeLabel,
                    isRotateButtonVisible = state.isRotateButtonVisible,
                    isTooltipVisible = state.isTooltipVisible
                )
            }
            .distinctUntilChanged()
    ) { (viewDelegate, renderState) -> viewDelegate.render(renderState) }

    /**
     * The event subscription is disposed when the view detaches, so each attach gets exactly one
     * live click handler, even across repeated attaches.
     */
    override fun attach(viewDelegate: RxBottomPlayerControlOverlayViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { onViewEventReceived(it) }

        this.viewDelegate = viewDelegate
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Orientation is read again here because the reducer uses the event's flag to recompute
        // the expand-video and chat-toggle visibility.
        stateUpdater.pushStateUpdate(UpdateEvent.ConfigurationChanged(experience.isLandscapeMode(activity)))
    }

    fun updateViewModel(viewModel: BottomPlayerOverlayViewModel) {
        stateUpdater.pushStateUpdate(UpdateEvent.ViewModelUpdated(viewModel))
    }

    fun updateViewerCount(viewerCount: Int) {
        stateUpdater.pushStateUpdate(UpdateEvent.ViewerCountUpdated(viewerCount))
    }

    /**
     * This host-driven path persists the mode before updating state. Unlike a click on the view,
     * it sends no tracking call and no outgoing event.
     */
    fun setLandscapeChatMode(mode: LandscapeChatMode) {
        theatreLayoutPreferences.setLandscapeChatMode(mode)
        stateUpdater.pushStateUpdate(UpdateEvent.LandscapeChatModeChanged(mode))
    }

    /**
     * Formatting is left to the reducer. Both second counts go through
     * coreDateUtil.convertSecondsToHMS and are placed into the watch-party progress label.
     */
    fun updatePlaybackPosition(currentPositionSeconds: Long, endPositionSeconds: Long) {
        stateUpdater.pushStateUpdate(
            UpdateEvent.PlaybackPositionUpdated(
                currentPositionSeconds,
                endPositionSeconds
            )
        )
    }

    fun hidePlaybackPosition() {
        stateUpdater.pushStateUpdate(UpdateEvent.PlaybackPositionHidden)
    }

    /**
     * Only onViewEventReceived pushes into this stream, so every event a subscriber sees comes
     * from a user click.
     */
    fun viewEventObserver(): Flowable<RxPlayerOverlayEvent> = viewEventDispatcher.eventObserver()

    /**
     * A chain of type checks where each branch returns. A delegate event that matches no branch is
     * ignored. For rotate, the tracking action is picked before toggleOrientation runs, so it
     * reflects the orientation at click time: portrait gives "expand_full_screen", landscape gives
     * "shrink_from_full_screen".
     */
    private fun onViewEventReceived(event: RxBottomPlayerControlOverlayViewDelegate.Event) {
        if (event is RxBottomPlayerControlOverlayViewDelegate.Event.RotateClicked) {
            val rotateAction =
                if (experience.isPortraitMode(activity)) "expand_full_screen" else "shrink_from_full_screen"
            playerOverlayTracker.trackPlayerButtonClicked(rotateAction)
            experience.toggleOrientation(activity)
            viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.OrientationChanged)
            return
        }

        if (event is RxBottomPlayerControlOverlayViewDelegate.Event.LandscapeChatModeChanged) {
            val itemName = playerOverlayTracker.getItemNameForLandscapeChatMode(event.mode)
            // The cell name comes from the stored mode before setLandscapeChatMode overwrites it
            // below. The tracked click therefore records the previous mode as the cell and the
            // newly chosen mode as the item. Moving the write above this line would make both
            // names come from the new mode.
            val cellName = playerOverlayTracker.getCellNameForLandscapeChatMode(
                theatreLayoutPreferences.getLandscapeChatMode(
                    oneChatExperiment.isEnabled()
                )
            )
            playerOverlayTracker.trackPlayerButtonClicked(
                itemName = itemName,
                cellName = cellName
            )

            theatreLayoutPreferences.setLandscapeChatMode(event.mode)
            stateUpdater.pushStateUpdate(UpdateEvent.LandscapeChatModeChanged(event.mode))
            // The mode change goes to both outgoing channels: the shared updater and this
            // presenter's own event stream.
            playerOverlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.LandscapeChatModeChanged(event.mode))
            viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.LandscapeChatModeChanged(event.mode))
            return
        }

        if (event is RxBottomPlayerControlOverlayViewDelegate.Event.VideoLayoutChanged) {
            theatreLayoutPreferences.isVideoExpanded = event.isExpanded
            viewEventDispatcher.pushEvent(RxPlayerOverlayEvent.VideoLayoutChanged(event.isExpanded))
            // An expanded layout is tracked as disabling letterbox mode, and a collapsed one as
            // enabling it.
            playerOverlayTracker.trackPlayerButtonClicked(if (event.isExpanded) "disable_letterbox_mode" else "enable_letterbox_mode")
            stateUpdater.pushStateUpdate(UpdateEvent.VideoLayoutChanged(event.isExpanded))
            playerOverlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.VideoLayoutChanged(event.isExpanded))
            return
        }

        if (event is RxBottomPlayerControlOverlayViewDelegate.Event.ViewCountClicked) {
            // The same event object is sent to both channels, with no tracking or state change.
            RxPlayerOverlayEvent.ViewCountClicked.also {
                viewEventDispatcher.pushEvent(it)
                playerOverlayEventUpdater.pushUpdate(it)
            }
            return
        }

        if (event is RxBottomPlayerControlOverlayViewDelegate.Event.PlayerModeSwitchClicked) {
            // Whatever the current mode, the switch always asks for VIDEO_AND_CHAT. The state then
            // follows when the theatre view state reports the new player mode.
            playerModeUpdater.pushUpdate(PlayerMode.VIDEO_AND_CHAT)
            return
        }

        // Stats clicks go only to playerOverlayEventUpdater, not to viewEventDispatcher, so
        // subscribers of viewEventObserver never see them.
        if (event == RxBottomPlayerControlOverlayViewDelegate.Event.VideoStatsClicked) {
            playerOverlayEventUpdater.pushUpdate(RxPlayerOverlayEvent.VideoStatsClicked)
            return
        }
    }

    /**
     * This can only show the tooltip. When the conditions fail it pushes nothing, so it never
     * hides a visible tooltip.
     */
    fun maybeShowTooltip() {
        if (shouldShowTooltip()) {
            stateUpdater.pushStateUpdate(UpdateEvent.UpdateTooltipVisibility(true))
        }
    }

    fun hideTooltip() {
        stateUpdater.pushStateUpdate(UpdateEvent.UpdateTooltipVisibility(false))
    }

    /**
     * All three must hold. For example, if the settings tooltip was shown and the chat-mode
     * tooltip was not, but the device is in portrait, the result is false.
     */
    private fun shouldShowTooltip(): Boolean {
        return theatreLayoutPreferences.settingsTooltipShown &&
                !theatreLayoutPreferences.chatModeButtonTooltipShown &&
                experience.isLandscapeMode(activity)
    }

    /**
     * Most branches copy the state and change one field. For a viewer count, only viewerCount
     * changes inside the current view model and its other fields are kept. For a chat mode change,
     * the expand-video button shows only in landscape with Column mode. The same Column rule
     * applies on a configuration change, using the event's orientation flag.
     */
    private fun updatePresenterState(state: State, event: UpdateEvent): State {
        return when (event) {
            is UpdateEvent.ViewModelUpdated -> state.copy(viewModel = event.viewModel)
            is UpdateEvent.ViewerCountUpdated -> state.copy(viewModel = state.viewModel.copy(viewerCount = event.viewerCount))
            is UpdateEvent.LandscapeChatModeChanged -> state.copy(
                isExpandVideoVisible = experience.isLandscapeMode(activity) && event.mode == LandscapeChatMode.Column,
                landscapeChatMode = event.mode
            )
            is UpdateEvent.ConfigurationChanged -> state.copy(
                isExpandVideoVisible = event.isLandscape && state.landscapeChatMode == LandscapeChatMode.Column,
                isChatVisibilityToggleVisible = event.isLandscape
            )
            is UpdateEvent.PlaybackPositionUpdated -> state.copy(
                playbackPositionText = activity.getString(
                    R.string.watch_party_progress_duration_label,
                    coreDateUtil.convertSecondsToHMS(event.currentPositionSeconds),
                    coreDateUtil.convertSecondsToHMS(event.endPositionSeconds)
                )
            )
            // PlaybackPositionHidden has no payload, so it is matched by value. Clearing the text
            // to null is how the position label gets hidden.
            UpdateEvent.PlaybackPositionHidden -> state.copy(playbackPositionText = null)
            is UpdateEvent.VideoLayoutChanged -> state.copy(isVideoExpanded = event.isExpanded)
            is UpdateEvent.PlayerModeChanged -> processPlayerModeChange(event.playerMode, state)
            is UpdateEvent.UpdateTooltipVisibility -> state.copy(isTooltipVisible = event.isVisible)
            is UpdateEvent.CastConnected -> processCastConnected(event.castDeviceName, state)
        }
    }

    /**
     * AUDIO_AND_CHAT and CHAT_ONLY show the mode switch, hide rotate and set a mode label.
     * CHROMECAST hides both buttons but keeps the existing label, which can be the device text set
     * by processCastConnected. Any other mode shows rotate and clears the label.
     */
    private fun processPlayerModeChange(playerMode: PlayerMode, state: State): State {
        val (isPlayerModeSwitchVisible, isRotateVisible, playerModeLabel) = when (playerMode) {
            PlayerMode.AUDIO_AND_CHAT -> Triple(
                true, false,
                StringResource.fromStringId(R.string.audio_only_label)
            )
            PlayerMode.CHAT_ONLY -> Triple(
                true, false,
                StringResource.fromStringId(R.string.chat_only_label)
            )
            PlayerMode.CHROMECAST -> Triple(false, false, state.playerModeLabel)
            else -> Triple(false, true, StringResource.fromEmpty())
        }
        return state.copy(
            isPlayerModeSwitchVisible = isPlayerModeSwitchVisible,
            isRotateButtonVisible = isRotateVisible,
            playerModeLabel = playerModeLabel
        )
    }

    /**
     * An empty device name returns the state unchanged. Otherwise both buttons are hidden and the
     * label shows the cast text with the device name on a new line.
     */
    private fun processCastConnected(castDeviceName: String, state: State) =
        if (castDeviceName.isNotEmpty()) {
            state.copy(
                isPlayerModeSwitchVisible = false,
                playerModeLabel = StringResource.fromStringId(
                    R.string.chromecast_playing_text,
                    "\n$castDeviceName"
                ),
                isRotateButtonVisible = false
            )
        } else {
            state
        }

    /**
     * Each emission of onActiveAndAttachedObservable replaces the previous provider subscription,
     * and every emitted model replaces the whole view model in the state.
     */
    private fun observeBottomPlayerViewModelUpdates() {
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(overlayViewModelProvider.dataObserver())
        ) { bottomPlayerOverlayItemModel ->
            updateViewModel(
                bottomPlayerOverlayItemModel
            )
        }
    }

    private fun subscribeToLiveViewerCountUpdates() {
        // Only live video gets this subscription. switchMap drops the count stream of the previous
        // channel whenever a new channel model arrives, and the channel id is passed to pub-sub as
        // a string.
        if (videoType == VideoType.LIVE) {
            directSubscribe(
                onActiveAndAttachedObservable()
                    .switchMapFlowable(
                        channelModelProvider.dataObserver().switchMap { channelModel ->
                            streamUpdatePubSubClient.streamViewerCountUpdates(channelModel.id.toString())
                        }
                    )
            ) { count -> updateViewerCount(count) }
        }
    }

    /**
     * Only Connected statuses get through, so a disconnect does not reset the label here. That
     * reset happens when a later PlayerModeChanged carries a mode other than CHROMECAST.
     */
    private fun observeCastConnected() {
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(
                    castSessionStatusProvider.dataObserver()
                        .ofType(CastSessionStatus.Connected::class.java)
                        .map { sessionStatus -> sessionStatus.castDeviceName }
                )
        ) { castDeviceName -> stateUpdater.pushStateUpdate(UpdateEvent.CastConnected(castDeviceName)) }
    }

    /**
     * The three subscriptions read the same provider. The first two push only when their derived
     * field changes. The layout flag comes from whether chat overlays the player in landscape.
     */
    private fun observerTheatreViewUpdates() {
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(
                    theatreViewStateProvider.dataObserver()
                        .map { theatreViewState ->
                            theatreViewState.chatViewModel.overlaysPlayerInLandscape
                        }
                        .distinctUntilChanged()
                )
        ) { isExpanded ->
            stateUpdater.pushStateUpdate(
                UpdateEvent.VideoLayoutChanged(isExpanded)
            )
        }

        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(
                    theatreViewStateProvider.dataObserver()
                        .map { it.chatViewModel.landscapeChatMode }
                        .distinctUntilChanged()
                )
        ) { chatMode ->
            stateUpdater.pushStateUpdate(UpdateEvent.LandscapeChatModeChanged(chatMode))
        }

        // Here distinctUntilChanged compares the whole theatre view state. Any change in it
        // therefore pushes PlayerModeChanged again, even when playerMode is unchanged, and that
        // event maps to the same fields each time.
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(
                    theatreViewStateProvider.dataObserver()
                        .distinctUntilChanged()
                )
        ) { theatreViewState -> stateUpdater.pushStateUpdate(UpdateEvent.PlayerModeChanged(theatreViewState.playerMode)) }
    }

    /**
     * These are all the inputs the reducer accepts. Adding a subtype forces a new branch in
     * updatePresenterState, because its when expression covers every case.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ViewModelUpdated(val viewModel: BottomPlayerOverlayViewModel) : UpdateEvent()
        data class ViewerCountUpdated(val viewerCount: Int) : UpdateEvent()
        data class LandscapeChatModeChanged(val mode: LandscapeChatMode) : UpdateEvent()
        data class ConfigurationChanged(val isLandscape: Boolean) : UpdateEvent()
        data class PlaybackPositionUpdated(
            val currentPositionSeconds: Long,
            val endPositionSeconds: Long
        ) : UpdateEvent()

        /**
         * A plain object, because hiding the position needs no data.
         */
        object PlaybackPositionHidden : UpdateEvent()
        data class VideoLayoutChanged(val isExpanded: Boolean) : UpdateEvent()
        data class PlayerModeChanged(val playerMode: PlayerMode) : UpdateEvent()
        data class UpdateTooltipVisibility(val isVisible: Boolean) : UpdateEvent()
        data class CastConnected(val castDeviceName: String) : UpdateEvent()
    }

    /**
     * This presenter state is kept apart from the delegate's render state. It stores the current
     * landscape chat mode, while the render mapping turns that into the next mode to offer.
     */
    data class State(
        val viewModel: BottomPlayerOverlayViewModel,
        val isExpandVideoVisible: Boolean,
        val isVideoExpanded: Boolean,
        val landscapeChatMode: LandscapeChatMode,
        val playbackPositionText: String?,
        val isChatVisibilityToggleVisible: Boolean,
        val isPlayerModeSwitchVisible: Boolean,
        val playerModeLabel: StringResource,
        val isRotateButtonVisible: Boolean,
        val isTooltipVisible: Boolean
    ) : PresenterState, ViewDelegateState
}
