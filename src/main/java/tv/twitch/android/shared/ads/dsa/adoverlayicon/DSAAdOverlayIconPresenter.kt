/*
 * Drives an ad overlay icon through a state machine. showIcon, hideIcon and view events all push
 * events into one processor that moves between Inactive, Active and Error. A click while Active
 * emits a ShowDSAWrapper action; the next URL input then opens the dialog through the router, and
 * the click is tracked. The view is inflated or detached only when the state's class changes.
 * Switching to any of the listed player modes dismisses the dialog, and a dismissal that reports
 * an error moves the state to Error.
 */
package tv.twitch.android.shared.ads.dsa.adoverlayicon

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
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
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouter
import tv.twitch.android.shared.ads.dsa.input.DSAUrlInputProvider
import tv.twitch.android.shared.ads.tracking.dsa.DSAIconTracker
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

abstract class DSAAdOverlayIconPresenter(
    viewFactory: DSAAdOverlayIconViewDelegate.Factory,
    private val adOverlayIconRouter: DSADialogRouter,
    private val dsaUrlInputProvider: DSAUrlInputProvider,
    private val dsaIconTracker: DSAIconTracker,
    private val playerModeProvider: PlayerModeProvider
) : RxPresenter<DSAAdOverlayIconPresenter.State, DSAAdOverlayIconViewDelegate>() {
    sealed class State : PresenterState, ViewDelegateState {
        data class Active(
            @StyleRes val dsaTextStyle: Int,
            @DimenRes val dsaTextSizeId: Int
        ) : State()

        object Inactive : State()
        object Error : State()
    }

    sealed class Event : ViewDelegateEvent, StateUpdateEvent {
        data class ShowIcon(
            @StyleRes val dsaTextStyle: Int,
            @DimenRes val dsaTextSizeId: Int
        ) : Event()

        object HideIcon : Event()
        object OnDSAInfoClicked : Event()
        object OnDSAError : Event()
    }

    sealed class Action : PresenterAction {
        object ShowDSAWrapper : Action()
    }

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive,
        actionHandler = { action ->
            when (action) {
                // Handled by observeUrlInputAndShowWrapper
                is Action.ShowDSAWrapper -> Unit
            }
        },
        processor = { currentState: State, event: Event ->
            when (event) {
                // Clicks produce the action only while Active; in Inactive or Error they are
                // dropped, so a hidden or failed icon cannot open the dialog.
                Event.OnDSAInfoClicked -> when (currentState) {
                    is State.Active -> {
                        currentState.plus(Action.ShowDSAWrapper)
                    }
                    State.Inactive,
                    State.Error -> {
                        noAction(currentState)
                    }
                }
                // Hiding only leaves Active, so Error stays Error until a ShowIcon arrives.
                Event.HideIcon -> when (currentState) {
                    is State.Active -> noAction(State.Inactive)
                    State.Inactive,
                    State.Error -> noAction(currentState)
                }
                is Event.ShowIcon -> when (currentState) {
                    is State.Active -> noAction(
                        currentState.copy(
                            dsaTextStyle = event.dsaTextStyle,
                            dsaTextSizeId = event.dsaTextSizeId
                        )
                    )
                    // ShowIcon from Inactive or Error builds a fresh Active, so showing the icon
                    // again is the way out of Error.
                    State.Inactive,
                    State.Error -> noAction(
                        State.Active(
                            dsaTextStyle = event.dsaTextStyle,
                            dsaTextSizeId = event.dsaTextSizeId
                        )
                    )
                }
                // Any state, Inactive included, goes to Error here.
                Event.OnDSAError -> noAction(State.Error)
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        attachAndDetachView(viewFactory)
        // View events go straight into the state machine, so a view-emitted OnDSAInfoClicked
        // reaches the same processor as the public methods.
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
        observeUrlInputAndShowWrapper()
        dismissDSADialogOnPlayerModeChange()
    }

    private fun dismissDSADialogOnPlayerModeChange() {
        playerModeProvider.playerModeObserver().directSubscribe {
            when (it) {
                // Only these modes dismiss the dialog; every other mode leaves an open dialog as
                // it is.
                PlayerMode.AUDIO_AND_CHAT,
                PlayerMode.CHAT_ONLY,
                PlayerMode.CHROMECAST,
                PlayerMode.MINIMIZED,
                PlayerMode.MINIMIZED_AUDIO_ONLY,
                PlayerMode.MINIMIZED_CHAT_ONLY,
                PlayerMode.PICTURE_IN_PICTURE -> {
                    adOverlayIconRouter.dismissDSAWrapper()
                }
                else -> {}
            }
        }
    }

    private fun observeUrlInputAndShowWrapper() {
        val showRequests = stateMachine
            .observeActions()
            .ofType(Action.ShowDSAWrapper::class.java)
        // For each accepted click, only the next URL input is taken. switchMap drops a pending
        // wait when a newer click arrives, so one burst of clicks opens at most one dialog.
        val urlInputs = showRequests.switchMap {
            dsaUrlInputProvider
                .observeDSAUrlInput()
                .take(1)
        }
        urlInputs.directSubscribe { input ->
            dsaUrlInputProvider.onDSAViewShown()
            // onDialogDismissed is handed to the router as the callback, so the provider is told
            // the view is hidden and errors reach the state machine.
            adOverlayIconRouter.showDSAWrapper(input, ::onDialogDismissed)
            dsaIconTracker.trackDSAIconClick(input.ad)
        }
    }

    private fun attachAndDetachView(viewFactory: DSAAdOverlayIconViewDelegate.Factory) {
        // States are compared by class only. A ShowIcon that restyles an existing Active does not
        // re-inflate the view; only a move between Active and Inactive does.
        val states = stateObserver().distinctUntilChanged { t1, t2 ->
            t1.javaClass == t2.javaClass
        }
        states.directSubscribe { state ->
            when (state) {
                is State.Active -> viewFactory.inflate()
                is State.Inactive -> viewFactory.detach()
                // The view is left alone here. For example, Active to Error keeps the inflated
                // icon, and a later Error to Inactive never happens because HideIcon ignores
                // Error.
                State.Error -> {
                    // The view is left as it is
                }
            }
        }
    }

    /**
     * Defaults to style 0 and the font_small_new dimension. Calling it again while Active only
     * replaces these two values.
     */
    fun showIcon(
        @StyleRes dsaTextStyle: Int = 0,
        @DimenRes dsaTextSizeId: Int = R.dimen.font_small_new
    ) {
        stateMachine.pushEvent(Event.ShowIcon(dsaTextStyle = dsaTextStyle, dsaTextSizeId = dsaTextSizeId))
    }

    fun hideIcon() {
        stateMachine.pushEvent(Event.HideIcon)
    }

    /**
     * Emits once for every click accepted while Active, whether or not a URL input ever arrives to
     * open the dialog.
     */
    fun observeClickEvents(): Flowable<Unit> {
        return stateMachine
            .observeActions()
            .filter { it is Action.ShowDSAWrapper }
            .map { Unit }
    }

    /**
     * The provider is told the view is hidden on every dismissal; only an error result changes the
     * state.
     */
    private fun onDialogDismissed(hasError: Boolean) {
        dsaUrlInputProvider.onDSAViewHidden()
        if (hasError) stateMachine.pushEvent(Event.OnDSAError)
    }
}
