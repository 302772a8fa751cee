/*
 * Tests BottomNavigationPresenter attached to a real AHBottomNavigation bar, with a controller
 * that records every navigateTo call instead of routing. Items are set through the presenter and
 * tabs are tapped by clicking the bar's child views. Assertions read the bar's state and the
 * recorded destination, arguments and medium. The tests cover tab highlighting, the creator tabs
 * and an empty item list.
 */
package tv.twitch.android.shared.ui.elements.navigation

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR

@RunWith(RobolectricTestRunner::class)
class BottomNavigationPresenterTest {
    /**
     * Keeps each call's destination, argument bundle and medium in the order they came, so tests
     * can compare whole call sequences.
     */
    private class RecordingNavigationController : INavigationController {
        val calls = mutableListOf<Triple<Destinations, Bundle, String?>>()

        override fun navigateTo(destination: Destinations, args: Bundle, medium: String?) {
            calls += Triple(destination, args, medium)
        }
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val navigation = RecordingNavigationController()
    /**
     * The bar is built in a context themed with Theme_Twitch rather than from the plain activity.
     */
    private val bar = AHBottomNavigation(ContextThemeWrapper(activity, CoreResourcesR.style.Theme_Twitch))
    private val presenter = BottomNavigationPresenter(activity, navigation).also {
        it.attach(BottomNavigationViewDelegate(bar))
    }

    /**
     * Every item uses the same icon, so only the destination and the title string differ.
     */
    private fun item(destination: BottomNavigationDestination, title: Int) =
        BottomNavigationItem(destination, title, CoreResourcesR.drawable.error_filled)

    private fun tapTab(index: Int) {
        // Tab views are the bar's direct children, in item order, so index 1 is the second item.
        bar.getChildAt(index).performClick()
    }

    @Test
    fun theBarShowsTheItemsAndATappedTabNavigatesToItsDestination() {
        presenter.setItems(listOf(item(BottomNavigationDestination.FOLLOWING, StringsR.string.following), item(BottomNavigationDestination.BROWSE, StringsR.string.live)))

        assertEquals(2, bar.itemsCount)
        // Each tab's first child is its title TextView, and the live string resolves to Live.
        assertEquals("Live", ((bar.getChildAt(1) as ViewGroup).getChildAt(0) as TextView).text.toString())

        tapTab(1)
        // The Browse tab navigates with a null medium.
        assertEquals(listOf(Destinations.Browse to null), navigation.calls.map { it.first to it.third })
        // A tap only asks to navigate: the tab is highlighted when the destination is shown.
        assertEquals(0, bar.currentItem)
        // Highlighting goes through the presenter by destination, and BROWSE maps to the second
        // tab's index.
        presenter.highlightDestinationTab(BottomNavigationDestination.BROWSE)
        assertEquals(1, bar.currentItem)
    }

    @Test
    fun creatorTabsReuseTheCreatorHomeAndOnlyAnalyticsOpensOnItsTab() {
        presenter.setItems(listOf(item(BottomNavigationDestination.CREATOR_CONTENT, StringsR.string.following), item(BottomNavigationDestination.CREATOR_ANALYTICS, StringsR.string.live)))

        tapTab(0)
        tapTab(1)

        // Each creator tab passes CREATOR_MODE_KEY as the medium.
        assertEquals(
            listOf(Destinations.CreatorContent to BottomNavigationPresenter.CREATOR_MODE_KEY, Destinations.CreatorAnalytics to BottomNavigationPresenter.CREATOR_MODE_KEY),
            navigation.calls.map { it.first to it.third }
        )
        // Only the analytics tab puts analytics_tab under content. The content tab's bundle has no
        // content key, so getString returns null.
        assertEquals(listOf(null, "analytics_tab"), navigation.calls.map { it.second.getString("content") })
    }

    @Test
    fun anEmptyItemListHidesTheBarAndItStaysHiddenWhenShown() {
        presenter.setItems(emptyList())
        // Showing the bar after an empty item list must not reveal it, so its visibility stays
        // GONE.
        presenter.showBottomNavigation()

        assertEquals(android.view.View.GONE, bar.visibility)
    }
}
