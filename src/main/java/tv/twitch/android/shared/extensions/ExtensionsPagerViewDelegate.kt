/*
 * Builds a tabbed pager panel for channel extensions and turns user actions into a single stream
 * of ExtensionPagerEvent values on eventSubject. The TabLayout is linked to the ViewPager, so tabs
 * come from the adapter passed to setAdapter, and setupTabViews then gives each existing tab a
 * custom view showing the extension name. Drag state from the pager and selection callbacks from
 * the tabs share the userSwiped flag, so each reported selection says whether a swipe caused it.
 * Reselecting the current tab asks for extension details, and the close button reports its own
 * event.
 */
package tv.twitch.android.shared.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.models.extensions.ExtensionViewModel

class ExtensionsPagerViewDelegate(layoutInflater: LayoutInflater) :
    BaseViewDelegate(layoutInflater.inflate(R.layout.panel_extensions_view, null, false)) {
    sealed class ExtensionPagerEvent {
        object CloseButtonClicked : ExtensionPagerEvent()
        object ExtensionDetailClicked : ExtensionPagerEvent()
        data class ExtensionSelected(val position: Int, val userSwiped: Boolean) : ExtensionPagerEvent()
    }

    companion object {
        /**
         * Prefix for each tab view's tag, followed by the tab index, e.g. "extension_tab_2" for
         * the third tab.
         */
        const val EXTENSION_TAB_TAG = "extension_tab_"
    }

    val extensionProductViewDelegate: ExtensionBitsProductViewDelegate
    /**
     * Hot subject: subscribers only get events emitted after they subscribe.
     */
    val eventSubject: PublishSubject<ExtensionPagerEvent> = PublishSubject.create()

    private val tabs: TabLayout
    private val pager: ViewPager
    private val closeButton: View
    /**
     * Set when a drag starts and cleared after the next tab selection is reported or when the
     * pager goes idle, so only a selection following a drag reports userSwiped = true.
     */
    private var userSwiped = false

    init {
        closeButton = contentView.findViewById(R.id.extensions_close_button)
        tabs = contentView.findViewById(R.id.extensions_tabs)
        pager = contentView.findViewById(R.id.extensions_pager)
        extensionProductViewDelegate = ExtensionBitsProductViewDelegate.create(context)
        // Links tabs to the pager so tabs are rebuilt from the adapter's pages and selecting a tab
        // or swiping keeps both in step.
        tabs.setupWithViewPager(pager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tapping the tab that is already selected emits a detail request instead of a
            // selection.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                eventSubject.onNext(ExtensionPagerEvent.ExtensionDetailClicked)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val holder = tab?.customView as? ExtensionTabViewHolder
                holder?.setTabSelected(false)
            }

            // Fires both for tab taps and for pager changes, including setCurrentPage, so
            // userSwiped stays false unless a drag came first.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val holder = tab?.customView as? ExtensionTabViewHolder
                holder?.setTabSelected(true)

                // report the selection together with whether it came from a swipe
                tab?.let {
                    eventSubject.onNext(
                        ExtensionPagerEvent.ExtensionSelected(
                            it.position,
                            userSwiped
                        )
                    )
                    // Cleared right after reporting so a later tap or programmatic change is not
                    // counted as a swipe.
                    userSwiped = false
                }
            }
        })
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Dragging begins before the resulting tab selection arrives, so the flag is
                    // already true when onTabSelected reads it.
                    userSwiped = true
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    userSwiped = false
                }
            }
        })
        closeButton.setOnClickListener { eventSubject.onNext(ExtensionPagerEvent.CloseButtonClicked) }
    }

    fun setAdapter(adapter: PagerAdapter) {
        pager.setAdapter(adapter)
    }

    /**
     * Call after setAdapter: tabs exist only for adapter pages, and any entry whose index has no
     * tab is skipped.
     */
    fun setupTabViews(data: List<ExtensionViewModel>) {
        data.forEachIndexed { index, extensionViewModel ->
            val tab = tabs.getTabAt(index)
            if (tab != null) {
                val tabView = ExtensionTabViewHolder(context)
                tabView.bind(extensionViewModel.extension)
                // Only the first tab starts marked selected, matching the pager's initial page.
                tabView.setTabSelected(index == 0)
                tabView.tag = "$EXTENSION_TAB_TAG$index"
                tab.customView = tabView
            }
        }
    }

    fun setCurrentPage(position: Int) {
        pager.currentItem = position
    }

    private class ExtensionTabViewHolder(context: Context) : FrameLayout(context) {

        private val title: TextView
        private val overflowIcon: ImageView
        fun bind(extension: ExtensionModel) {
            // The overflow icon starts hidden; setTabSelected shows it only on the selected tab.
            overflowIcon.visibilityForBoolean(false)

            // set the text of the tab to the name of the extension
            title.text = extension.name
            title.visibilityForBoolean(true)
        }

        fun setTabSelected(isSelected: Boolean) {
            overflowIcon.visibilityForBoolean(isSelected)
        }

        init {
            View.inflate(context, R.layout.panel_extension_tab_view, this)
            title = findViewById(R.id.title)
            overflowIcon = findViewById(R.id.extension_overflow_icon)
        }
    }
}
