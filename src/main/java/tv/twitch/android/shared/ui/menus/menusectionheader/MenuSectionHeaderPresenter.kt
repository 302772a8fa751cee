/*
 * Drives a menu section header that shows an optional title and subtitle. Calling show asks the
 * factory to inflate the view, then pushes a Shown event into the state machine. The state machine
 * swaps in a new state built from the two strings and emits no action. The renderViewOnStateChange
 * hook then passes each new state to the view delegate.
 */
package tv.twitch.android.shared.ui.menus.menusectionheader

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource

class MenuSectionHeaderPresenter @Inject constructor(
    private val viewDelegateFactory: MenuSectionHeaderViewDelegateFactory
) : RxPresenter<MenuSectionHeaderPresenter.State, MenuSectionHeaderViewDelegate>() {

    data class State(
        val title: StringResource?,
        val subtitle: StringResource?
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        data class Shown(
            val title: StringResource?,
            val subtitle: StringResource?
        ) : Event()
    }

    /**
     * The processor ignores the previous state, so each Shown event replaces both fields; for
     * example, show(a) after show(a, b) sets the subtitle back to null.
     */
    private val stateMachine =
        StateMachine<State, Event, PresenterAction>(
            initialState = State(title = null, subtitle = null),
            actionHandler = { },
            processor = { _, event ->
                when (event) {
                    is Event.Shown -> noAction(
                        State(title = event.title, subtitle = event.subtitle)
                    )
                }
            }
        )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
    }

    /**
     * A null title or subtitle hides that line in the view.
     */
    fun show(title: StringResource?, subtitle: StringResource? = null) {
        viewDelegateFactory.inflate()
        stateMachine.pushEvent(Event.Shown(title, subtitle))
    }
}
