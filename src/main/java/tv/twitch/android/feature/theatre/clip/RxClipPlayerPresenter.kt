/*
 * Drives a shared clip player from two event streams: clip models published by a data provider and
 * this presenter's active flag. Each event goes into a state machine whose processor works out the
 * next State plus optional actions, and the action handler then either initializes the player for
 * a clip or configures it and starts playback. The state remembers the current clip and the active
 * flag, so playback is requested only once a clip is present and the presenter is active, in
 * whichever order the two arrive.
 */
package tv.twitch.android.feature.theatre.clip

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.presenters.ClipPlayerPresenter
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * Rx Presenter to play clips.
 */
class RxClipPlayerPresenter @Inject constructor(
    clipPlayerPresenterHolder: FragmentScopedClipPlayerHolder,
    private val clipModelProvider: DataProvider<ClipModel>,
    private val playerType: VideoRequestPlayerType,
    private val videoQualityPreferences: VideoQualityPreferences
) : RxPresenter<RxClipPlayerPresenter.State, PlayerViewDelegate>() {

    /**
     * The player presenter comes from a fragment-scoped holder; this presenter hands it the view
     * delegate and forwards lifecycle events to it.
     */
    private val clipPlayerPresenter: ClipPlayerPresenter = clipPlayerPresenterHolder.clipPlayerPresenter

    //region PresenterState
    sealed class State : PresenterState {
        /**
         * Both states carry isActive, so the flag survives the move from ClipEmpty to HasClip and
         * decides whether a newly arrived clip plays at once.
         */
        abstract val isActive: Boolean

        data class ClipEmpty(override val isActive: Boolean = false) : State()

        data class HasClip(
            override val isActive: Boolean = false,
            val clipModel: ClipModel
        ) : State()
    }
    //endregion

    //region PresenterAction
    private sealed class Action : PresenterAction {
        data class InitPlayer(val clipModel: ClipModel) : Action()

        data class PlayClip(val clipModel: ClipModel) : Action()
    }
    //endregion

    //region StateUpdateEvent
    private sealed class UpdateEvent : StateUpdateEvent {
        data class ClipModelUpdated(val clipModel: ClipModel) : UpdateEvent()

        data class ActiveStateUpdated(val isActive: Boolean) : UpdateEvent()
    }
    //endregion

    private val stateMachine = StateMachine(
        initialState = State.ClipEmpty(),
        actionHandler = ::processAction,
        processor = ::processStateUpdate
    ).also {
        registerStateMachine(it)
        registerSubPresentersForLifecycleEvents(clipPlayerPresenter)
    }

    override fun attach(viewDelegate: PlayerViewDelegate) {
        super.attach(viewDelegate)
        // The same view delegate is handed to the clip player presenter as well.
        clipPlayerPresenter.attachViewDelegate(viewDelegate)
    }

    /**
     * This block must stay below the stateMachine property, because initializers run in source
     * order and both subscriptions push events into stateMachine.
     */
    init {
        observeClipModelUpdates()
        observeOnActiveState()
    }

    private fun observeClipModelUpdates() {
        clipModelProvider.dataObserver()
            .directSubscribe { clipModel ->
                stateMachine.pushEvent(
                    UpdateEvent.ClipModelUpdated(clipModel)
                )
            }
    }

    /**
     * Example: ClipEmpty(isActive = true) receiving ClipModelUpdated(A) becomes HasClip(true, A)
     * with InitPlayer(A) and then PlayClip(A); ClipEmpty receiving ActiveStateUpdated only records
     * the flag, since there is nothing to play yet.
     */
    private fun processStateUpdate(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (state) {
            is State.ClipEmpty -> {
                when (event) {
                    is UpdateEvent.ClipModelUpdated -> {
                        state.setClip(event.clipModel)
                    }
                    is UpdateEvent.ActiveStateUpdated -> state
                        .copy(isActive = event.isActive)
                        .noAction()
                }
            }
            is State.HasClip -> {
                when (event) {
                    is UpdateEvent.ClipModelUpdated -> {
                        // A clip equal to the current one leaves the state unchanged with no
                        // action, so a re-emitted clip does not reinitialize the player.
                        if (state.clipModel != event.clipModel) {
                            state.setClip(event.clipModel)
                        } else {
                            state.noAction()
                        }
                    }
                    is UpdateEvent.ActiveStateUpdated -> state
                        .setActiveState(event.isActive)
                }
            }
        }
    }

    private fun processAction(action: Action) {
        when (action) {
            is Action.InitPlayer -> {
                // The player starts from position 0 on the clip's default asset, with the stored
                // quality preference.
                clipPlayerPresenter.init(action.clipModel, action.clipModel.defaultAsset, 0, videoQualityPreferences.videoQualityPref)
            }
            is Action.PlayClip -> {
                // The clip carried by PlayClip is not read; playback uses whichever clip the
                // player was last initialized with.
                bindClipAndPlay()
            }
        }
    }

    private fun State.HasClip.setActiveState(isActive: Boolean): StateAndAction<State, Action> {
        val updatedState = this.copy(isActive = isActive)
        // Going inactive only records the flag; no action is emitted.
        return if (updatedState.isActive) {
            updatedState.plus(Action.PlayClip(updatedState.clipModel))
        } else {
            updatedState.noAction()
        }
    }

    private fun State.ClipEmpty.setClip(clipModel: ClipModel): StateAndAction<State, Action> {
        return State.HasClip(isActive = isActive, clipModel = clipModel)
            .plus(Action.InitPlayer(clipModel))
            .plus(if (isActive) Action.PlayClip(clipModel) else null)
    }

    /**
     * Reached only when the clip differs from the current one; copy keeps the current isActive.
     */
    private fun State.HasClip.setClip(clipModel: ClipModel): StateAndAction<State, Action> {
        return this.copy(clipModel = clipModel)
            .plus(Action.InitPlayer(clipModel))
            .plus(if (isActive) Action.PlayClip(clipModel) else null)
    }

    private fun observeOnActiveState() {
        onActiveObserver()
            .directSubscribe { isActive ->
                stateMachine.pushEvent(UpdateEvent.ActiveStateUpdated(isActive))
            }
    }

    private fun bindClipAndPlay() {
        clipPlayerPresenter.setPlayerType(playerType)
        clipPlayerPresenter.setAudioOnlyMode(false)
        clipPlayerPresenter.play(0, videoQualityPreferences.videoQualityPref)
    }
}
