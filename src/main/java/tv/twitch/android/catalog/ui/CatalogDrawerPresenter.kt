/*
 * Runs the catalog screen through a state machine. View events are pushed into it, and the reducer
 * object turns each event and the current state into a new state and possibly actions. Each new
 * state is rendered on the view, and a TrackCatalogPageView action is sent to the tracker. The
 * menu is a fixed companion value handed to the view on each attach. The screen starts on the
 * first pattern, Action Sheet, with the overlay off.
 */
package tv.twitch.android.catalog.ui

import javax.inject.Inject
import tv.twitch.android.catalog.tracker.CatalogTracker
import tv.twitch.android.catalog.ui.menu.CatalogItemViewModel
import tv.twitch.android.catalog.ui.menu.CatalogMenuViewModel
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * The component catalog: a drawer menu of the UI kit's components, one of which is shown below a
 * title. Choosing a menu item shows that component and tracks a page view.
 */
class CatalogDrawerPresenter @Inject constructor(
    private val catalogTracker: CatalogTracker
) : RxPresenter<CatalogDrawerPresenter.CatalogDrawerState, CatalogDrawerViewDelegate>() {

    /**
     * Everything the view renders: the heading, the item whose component is shown, and whether the
     * overlay is on.
     */
    data class CatalogDrawerState(
        val title: String,
        val currentContainer: CatalogItemViewModel.Simple,
        val showOverlay: Boolean
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        /**
         * View events are the only events, and the state machine is typed on Event.View, so every
         * event the view emits can be pushed in unchanged.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data class MenuItemClick(val item: CatalogItemViewModel.Simple) : View()

            /**
             * Carries a menu group (a Nested item with children) rather than a component to show.
             */
            data class MenuDropdownClick(val item: CatalogItemViewModel.Nested) : View()

            object ToggleOverlay : View()
        }
    }

    sealed class Action : PresenterAction {
        data class TrackCatalogPageView(val name: String) : Action()
    }

    /**
     * Built from the companion's initialItem, which exists before any instance does. The first
     * state is therefore title "Action Sheet", that item as the container, and the overlay false.
     * Actions of any other type reach the handler and are ignored.
     */
    private val stateMachine = StateMachine<CatalogDrawerState, Event.View, PresenterAction>(
        initialState = CatalogDrawerState(
            title = initialItem.name,
            currentContainer = initialItem,
            showOverlay = false
        ),
        actionHandler = { action ->
            if (action is Action.TrackCatalogPageView) {
                catalogTracker.trackCatalogPageView(action.name)
            }
        },
        processor = CatalogDrawerStateMachineReducer
    )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver(), stateMachine::pushEvent)
    }

    override fun attach(viewDelegate: CatalogDrawerViewDelegate) {
        super.attach(viewDelegate)
        // The view gets the same shared menu value on every attach, after the base attach has run.
        viewDelegate.setupList(menu)
    }

    /**
     * Companion properties initialize in declaration order, so the three groups must stay above
     * initialItem, which reads patterns.
     */
    companion object {
        /**
         * Each Simple pairs a menu label with the factory object that builds its component. The
         * order of children is the menu order, and the first child here is the start screen.
         */
        private val patterns = CatalogItemViewModel.Nested(
            name = "Patterns",
            children = listOf(
                CatalogItemViewModel.Simple("Action Sheet", CatalogActionSheetViewDelegateFactory),
                CatalogItemViewModel.Simple("Callout", CatalogCalloutViewDelegateFactory),
                CatalogItemViewModel.Simple("Menu", CatalogMenuViewDelegateFactory),
                CatalogItemViewModel.Simple("Picker", CatalogPickerViewDelegateFactory),
                CatalogItemViewModel.Simple("Snackbar", CatalogSnackbarBaseViewDelegateFactory),
                CatalogItemViewModel.Simple("Utility Snackbar", CatalogUtilitySnackbarViewDelegateFactory)
            )
        )

        private val primitives = CatalogItemViewModel.Nested(
            name = "Primitives",
            children = listOf(
                CatalogItemViewModel.Simple("Button Utility Overlay", CatalogButtonUtilityOverlayViewDelegateFactory),
                CatalogItemViewModel.Simple("Checkbox", CatalogCheckboxViewDelegateFactory),
                CatalogItemViewModel.Simple("Checkmark", CatalogCheckmarkViewDelegateFactory),
                CatalogItemViewModel.Simple("Input", CatalogInputViewDelegateFactory),
                CatalogItemViewModel.Simple("Loading Spinner", CatalogLoadingSpinnerViewDelegateFactory),
                CatalogItemViewModel.Simple("Pill", CatalogPillViewDelegateFactory),
                CatalogItemViewModel.Simple("Placeholder", CatalogPlaceholderViewDelegateFactory),
                CatalogItemViewModel.Simple("Progress Bar", CatalogProgressBarViewDelegateFactory)
            )
        )

        private val principles = CatalogItemViewModel.Nested(
            name = "Principles",
            children = listOf(
                CatalogItemViewModel.Simple("Corner Radius", CatalogCornerRadiusViewDelegateFactory),
                CatalogItemViewModel.Simple("Elevation", CatalogElevationViewDelegateFactory)
            )
        )

        /**
         * first() throws on an empty list, so emptying Patterns breaks the start screen, and
         * reordering it changes that screen.
         */
        private val initialItem: CatalogItemViewModel.Simple = patterns.children.first()

        /**
         * Sixteen components in three groups of six, eight and two, with no items outside a group.
         */
        internal val menu = CatalogMenuViewModel(
            unnamedSection = emptyList(),
            componentsSection = listOf(patterns, primitives, principles)
        )
    }
}
