/*
 * Drives an accordion row for a viewer alert customization through a state machine whose states
 * are rendered on the view. Callers push show and hide requests, the view pushes clicks, and a
 * shared event stream pushes selection changes. processStateUpdates turns each event into a new
 * state plus an optional action. actionHandler then carries out that action by inflating or
 * detaching the view delegate, or by publishing a Clicked event. The current selection lives only
 * inside the Visible state and is cleared by every new show.
 */
package tv.twitch.android.shared.messageinput.impl.vieweralertaccordion

import javax.inject.Inject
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
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.shared.messageinput.impl.R
import tv.twitch.android.shared.messageinput.pub.tray.ViewAlertCustomizationAccordionEvent

/**
 * Outgoing Clicked events go to the updater, while only selection-update events are taken from the
 * provider.
 */
class ViewerAlertAccordionPresenter @Inject constructor(
    private val viewDelegateFactory: ViewerAlertAccordionViewDelegateFactory,
    private val viewerAlertAccordionEventUpdater: DataUpdater<ViewAlertCustomizationAccordionEvent>,
    viewerAlertAccordionEventProvider: DataProvider<ViewAlertCustomizationAccordionEvent>
) : RxPresenter<ViewerAlertAccordionPresenter.State, ViewerAlertAccordionViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Starting state before any show; clicks and selection updates are ignored here.
         */
        object Init : State()
        /**
         * Holds everything a Clicked event needs, so a click can be published straight from the
         * state.
         */
        data class Visible(
            val imageIconState: IconState,
            val soundIconState: IconState,
            val viewerAlertCustomization: ViewerAlertCustomization,
            val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
            val sessionId: String
        ) : State()
        /**
         * Reached through hide; like Init, it ignores clicks and selection updates until the next
         * show.
         */
        object Hidden : State()
    }

    /**
     * Hidden marks a kind of content the customization lacks, and Visible carries the background
     * used to draw the icon.
     */
    sealed class IconState {
        data class Visible(val background: IconBackground) : IconState()
        object Hidden : IconState()
    }

    /**
     * Each entry pairs a background drawable with an icon tint colour resource; FOCUSED marks an
     * icon whose part of the selection is set.
     */
    enum class IconBackground(val backgroundResource: Int, val iconColor: Int) {
        NORMAL(R.drawable.default_viewer_alert_icon_background, CoreR.color.viewer_alert_customization_icon),
        FOCUSED(R.drawable.focused_viewer_alert_icon_background, UiKitR.color.white)
    }

    sealed class Event : StateUpdateEvent {
        data class ShowRequested(
            val imageIconState: IconState,
            val soundIconState: IconState,
            val viewerAlertCustomization: ViewerAlertCustomization,
            val sessionId: String
        ) : Event()
        data class UpdateViewerAlertCustomizationSelection(
            val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?
        ) : Event()
        object HideRequested : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object AccordionClick : View()
        }
    }

    sealed class Action : PresenterAction {
        object InflateViewDelegate : Action()
        object DetachViewDelegate : Action()
        data class PublishAccordionClickedEvent(
            val viewerAlertCustomization: ViewerAlertCustomization,
            val viewerAlertCustomizationSelection: ViewerAlertCustomizationSelection?,
            val sessionId: String
        ): Action()
    }

    /**
     * processStateUpdates only computes the next state and action, and all side effects such as
     * inflating views run in actionHandler.
     */
    private val stateMachine: StateMachine<State, Event, Action> =
        StateMachine(
            initialState = State.Init,
            actionHandler = ::actionHandler,
            processor = ::processStateUpdates
        )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // Clicks coming from the view delegate enter the same state machine as the show and hide
        // requests.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
        // ofType keeps only selection updates from the provider, so other event types on it,
        // including Clicked, are dropped here.
        directSubscribe(viewerAlertAccordionEventProvider.dataObserver().ofType(ViewAlertCustomizationAccordionEvent.UpdateViewerAlertCustomizationSelection::class.java)) {
            stateMachine.pushEvent(Event.UpdateViewerAlertCustomizationSelection(it.viewerAlertCustomizationSelection))
        }
    }

    /**
     * An icon is visible with the NORMAL background when its field is non-null. For example, a
     * customization with images set and sounds null gives a visible image icon and a hidden sound
     * icon.
     */
    fun show(viewerAlertCustomization: ViewerAlertCustomization, sessionId: String) {
        val imageIconState = if (viewerAlertCustomization.images != null) IconState.Visible(
            IconBackground.NORMAL
        ) else IconState.Hidden
        val soundIconState = if (viewerAlertCustomization.sounds != null) IconState.Visible(
            IconBackground.NORMAL
        ) else IconState.Hidden
        stateMachine.pushEvent(Event.ShowRequested(imageIconState, soundIconState, viewerAlertCustomization, sessionId))
    }

    /**
     * HideRequested always leads to Hidden and a detach, whatever the current state, including
     * Init.
     */
    fun hide() = stateMachine.pushEvent(Event.HideRequested)

    /**
     * Runs the side effect for each action the processor emits.
     */
    private fun actionHandler(action: Action) {
        when (action) {
            is Action.InflateViewDelegate -> viewDelegateFactory.inflate()
            is Action.DetachViewDelegate -> viewDelegateFactory.detach()
            is Action.PublishAccordionClickedEvent -> viewerAlertAccordionEventUpdater.pushUpdate(ViewAlertCustomizationAccordionEvent.Clicked(
                action.viewerAlertCustomization,
                action.viewerAlertCustomizationSelection,
                action.sessionId
            ))
        }
    }

    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.ShowRequested -> {
                // The selection is reset to null, so showing again while already visible drops any
                // earlier selection and inflates the view delegate again.
                State.Visible(
                    event.imageIconState,
                    event.soundIconState,
                    event.viewerAlertCustomization,
                    null,
                    event.sessionId
                ) + Action.InflateViewDelegate
            }
            is Event.HideRequested -> {
                // The previous customization and session id are discarded, so later clicks publish
                // nothing until the next show.
                State.Hidden + Action.DetachViewDelegate
            }
            is Event.View.AccordionClick -> {
                // Only a Visible state publishes a click, using its stored customization, current
                // selection and session id.
                when (state) {
                    is State.Init -> state.noAction()
                    is State.Visible -> state + Action.PublishAccordionClickedEvent(
                        state.viewerAlertCustomization,
                        state.viewerAlertCustomizationSelection,
                        state.sessionId
                    )
                    is State.Hidden -> state.noAction()
                }
            }
            is Event.UpdateViewerAlertCustomizationSelection -> {
                // A selection update that arrives while the state is Init or Hidden is dropped,
                // and a later show still starts with a null selection.
                when (state) {
                    is State.Visible -> {
                        // Visible icons are highlighted while their part of the selection is set
                        state.copy(
                            imageIconState = when (state.imageIconState) {
                                is IconState.Visible -> {
                                    // For example, a selection with an image and no sound turns a
                                    // visible image icon FOCUSED and leaves a visible sound icon
                                    // NORMAL. A null selection returns both to NORMAL, and hidden
                                    // icons stay hidden.
                                    event.viewerAlertCustomizationSelection?.image?.let {
                                        IconState.Visible(IconBackground.FOCUSED)
                                    } ?: IconState.Visible(IconBackground.NORMAL)
                                }
                                is IconState.Hidden -> state.imageIconState
                            },
                            soundIconState = when (state.soundIconState) {
                                is IconState.Visible -> {
                                    event.viewerAlertCustomizationSelection?.sound?.let {
                                        IconState.Visible(IconBackground.FOCUSED)
                                    } ?: IconState.Visible(IconBackground.NORMAL)
                                }
                                is IconState.Hidden -> state.soundIconState
                            },
                            viewerAlertCustomizationSelection = event.viewerAlertCustomizationSelection
                        ).noAction()
                    }
                    else -> state.noAction()
                }
            }
        }
    }
}
