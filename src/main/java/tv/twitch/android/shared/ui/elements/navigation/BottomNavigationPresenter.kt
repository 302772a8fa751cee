/*
 * Drives the bottom tab bar through a state machine. Public calls and view taps become update
 * events, processStateChanges turns each one into a new State, and the attached view is
 * re-rendered when that state changes. A tap carries only an index, which the processor resolves
 * into a NavigateForItem action; handleAction then passes that action to the navigation
 * controller. Visibility is tied to the item list, so the bar stays hidden while the list is
 * empty. The theme is either forced by a caller or reset to the saved app theme.
 */
package tv.twitch.android.shared.ui.elements.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.INavigationController

class BottomNavigationPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val navigationController: INavigationController,
) : RxPresenter<BottomNavigationPresenter.State, BottomNavigationViewDelegate>(),
    HasBottomNavigation {

    companion object {
        /**
         * Passed as the navigation medium for the four creator tabs; every other tab passes a null
         * medium.
         */
        const val CREATOR_MODE_KEY = "creator_mode_home"
    }

    /**
     * highlightedItem is null when no current item has the requested destination, and theme stays
     * null until the first ThemeChanged event.
     */
    data class State(
        val items: List<BottomNavigationItem>,
        val highlightedItem: BottomNavigationItem?,
        val isVisible: Boolean,
        val theme: AppTheme?
    ) : PresenterState, ViewDelegateState

    sealed class Action : PresenterAction {
        data class NavigateForItem(val item: BottomNavigationItem) : Action()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class ItemsUpdated(val items: List<BottomNavigationItem>) : UpdateEvent()
        data class ItemHighlightRequested(val destination: BottomNavigationDestination) : UpdateEvent()
        data class VisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class ThemeChanged(val theme: AppTheme) : UpdateEvent()
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            data class ItemSelected(val index: Int) : UpdateEvent.View()
        }
    }

    /**
     * Starts visible but with no items; the first ItemsUpdated event recomputes isVisible from the
     * list it carries.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        State(emptyList(), null, true, null),
        actionHandler = ::handleAction,
        processor = ::processStateChanges
    )

    /**
     * Connects the state machine to the presenter and makes each new state render to the attached
     * view.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: BottomNavigationViewDelegate) {
        super.attach(viewDelegate)
        // Taps reach the state machine the same way as the public calls, so they also pass through
        // processStateChanges.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            stateMachine.pushEvent(event)
        }
    }

    internal fun handleAction(action: Action) {
        when (action) {
            is Action.NavigateForItem -> navigateForItem(action.item)
        }
    }

    /**
     * Each event produces a copy of the state, and only ItemSelected also emits an action.
     * ItemsUpdated keeps the old highlightedItem, even if that item is not in the new list.
     * ItemSelected indexes state.items directly, so the index must be a valid position in the
     * current list. Example: with items [A, B], VisibilityChanged(true) gives isVisible = true;
     * with an empty list, isVisible stays false.
     */
    internal fun processStateChanges(state: State, event: UpdateEvent): StateAndAction<State, Action> = when (event) {
        is UpdateEvent.ItemsUpdated -> state.copy(
            items = event.items,
            isVisible = event.items.isNotEmpty()
        ).noAction()
        is UpdateEvent.ItemHighlightRequested -> state.copy(
            highlightedItem = state.items.firstOrNull { it.destination == event.destination },
        ).noAction()
        is UpdateEvent.VisibilityChanged -> state.copy(
            isVisible = event.isVisible && state.items.isNotEmpty()
        ).noAction()
        is UpdateEvent.View.ItemSelected ->
            state + Action.NavigateForItem(state.items[event.index])

        is UpdateEvent.ThemeChanged -> state.copy(
            theme = event.theme
        ).noAction()
    }

    /**
     * Only changes which tab is highlighted and never navigates. If the items have not been set
     * yet, the highlight resolves to null.
     */
    fun highlightDestinationTab(destination: BottomNavigationDestination) {
        stateMachine.pushEvent(UpdateEvent.ItemHighlightRequested(destination))
    }

    /**
     * Also resets visibility, so a non-empty list shows the bar again even after
     * hideBottomNavigation.
     */
    fun setItems(items: List<BottomNavigationItem>) {
        stateMachine.pushEvent(UpdateEvent.ItemsUpdated(items))
    }

    private fun navigateForItem(item: BottomNavigationItem) {
        // The Destinations mapping is computed once and shared by all branches below.
        val destination = item.destination.toDestination()

        // Creator tabs reuse the creator mode home screen
        when (item.destination) {
            BottomNavigationDestination.CREATOR_CONTENT -> goToCreatorContent(destination)
            BottomNavigationDestination.CREATOR_CREATE -> goToCreatorCreateOptionsPicker(destination)
            BottomNavigationDestination.CREATOR_ANALYTICS -> goToCreatorAnalytics(destination)
            BottomNavigationDestination.CREATOR_CHANNEL -> goToCreatorChannel(destination)
            else -> navigationController.navigateTo(destination = destination, args = Bundle(), medium = null)
        }
    }

    private fun goToCreatorContent(destination: Destinations) {
        navigationController.navigateTo(
            destination = destination,
            args = Bundle(),
            medium = CREATOR_MODE_KEY,
        )
    }

    /**
     * This is the only creator route that adds an argument: a "content" string. The other routes
     * pass an empty Bundle.
     */
    private fun goToCreatorAnalytics(destination: Destinations) {
        navigationController.navigateTo(
            destination = destination,
            args = Bundle().apply {
                putString("content", "analytics_tab")
            },
            medium = CREATOR_MODE_KEY,
        )
    }

    private fun goToCreatorChannel(destination: Destinations) {
        navigationController.navigateTo(
            destination = destination,
            args = Bundle(),
            medium = CREATOR_MODE_KEY,
        )
    }

    private fun goToCreatorCreateOptionsPicker(destination: Destinations) {
        navigationController.navigateTo(
            destination = destination,
            args = Bundle(),
            medium = CREATOR_MODE_KEY,
        )
    }

    /**
     * Hiding always takes effect, while showing only works if the current item list is non-empty.
     */
    override fun hideBottomNavigation() {
        stateMachine.pushEvent(UpdateEvent.VisibilityChanged(false))
    }

    override fun showBottomNavigation() {
        stateMachine.pushEvent(UpdateEvent.VisibilityChanged(true))
    }

    override fun forceBottomNavigationTheme(theme: AppTheme) {
        stateMachine.pushEvent(UpdateEvent.ThemeChanged(theme))
    }

    /**
     * Reads the saved theme through the application context and pushes it as a forced theme, so
     * State.theme is non-null afterwards.
     */
    override fun resetBottomNavigationTheme() {
        val persistedTheme = ThemeManager.getSavedAppTheme(activity.applicationContext)
        forceBottomNavigationTheme(persistedTheme)
    }

    /**
     * The when has no else branch, so as an expression it must cover every
     * BottomNavigationDestination value; any new value needs a mapping here.
     */
    private fun BottomNavigationDestination.toDestination(): Destinations = when (this) {
        BottomNavigationDestination.FOLLOWING -> Destinations.Following
        BottomNavigationDestination.DISCOVER -> Destinations.Discover
        BottomNavigationDestination.DISCOVERY_FEED -> Destinations.DiscoveryFeed
        BottomNavigationDestination.BROWSE -> Destinations.Browse
        BottomNavigationDestination.SEARCH -> Destinations.Search
        BottomNavigationDestination.CREATOR_MODE -> Destinations.CreatorMode
        BottomNavigationDestination.CREATOR_CONTENT -> Destinations.CreatorContent
        BottomNavigationDestination.CREATOR_CREATE -> Destinations.CreatorCreate
        BottomNavigationDestination.CREATOR_ANALYTICS -> Destinations.CreatorAnalytics
        BottomNavigationDestination.CREATOR_CHANNEL -> Destinations.CreatorChannel
    }
}
