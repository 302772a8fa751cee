/*
 * Wraps a tab strip bound to a ViewPager, takes a presenter-backed adapter for the pager, and
 * turns page selections into OnPageSelected events flagged by whether a drag caused them.
 * Rendering a state moves the pager to that state's tab without animation.
 */
package tv.twitch.android.shared.filterable.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate

class FilterableContentViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<FilterableContentViewDelegateState, FilterableContentViewDelegateEvent>(context, root) {

    private val tabLayout: TabLayout = findView(tv.twitch.android.shared.ui.elements.R.id.sliding_tabs)
    private val viewPager: ViewPager = root.findViewById(R.id.category_view_pager)
    val paddingView: View = root.findViewById(R.id.filterable_padding_view)

    /**
     * Inflates category_view without attaching it, leaving the caller to add the root to its
     * parent.
     */
    constructor(context: Context, parentView: ViewGroup?) :
            this(context, LayoutInflater.from(context).inflate(R.layout.category_view, parentView, false))

    private val onPageChangedListener: ViewPager.SimpleOnPageChangeListener =
        object : ViewPager.SimpleOnPageChangeListener() {
            // Set when a drag starts and cleared after the next selection event, so a tab tap that
            // changes page without dragging reports false.
            private var isSwiping = false
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pushEvent(
                    FilterableContentViewDelegateEvent.OnPageSelected(
                        position,
                        isSwiping
                    )
                )
                isSwiping = false
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isSwiping = true
                }
            }
        }

    init {
        // The tab layout's ID is replaced with the shared filterable_content_tabs ID before it is
        // linked to the pager.
        tabLayout.id = tv.twitch.android.core.resources.R.id.filterable_content_tabs
        tabLayout.visibility = View.VISIBLE
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(onPageChangedListener)
    }

    override fun render(state: FilterableContentViewDelegateState) {
        setCurrentItem(state.tabPosition)
    }

    fun setAdapter(presenterPagerAdapter: PresenterPagerAdapter) {
        viewPager.adapter = presenterPagerAdapter
    }

    private fun setCurrentItem(position: Int) {
        // Passing false turns off smooth scrolling, so state-driven changes jump straight to the
        // tab.
        viewPager.setCurrentItem(position, false)
    }
}
