/*
 * Pure reducer for the catalog drawer that maps each view event to a new state and an optional
 * presenter action, with no side effects of its own.
 */
package tv.twitch.android.catalog.ui

import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus

internal object CatalogDrawerStateMachineReducer : (CatalogDrawerPresenter.CatalogDrawerState, CatalogDrawerPresenter.Event.View) -> StateAndAction<CatalogDrawerPresenter.CatalogDrawerState, PresenterAction> {
    override fun invoke(
        state: CatalogDrawerPresenter.CatalogDrawerState,
        event: CatalogDrawerPresenter.Event.View
    ): StateAndAction<CatalogDrawerPresenter.CatalogDrawerState, PresenterAction> = when (event) {
        is CatalogDrawerPresenter.Event.View.MenuItemClick -> {
            // Selecting an item retitles the screen and swaps the hosted component at once,
            // because the view rebuilds the component from currentContainer on every render.
            val uiState = state.copy(title = event.item.name, currentContainer = event.item)
            uiState + CatalogDrawerPresenter.Action.TrackCatalogPageView(event.item.name)
        }
        is CatalogDrawerPresenter.Event.View.MenuDropdownClick -> state.noAction()
        is CatalogDrawerPresenter.Event.View.ToggleOverlay -> {
            // Flips the flag, so two toggles restore the original state.
            state.copy(showOverlay = !state.showOverlay).noAction()
        }
    }
}
