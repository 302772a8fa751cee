/*
 * Tests the tab events that TabbedPagerViewDelegate forwards to its listener when tabs of a
 * three-tab TabLayout are selected. The context is wrapped in a Material Components theme so that
 * TabLayout can be built.
 */
package tv.twitch.android.core.pager

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabbedPagerViewDelegateTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        com.google.android.material.R.style.Theme_MaterialComponents
    )

    @Test
    fun aSwitchReportsThePreviousTabAndReselectingAsksForTheTop() {
        val tabLayout = TabLayout(context).apply { repeat(3) { addTab(newTab()) } }
        val view = LayoutInflater.from(context).inflate(R.layout.tabbed_viewpager, null)
        val events = mutableListOf<String>()
        // The listener is attached with 0 as the starting position, which is why the first switch
        // reports 0 as the previous tab.
        TabbedPagerViewDelegate(context, view, tabLayout).setPagerEventsListener(object : TabbedPagerPresenter.PagerEventsListener {
            override fun onScrollToTopRequested() {
                events.add("top")
            }

            override fun onTabSelected(previousPosition: Int, newPosition: Int) {
                events.add("$previousPosition->$newPosition")
            }
        }, 0)

        tabLayout.selectTab(tabLayout.getTabAt(2))
        tabLayout.selectTab(tabLayout.getTabAt(1))
        tabLayout.selectTab(tabLayout.getTabAt(1))

        // Selecting tab 1 again while it is current counts as a reselect. It produces a
        // scroll-to-top request instead of a switch.
        assertEquals(listOf("0->2", "2->1", "top"), events)
    }
}
