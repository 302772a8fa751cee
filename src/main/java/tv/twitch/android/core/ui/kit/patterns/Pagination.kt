/*
 * A TabLayout restyled as a page indicator for a ViewPager2: the constructor removes the selection
 * indicator and ripple, and touch interception keeps taps from reaching tabs. Mediator wraps a
 * TabLayoutMediator whose callback gives every tab an unpadded image view, then runs any
 * caller-supplied strategy. Calling attach() on the Mediator creates the tabs from the pager.
 */
package tv.twitch.android.core.ui.kit.patterns

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.resources.R as ResourcesR

/**
 * Style for a pagination component based on [TabLayout], attached to a [ViewPager2] through [Pagination.Mediator].
 */
class Pagination : TabLayout {

    /**
     * There is no single-argument constructor; code creating it must pass attrs, which may be
     * null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Remove selection indicator
        setSelectedTabIndicator(0)
        tabRippleColor = ContextCompat.getColorStateList(context, ResourcesR.color.transparent)
    }

    /**
     * Returning true for every event means child tab views never get touches, so tapping a tab
     * does not select it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    class Mediator(
        private val pagination: Pagination,
        viewPager: ViewPager2,
        private val configurationStrategy: TabLayoutMediator.TabConfigurationStrategy? = null
    ) {
        private val internalMediator = TabLayoutMediator(pagination, viewPager) { tab, position ->
            applyTabPaginationStyle(tab)
            // Runs after the pagination style, so a caller's strategy can replace the custom view
            // or padding.
            configurationStrategy?.onConfigureTab(tab, position)
        }

        fun attach() = internalMediator.attach()

        private fun applyTabPaginationStyle(tab: TabLayout.Tab) {
            // Remove any tab padding
            tab.view.setPadding(0, 0, 0, 0)

            // Set the tab content to the custom view
            val tabView = AppCompatImageView(pagination.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                setImageResource(R.drawable.pagination_selector)
            }

            tab.customView = tabView
        }
    }
}
