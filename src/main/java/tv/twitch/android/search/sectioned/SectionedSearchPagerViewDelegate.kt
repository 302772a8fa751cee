/*
 * Holds the search pager view: it inflates the layout, links a TabLayout to a ViewPager, and wraps
 * a content-filter snackbar. The presenter calls setAdapter when it attaches, setCurrentPage for
 * "view all", show and hide for the snackbar, and cleanUpTabLayout on detach.
 */
package tv.twitch.android.search.sectioned

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.search.R
import tv.twitch.android.shared.discovery.preferences.banners.ContentDiscoveryFilteredSnackBarViewDelegate

class SectionedSearchPagerViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the caller
     * adds the view itself.
     */
    constructor(
        context: Context,
        parent: ViewGroup? = null
    ) : this(context, LayoutInflater.from(context).inflate(R.layout.search_sections_view, parent, false)) {
    }

    private val tabLayout: TabLayout = root.findViewById(tv.twitch.android.shared.ui.elements.R.id.sliding_tabs)
    private val viewPager: ViewPager = root.findViewById(R.id.search_section_view_pager)
    private val snackbarViewDelegate = ContentDiscoveryFilteredSnackBarViewDelegate(context, contentView)

    init {
        tabLayout.visibility = View.VISIBLE
        // The id is changed after the lookup above, so any later search for this view must use the
        // new id.
        tabLayout.id = tv.twitch.android.core.resources.R.id.search_sliding_tabs
    }

    fun snackbarEventObserver(): Flowable<ContentDiscoveryFilteredSnackBarViewDelegate.Event> {
        return snackbarViewDelegate.eventObserver()
    }

    fun showContentFilteredSnackbar() {
        snackbarViewDelegate.render(ContentDiscoveryFilteredSnackBarViewDelegate.State.Visible)
    }

    fun hideContentFilteredSnackbar() {
        snackbarViewDelegate.render(ContentDiscoveryFilteredSnackBarViewDelegate.State.Hidden)
    }

    fun setAdapter(adapter: PagerAdapter) {
        viewPager.setAdapter(adapter)
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager)
    }

    fun setCurrentPage(position: Int) {
        // true makes the pager animate to the page rather than jump.
        viewPager.setCurrentItem(position, true)
    }

    fun cleanUpTabLayout() {
        // Passing null unlinks the tabs from the pager.
        tabLayout.setupWithViewPager(null)
    }
}
