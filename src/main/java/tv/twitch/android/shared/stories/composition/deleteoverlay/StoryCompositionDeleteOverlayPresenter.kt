/*
 * Drives the delete target shown while an interactive item is being dragged. show stores the item
 * and inflates the view, and attaching moves the state machine from Hidden to Inactive. Touch
 * moves that enter the delete button's rectangle switch it to Hovering, which gives haptic
 * feedback and dims the item. Releasing while hovering tracks the delete, shrinks the item and
 * publishes a delete event. The item and the button rectangle are shared between the touch handler
 * and the action handler, and the rectangle is only filled in once the view reports its layout.
 */
package tv.twitch.android.shared.stories.composition.deleteoverlay

import android.graphics.RectF
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher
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
import tv.twitch.android.shared.creator.briefs.data.models.BriefsOverlayDeleteEvent
import tv.twitch.android.shared.stories.composition.StoryCompositionInteractiveActionHandler
import tv.twitch.android.shared.stories.interactive.InteractiveItem

class StoryCompositionDeleteOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: StoryCompositionDeleteOverlayViewDelegateFactory,
    private val deleteEventDispatcher: SharedEventDispatcher<BriefsOverlayDeleteEvent>,
    private val tracker: StoryCompositionDeleteOverlayTracker
) : RxPresenter<StoryCompositionDeleteOverlayPresenter.State, StoryCompositionDeleteOverlayViewDelegate>(), StoryCompositionInteractiveActionHandler {

    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        object Inactive : State()
        object Hovering : State()
    }

    sealed class Event : StateUpdateEvent {
        object Attached: Event()
        object Detached: Event()
        object HoverStarted: Event()
        object HoverEnded: Event()
        object TouchReleased: Event()

        sealed class View : Event(), ViewDelegateEvent {
            data class DeleteButtonLayout(val location: RectF): View()
        }
    }

    sealed class Action : PresenterAction {
        object PerformDelete: Action()
        object HandleHoverStarted: Action()
        object HandleHoverEnded: Action()
        data class SetDeleteButtonLocation(val location: RectF): Action()
    }

    /**
     * Set by show and cleared by hide. Every action reaches the item through safe calls, so while
     * this is null the actions only play haptics or store the rectangle.
     */
    private var interactiveItem: InteractiveItem? = null
    /**
     * An empty RectF contains no point, so hovering cannot start until a DeleteButtonLayout event
     * has supplied the real bounds.
     */
    private var deleteLocation = RectF()

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Hidden,
        actionHandler = { action ->
            when (action) {
                // Tracking, the 200 ms shrink to scale 0 and publishing the event all use the same
                // stored item. The item stays set after the delete until hide clears it.
                Action.PerformDelete -> {
                    interactiveItem?.let {
                        tracker.trackDeleteLayer(it)
                    }
                    interactiveItem?.animator()?.scaleX(0.0f)?.scaleY(0.0f)?.setDuration(200L)?.start()
                    interactiveItem?.let {
                        deleteEventDispatcher.pushUpdate(BriefsOverlayDeleteEvent(it))
                    }
                }
                Action.HandleHoverStarted -> {
                    // Haptic feedback is sent through the window's root view rather than through
                    // the item.
                    activity.window.decorView.rootView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    interactiveItem?.animator()?.alpha(0.5f)?.setDuration(200L)?.start()
                }
                Action.HandleHoverEnded -> {
                    interactiveItem?.animator()?.alpha(1.0f)?.setDuration(200L)?.start()
                }
                is Action.SetDeleteButtonLocation -> {
                    deleteLocation = action.location
                }
            }
        },
        // Hover and release events only change state when they match the current hover state
        processor = { state, event ->
            when (event) {
                // Attached and Detached set the state no matter what it was, so a reattach always
                // starts from Inactive.
                Event.Attached -> State.Inactive.noAction()
                Event.Detached -> State.Hidden.noAction()
                Event.HoverEnded -> if (state == State.Hovering) {
                    State.Inactive + Action.HandleHoverEnded
                } else {
                    state.noAction()
                }
                // For example, repeated MOVE events inside the rectangle push HoverStarted many
                // times, but only the first one, from Inactive, fires haptics and dims the item.
                // While Hidden, every hover event is ignored.
                Event.HoverStarted -> if (state == State.Inactive) {
                    State.Hovering + Action.HandleHoverStarted
                } else {
                    state.noAction()
                }
                // A release outside the rectangle leaves the state Inactive and deletes nothing. A
                // delete needs a release while Hovering.
                Event.TouchReleased -> if (state == State.Hovering) {
                    State.Inactive + Action.PerformDelete
                } else {
                    state.noAction()
                }
                is Event.View.DeleteButtonLayout -> state + Action.SetDeleteButtonLocation(event.location)
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // View events, such as the button layout report, go into the same state machine as the
        // touch-driven events.
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
    }

    override fun attach(viewDelegate: StoryCompositionDeleteOverlayViewDelegate) {
        super.attach(viewDelegate)
        stateMachine.pushEvent(Event.Attached)
        viewDelegate.listenForNextLayout()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        stateMachine.pushEvent(Event.Detached)
    }

    /**
     * The item is stored before inflating, so it is already set by the time touches can trigger
     * actions.
     */
    fun show(interactiveItem: InteractiveItem) {
        this.interactiveItem = interactiveItem
        viewDelegateFactory.inflate()
    }

    fun hide() {
        interactiveItem = null
        viewDelegateFactory.detach()
    }

    /**
     * Only ACTION_UP and ACTION_MOVE are handled. Every other action, including ACTION_CANCEL, is
     * ignored.
     */
    override fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                stateMachine.pushEvent(Event.TouchReleased)
            }
            MotionEvent.ACTION_MOVE -> {
                when {
                    // The event's coordinates are compared directly with the stored rectangle, so
                    // both must use the same coordinate space. With bounds (0,0,100,100), a move
                    // to (50,50) pushes HoverStarted and a move to (150,50) pushes HoverEnded,
                    // which only has an effect while Hovering.
                    deleteLocation.contains(event.x, event.y) -> {
                        stateMachine.pushEvent(Event.HoverStarted)
                    }
                    else -> {
                        stateMachine.pushEvent(Event.HoverEnded)
                    }
                }
            }
        }
    }
}
