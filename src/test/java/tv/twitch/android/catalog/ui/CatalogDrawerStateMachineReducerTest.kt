/*
 * Tests the catalog drawer reducer as a pure function. Each case passes a state and an event to
 * CatalogDrawerStateMachineReducer, then checks the new state and the action list it returns; no
 * presenter or view is involved.
 */
package tv.twitch.android.catalog.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.catalog.ui.menu.CatalogItemViewModel

class CatalogDrawerStateMachineReducerTest {
    private val callout = CatalogItemViewModel.Simple("Callout", CatalogCalloutViewDelegateFactory)
    private val picker = CatalogItemViewModel.Simple("Picker", CatalogPickerViewDelegateFactory)
    /**
     * Every test starts from this state: the callout item is shown and the overlay is off. Results
     * can be checked against copies of it because data-class equality compares the fields.
     */
    private val state = CatalogDrawerPresenter.CatalogDrawerState(title = "Callout", currentContainer = callout, showOverlay = false)

    @Test
    fun choosingAnItemShowsItUnderItsTitleAndTracksItsPageView() {
        val result = CatalogDrawerStateMachineReducer(state, CatalogDrawerPresenter.Event.View.MenuItemClick(picker))

        assertEquals("Picker", result.newState.title)
        assertSame(picker, result.newState.currentContainer)
        assertEquals(listOf(CatalogDrawerPresenter.Action.TrackCatalogPageView("Picker")), result.actions)
    }

    @Test
    fun theOverlayToggleFlipsTheFlagAloneWithoutAction() {
        val once = CatalogDrawerStateMachineReducer(state, CatalogDrawerPresenter.Event.View.ToggleOverlay)
        // Applying the toggle a second time must bring back a state equal to the start. That shows
        // the toggle changes showOverlay and nothing else.
        val twice = CatalogDrawerStateMachineReducer(once.newState, CatalogDrawerPresenter.Event.View.ToggleOverlay)

        assertEquals(state.copy(showOverlay = true), once.newState)
        assertTrue(once.actions.isEmpty())
        assertEquals(state, twice.newState)
    }
}
