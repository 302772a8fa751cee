/*
 * Holds the guest star preview screen's state in a state machine and renders the view from it.
 * Callers push participant, preview, connection and texture-view changes through the public update
 * methods, each becoming an Event that processStateUpdates folds into a copied State with no side
 * action. The init block wires up the state machine, rendering on state change and container
 * registration, while show asks the factory to inflate the view.
 */
package tv.twitch.android.feature.gueststar.broadcast.preview

import android.view.TextureView
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState

class GuestStarPreviewPresenter @Inject constructor(
    private val viewDelegateFactory: GuestStarPreviewViewDelegateFactory
) : RxPresenter<GuestStarPreviewPresenter.State, GuestStarPreviewViewDelegate>() {

    /**
     * Starts with no texture view, permissions not granted, not black and white, disconnected, and
     * no creator colour or picture until the first events arrive.
     */
    private val stateMachine: StateMachine<State, Event, PresenterAction> = StateMachine(
        initialState = State(
            previewView = null,
            previewState = PreviewState.PermissionsNotGranted,
            showInBlackAndWhite = false,
            connectionState = StageConnectionState.Disconnected,
            creatorColour = null,
            profilePictureUrl = null
        ),
        processor = this::processStateUpdates
    )

    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * All three participant fields are replaced together, so passing null for the colour or
     * picture URL clears a previously set value.
     */
    fun updateParticipant(showInBlackAndWhite: Boolean, creatorColor: Int?, profilePictureUrl: String?) {
        stateMachine.pushEvent(Event.ParticipantUpdated(showInBlackAndWhite, creatorColor, profilePictureUrl))
    }

    fun updatePreviewState(previewState: PreviewState) {
        stateMachine.pushEvent(Event.PreviewStateUpdated(previewState))
    }

    fun updateConnectionState(state: StageConnectionState) {
        stateMachine.pushEvent(Event.ConnectionStateUpdated(state))
    }

    /**
     * The event takes a non-null view, so once a view is set no event can return previewView to
     * null.
     */
    fun updatePreviewView(previewView: TextureView) {
        stateMachine.pushEvent(Event.PreviewViewUpdated(previewView))
    }

    /**
     * Each branch changes only the fields its event carries and copies the rest; because the when
     * is used as a value over a sealed class, a new Event subclass will not compile without its
     * own branch.
     */
    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, PresenterAction> {
        // A preview-state update keeps the connectionState set by the latest ConnectionStateUpdated.
        val newState = when (event) {
            is Event.ConnectionStateUpdated -> state.copy(connectionState = event.state)
            is Event.ParticipantUpdated -> {
                state.copy(
                    showInBlackAndWhite = event.showInBlackAndWhite,
                    creatorColour = event.creatorColor,
                    profilePictureUrl = event.profilePictureUrl
                )
            }
            is Event.PreviewStateUpdated -> state.copy(previewState = event.previewState)
            is Event.PreviewViewUpdated -> state.copy(previewView = event.previewView)
        }
        // noAction pairs the new state with no PresenterAction, since none of these events
        // triggers a side effect.
        return noAction(newState)
    }

    enum class PreviewState {
        PermissionsNotGranted,
        AudioOnly,
        CameraPreview
    }

    data class State(
        val previewView: TextureView?,
        val previewState: PreviewState,
        val showInBlackAndWhite: Boolean,
        val connectionState: StageConnectionState,
        val creatorColour: Int?,
        val profilePictureUrl: String?
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        data class ConnectionStateUpdated(val state: StageConnectionState) : Event()
        data class ParticipantUpdated(
            val showInBlackAndWhite: Boolean,
            val creatorColor: Int?,
            val profilePictureUrl: String?
        ) : Event()
        data class PreviewStateUpdated(val previewState: PreviewState) : Event()
        data class PreviewViewUpdated(val previewView: TextureView) : Event()
    }

    /**
     * Runs after the stateMachine initializer because Kotlin runs property initializers and init
     * blocks in declaration order; moving this block above that property would register an
     * uninitialized machine.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        registerWithContainer(viewDelegateFactory)
    }
}
