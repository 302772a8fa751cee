/*
 * Builds FilterableContentViewDelegate under the app theme and gives it a pager adapter of three
 * stub pages. It then renders tab position 2 and checks that the Material TabLayout shows the page
 * titles in order and selects the rendered tab. The delegate must emit exactly one OnPageSelected
 * event for that position, with false as its second value.
 */
package tv.twitch.android.shared.filterable.content

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

@RunWith(RobolectricTestRunner::class)
class FilterableContentViewDelegateTest {
    /**
     * Material components such as TabLayout need a Material or AppCompat theme when they are
     * inflated, so a bare application context would not do.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Twitch)

    /**
     * One presenter is created per title, and each page's view is an empty View, so the tabs can
     * show nothing but the titles.
     */
    private class Pages(private val titles: List<String>) : PresenterPageProvider {
        override fun createPresenters(): List<BasePresenter> = titles.map { object : BasePresenter() {} }

        override fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate =
            object : BaseViewDelegate(View(ApplicationProvider.getApplicationContext())) {}

        override fun getPageTitle(position: Int): String = titles[position]
    }

    @Test
    fun materialTabsFollowThePagerAndARenderedSelectionIsNoSwipe() {
        // The cast to a nullable ViewGroup selects the constructor that takes an optional
        // container.
        val viewDelegate = FilterableContentViewDelegate(context, FrameLayout(context) as ViewGroup?)
        // Subscribing before setAdapter and render captures anything either one emits.
        val events = viewDelegate.eventObserver().test()

        viewDelegate.setAdapter(PresenterPagerAdapter(Pages(listOf("Live", "Videos", "Clips"))))
        viewDelegate.render(FilterableContentViewDelegateState(tabPosition = 2))

        val tabs = viewDelegate.contentView.findViewById<TabLayout>(R.id.filterable_content_tabs)!!
        assertEquals(listOf("Live", "Videos", "Clips"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(2, tabs.selectedTabPosition)
        // assertValues checks the whole sequence, so setting the adapter must emit nothing, and
        // rendering must emit one event.
        events.assertValues(FilterableContentViewDelegateEvent.OnPageSelected(2, false))
    }
}
