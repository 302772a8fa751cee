/*
 * Hosts a catalog sample of the Pagination pattern by inflating a layout with a tab strip, a
 * ViewPager2 and back and next buttons. The supplied adapter fills the pager, and the buttons step
 * the selected tab by one within bounds. The tab strip and pager are handed together to
 * Pagination.Mediator, which is attached last in init.
 */
package tv.twitch.android.catalog.ui.patterns

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.patterns.Pagination
import tv.twitch.android.core.ui.kit.primitives.Button

class CatalogPaginationViewDelegate(
    context: Context,
    rootView: ViewGroup,
    catalogPaginationPagerAdapter: CatalogPaginationPagerAdapter
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.pattern_pagination, rootView, false)
) {

    private val pagination = findView<Pagination>(R.id.pattern_pagination)

    private val viewPager = findView<ViewPager2>(R.id.pattern_pagination_view_pager)

    private val backButton = findView<Button>(R.id.pattern_pagination_back_button)
    private val nextButton = findView<Button>(R.id.pattern_pagination_next_button)

    init {
        // The adapter is set before the mediator is attached, so the pager already has its pages
        // when the two views are linked.
        viewPager.adapter = catalogPaginationPagerAdapter

        backButton.setOnClickListener {
            pagination.apply {
                // Guards the first tab: at position 0 a back click does nothing, and at position 2
                // it selects tab 1.
                if (selectedTabPosition > 0) {
                    selectTab(getTabAt(selectedTabPosition - 1))
                }
            }
        }

        nextButton.setOnClickListener {
            pagination.apply {
                // The last index is tabCount - 1, so with 3 tabs a next click at position 2 is
                // ignored and at position 0 it selects tab 1.
                if (selectedTabPosition < (tabCount - 1)) {
                    selectTab(getTabAt(selectedTabPosition + 1))
                }
            }
        }

        // The buttons change only the selected tab and never touch the pager, so any page movement
        // they cause has to come through this mediator.
        Pagination.Mediator(pagination, viewPager).attach()
    }
}
