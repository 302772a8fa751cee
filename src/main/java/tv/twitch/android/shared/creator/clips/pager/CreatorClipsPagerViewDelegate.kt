/*
 * Wraps the pager layout: a ViewPager with a TabLayout bound to it, and no rendered state. Page
 * selections become PageSelected view events that carry the CreatorClipsPage for the selected
 * position. The pager presenter forwards those events.
 */
package tv.twitch.android.shared.creator.clips.pager

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.clips.pager.databinding.CreatorClipsPagerLayoutBinding
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage

class CreatorClipsPagerViewDelegate @Inject constructor(binding: CreatorClipsPagerLayoutBinding)
    : RxViewDelegate<ViewDelegateState, CreatorClipsPagerViewDelegate.ViewEvent>(binding.root) {

    private val tabLayout: TabLayout = binding.slidingTabs
    private val viewPager: ViewPager = binding.clipChooserViewPager

    /**
     * The listener is added at construction, before setAdapter can be called, so selections made
     * once an adapter is present are reported.
     */
    init {
        addPageChangeListener()
    }

    override fun render(state: ViewDelegateState) {}

    /**
     * The adapter must be set before setupWithViewPager, because TabLayout builds its tabs from
     * the pager's current adapter and that adapter's page titles.
     */
    fun setAdapter(adapter: PagerAdapter) {
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun addPageChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // If CreatorClipsPage.get cannot map the position, the listener returns without
                // pushing an event.
                pushEvent(ViewEvent.PageSelected(CreatorClipsPage.get(position) ?: return))
            }
        })
    }

    /**
     * This is the only event type; the presenter picks it out with ofType.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        data class PageSelected(val page: CreatorClipsPage) : ViewEvent()
    }

}
