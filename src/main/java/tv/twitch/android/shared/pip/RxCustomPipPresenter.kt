/*
 * Starts a custom picture-in-picture service when asked, but only once the player data it needs is
 * ready. Five streams feed events into one state machine: player mode, selected quality, stream
 * model, channel model and interruptive-ad state. Its processor keeps an InvalidState until
 * quality, stream and channel are all known, no ad is active and the mode is VIDEO_AND_CHAT.
 * maybeEnterPipMode checks the overlay permission and pushes a PipRequested event, and only a
 * Ready state answers it with a StartCustomPip action. The action handler then switches the player
 * mode, starts the service and records an impression.
 */
package tv.twitch.android.shared.pip

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.activities.permissions.PermissionHelperWrapper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.pictureinpicture.pub.PictureInPictureServiceStarter
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.pip.tracker.PictureInPictureTracker
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.VideoQuality
import tv.twitch.android.util.NullableUtils

class RxCustomPipPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val customPipServiceStarter: PictureInPictureServiceStarter,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val playerConfigurationProvider: DataProvider<PlayerConfiguration>,
    private val streamModelProvider: DataProvider<StreamModel>,
    @Named private val channelModelProvider: DataProvider<ChannelModel>,
    private val playerModeProvider: PlayerModeProvider,
    private val playerModeUpdater: DataUpdater<PlayerMode>,
    private val pipTracker: PictureInPictureTracker
) : RxPresenter<RxCustomPipPresenter.State, BaseViewDelegate>(), PipPresenter {
    override fun attachViewContainer(viewDelegate: PlayerViewDelegate) {}

    /**
     * Checks and requests the draw-overlay permission for the activity on behalf of
     * maybeEnterPipMode.
     */
    private val permissionWrapper = PermissionHelperWrapper(activity)
    /**
     * Starts invalid with VIDEO_AND_CHAT and no ad, so only quality, stream model and channel
     * model must arrive before it can become Ready; processStateUpdate handles every event.
     */
    private val stateMachine = StateMachine(
        initialState = State.InvalidState(
            playerMode = PlayerMode.VIDEO_AND_CHAT,
            quality = null,
            streamModel = null,
            channelModel = null,
            isAdActive = false
        ),
        processor = ::processStateUpdate
    )

    /**
     * The action observer is hooked up before the data streams, so it is in place before they
     * start pushing events into the state machine.
     */
    init {
        registerStateMachine(stateMachine)
        observeStateMachineActions()
        observePlayerModeUpdates()
        observeSelectedQualityUpdates()
        observeStreamModelUpdates()
        observeChannelModelUpdates()
        observeAdStateUpdatesUpdates()
    }

    /**
     * Inputs to the state machine: one per observed stream, plus PipRequested from
     * maybeEnterPipMode.
     */
    sealed class StateUpdate : StateUpdateEvent {
        data class PlayerModeUpdated(val playerMode: PlayerMode) : StateUpdate()
        object PipRequested : StateUpdate()
        data class StreamModelUpdated(val streamModel: StreamModel) : StateUpdate()
        data class ChannelModelUpdated(val channelModel: ChannelModel) : StateUpdate()
        data class SelectedQualityUpdated(val quality: VideoQuality) : StateUpdate()
        data class InterruptiveAdStateChanged(val isAdActive: Boolean) : StateUpdate()
    }

    /**
     * InvalidState holds partial data in nullable fields, while Ready holds all three values
     * non-null, which lets the Ready branch build the action without null checks.
     */
    sealed class State : PresenterState {
        data class InvalidState(
            val playerMode: PlayerMode,
            val quality: VideoQuality?,
            val streamModel: StreamModel?,
            val channelModel: ChannelModel?,
            val isAdActive: Boolean
        ) : State()
        /**
         * Only built by maybeConvertToReadyState, which returns early while an ad is active, so
         * isAdActive here is false.
         */
        data class Ready(
            val quality: VideoQuality,
            val streamModel: StreamModel,
            val channelModel: ChannelModel,
            val isAdActive: Boolean
        ) : State()
    }

    /**
     * Side effects the state machine emits; handleAction carries them out.
     */
    sealed class Action : PresenterAction {
        data class StartCustomPip(
            val quality: VideoQuality,
            val streamModel: StreamModel,
            val channelModel: ChannelModel
        ) : Action()
    }

    /**
     * The hide-bottom-sheet request goes out first, and it goes out even when the permission is
     * missing.
     */
    override fun maybeEnterPipMode() {
        theatreCoordinatorRequestUpdater.pushUpdate(TheatreCoordinatorRequest.HideBottomSheetRequested)

        // With permission, the state machine decides whether to start. Without it, the permission
        // is requested and no event is pushed, so nothing here starts picture-in-picture until
        // maybeEnterPipMode is called again.
        if (!permissionWrapper.shouldRequestOverlayPermission()) {
            stateMachine.pushEvent(StateUpdate.PipRequested)
        } else {
            permissionWrapper.requestDrawOverlayPermission()
        }
    }

    /**
     * Maps the picture-in-picture flag to a player mode: true gives PICTURE_IN_PICTURE, false
     * gives VIDEO_AND_CHAT.
     */
    override fun onPipStateChanged(isInPip: Boolean) {
        val playerMode = if (isInPip) {
            PlayerMode.PICTURE_IN_PICTURE
        } else {
            PlayerMode.VIDEO_AND_CHAT
        }

        playerModeUpdater.pushUpdate(playerMode)
    }

    /**
     * Only the quality of each configuration is used, and distinctUntilChanged drops a
     * configuration whose quality equals the previous one, so changes to other settings push no
     * event.
     */
    private fun observeSelectedQualityUpdates() {
        playerConfigurationProvider
            .dataObserver()
            .map { config -> config.quality }
            .distinctUntilChanged()
            .directSubscribe { quality -> stateMachine.pushEvent(StateUpdate.SelectedQualityUpdated(quality)) }
    }

    private fun observeStreamModelUpdates() {
        streamModelProvider
            .dataObserver()
            .directSubscribe { streamModel -> stateMachine.pushEvent(StateUpdate.StreamModelUpdated(streamModel)) }
    }

    private fun observeChannelModelUpdates() {
        channelModelProvider
            .dataObserver()
            .directSubscribe { channelModel -> stateMachine.pushEvent(StateUpdate.ChannelModelUpdated(channelModel)) }
    }

    private fun observeAdStateUpdatesUpdates() {
        theatreAdsStateProvider
            .isInterruptiveAdActive()
            .directSubscribe { isAdActive -> stateMachine.pushEvent(StateUpdate.InterruptiveAdStateChanged(isAdActive)) }
    }

    private fun observePlayerModeUpdates() {
        playerModeProvider
            .playerModeObserver()
            .directSubscribe { playerMode -> stateMachine.pushEvent(StateUpdate.PlayerModeUpdated(playerMode)) }
    }

    /**
     * In InvalidState every data event is stored and readiness is checked again, while
     * PipRequested is dropped rather than queued. In Ready, data updates are copied in, and a
     * change that breaks a readiness rule (a non-regular mode or an active ad) moves back to
     * InvalidState with the data carried over.
     */
    private fun processStateUpdate(state: State, event: StateUpdate): StateAndAction<State, Action> = when (state) {
        is State.InvalidState -> when (event) {
            is StateUpdate.PlayerModeUpdated -> state
                .copy(playerMode = event.playerMode)
                .maybeConvertToReadyState()
                .noAction()
            // A request made before the data is complete is ignored, and a later Ready state will
            // not act on it.
            StateUpdate.PipRequested -> state.noAction()
            is StateUpdate.StreamModelUpdated -> state
                .copy(streamModel = event.streamModel)
                .maybeConvertToReadyState()
                .noAction()
            is StateUpdate.ChannelModelUpdated -> state
                .copy(channelModel = event.channelModel)
                .maybeConvertToReadyState()
                .noAction()
            is StateUpdate.SelectedQualityUpdated -> state
                .copy(quality = event.quality)
                .maybeConvertToReadyState()
                .noAction()
            is StateUpdate.InterruptiveAdStateChanged -> state
                .copy(isAdActive = event.isAdActive)
                .maybeConvertToReadyState()
                .noAction()
        }
        is State.Ready -> when (event) {
            // The only place an action is emitted: the current quality, stream and channel are
            // bundled into StartCustomPip.
            StateUpdate.PipRequested -> {
                state + Action.StartCustomPip(
                    quality = state.quality,
                    streamModel = state.streamModel,
                    channelModel = state.channelModel
                )
            }
            is StateUpdate.StreamModelUpdated -> state.copy(streamModel = event.streamModel).noAction()
            is StateUpdate.ChannelModelUpdated -> state.copy(channelModel = event.channelModel).noAction()
            is StateUpdate.PlayerModeUpdated -> {
                // Example: startCustomPip pushes PICTURE_IN_PICTURE through playerModeUpdater. If
                // that mode comes back through playerModeProvider, this branch makes the state
                // invalid, so a second PipRequested is ignored until the mode returns to
                // VIDEO_AND_CHAT.
                val newState = if (event.playerMode != PlayerMode.VIDEO_AND_CHAT) {
                    State.InvalidState(
                        playerMode = event.playerMode,
                        quality = state.quality,
                        streamModel = state.streamModel,
                        channelModel = state.channelModel,
                        isAdActive = state.isAdActive
                    )
                } else {
                    state
                }
                newState.noAction()
            }
            is StateUpdate.SelectedQualityUpdated -> state.copy(quality = event.quality).noAction()
            is StateUpdate.InterruptiveAdStateChanged -> {
                // An active ad invalidates the state with the mode reset to VIDEO_AND_CHAT, so
                // once the ad ends the readiness check passes again without waiting for a mode
                // event. An ad ending while Ready changes nothing.
                val newState = if (event.isAdActive) {
                    State.InvalidState(
                        playerMode = PlayerMode.VIDEO_AND_CHAT,
                        quality = state.quality,
                        streamModel = state.streamModel,
                        channelModel = state.channelModel,
                        isAdActive = event.isAdActive
                    )
                } else {
                    state
                }
                newState.noAction()
            }
        }
    }

    // Becomes Ready only without an active ad, in the regular player mode and with all data present.
    private fun State.InvalidState.maybeConvertToReadyState(): State {
        // Example: with mode VIDEO_AND_CHAT and no ad, a state with quality and stream set but
        // channel null comes back unchanged; the next ChannelModelUpdated fills the channel and
        // yields Ready.
        if (this.isAdActive || this.playerMode != PlayerMode.VIDEO_AND_CHAT) return this

        // A null result from ifNotNull falls back through the elvis to the unchanged InvalidState.
        return NullableUtils.ifNotNull(this.quality, this.streamModel, this.channelModel) { quality, streamModel, channelModel ->
            State.Ready(
                quality = quality,
                streamModel = streamModel,
                channelModel = channelModel,
                isAdActive = this.isAdActive
            )
        } ?: return this
    }

    /**
     * Each action emitted by the state machine is handled directly inside this subscription.
     */
    private fun observeStateMachineActions() {
        stateMachine.observeActions().directSubscribe { handleAction(it) }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.StartCustomPip -> startCustomPip(
                quality = action.quality,
                streamModel = action.streamModel,
                channelModel = action.channelModel
            )
        }
    }

    /**
     * The player mode is set to PICTURE_IN_PICTURE before the service starts, a null qualityString
     * is sent as "auto", and the impression is tracked after the start call returns.
     */
    private fun startCustomPip(quality: VideoQuality, streamModel: StreamModel, channelModel: ChannelModel) {
        playerModeUpdater.pushUpdate(PlayerMode.PICTURE_IN_PICTURE)

        customPipServiceStarter.start(activity, quality.qualityString ?: "auto", channelModel, streamModel)

        pipTracker.trackPipImpression()
    }
}
