/*
 * Drives one menu row that shows a required title with optional description and auxiliary text.
 * Callers invoke show, which inflates the view through the injected factory and then pushes a
 * Shown event. The state machine builds the whole new State from that event. View events from the
 * delegate are fed into the same state machine.
 */
package tv.twitch.android.shared.ui.menus.menuitem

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
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource

class MenuItemPresenter @Inject constructor(
        private val viewDelegateFactory: MenuItemViewDelegateFactory
) : RxPresenter<MenuItemPresenter.State, MenuItemViewDelegate>() {

    /**
     * The processor rebuilds State entirely from each Shown event, so any field left out of a
     * later show call becomes null. Every other event, including View.Click, returns the current
     * state unchanged with no action.
     */
    private val stateMachine: StateMachine<State, Event, PresenterAction> = StateMachine(
            initialState = State(title = null, description = null, auxiliaryInfo = null),
            actionHandler = {},
            processor = { state, event ->
                when (event) {
                    is Event.Shown -> State(title = event.title, description = event.description, auxiliaryInfo = event.auxiliaryInfo).noAction()
                    else -> state.noAction()
                }
            }
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // Clicks from the view reach the state machine here, but the processor leaves state
        // unchanged for them.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
    }

    data class State(
            val title: StringResource?,
            val description: StringResource?,
            val auxiliaryInfo: StringResource?
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        data class Shown(val title: StringResource, val description: StringResource?, val auxiliaryInfo: StringResource?) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object Click : View()
        }
    }

    /**
     * Inflation is requested before the Shown event is pushed, so a delegate exists when the new
     * state is rendered. Description and auxiliary text default to null, which hides them.
     */
    fun show(title: StringResource, description: StringResource? = null, auxiliaryInfo: StringResource? = null) {
        viewDelegateFactory.inflate()
        stateMachine.pushEvent(Event.Shown(title, description, auxiliaryInfo))
    }
}
