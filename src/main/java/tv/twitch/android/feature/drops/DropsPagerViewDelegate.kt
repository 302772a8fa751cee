/*
 * Binds a ViewPager found in the root view to a tab layout passed in, which may live outside that
 * root. Construction links the two and shows the tabs. cleanUpTabLayout reverses this by hiding
 * the tabs, removing them and unlinking the pager.
 */
package tv.twitch.android.feature.drops

import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

class DropsPagerViewDelegate(
    root: View,
    private val tabLayout: TabLayout
) : BaseViewDelegate(root) {
    /**
     * The cast throws if this id is missing from the root or is not a ViewPager.
     */
    private val viewPager = root.findViewById<View>(R.id.inventory_view_pager) as ViewPager

    init {
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.visibility = View.VISIBLE
    }

    fun setAdapter(pagerAdapter: PagerAdapter) {
        viewPager.adapter = pagerAdapter
    }

    fun cleanUpTabLayout() {
        tabLayout.visibility = View.GONE
        tabLayout.removeAllTabs()
        tabLayout.setupWithViewPager(null)
    }
}
