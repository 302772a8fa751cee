/*
 * Inflates the highlights layout and turns page swipes and pill taps into events for the
 * presenter, which answers with State to render. render only switches parts of the layout on or
 * off and fills the pill. The pages themselves come from the adapter that the presenter sets.
 */
package tv.twitch.android.shared.community.highlights

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * The highlights area over chat: one page a highlight, dots when there are several, the expanded
 * highlight over chat and the pill that tells of a new highlight.
 */
class CommunityHighlightViewDelegate(context: Context) :
    RxViewDelegate<CommunityHighlightPresenter.State, CommunityHighlightViewDelegate.Event>(
        context,
        LayoutInflater.from(context).inflate(R.layout.community_highlight_layout, null)
    ) {

    sealed class Event : ViewDelegateEvent {
        /**
         * The position is the pager's page index, which the presenter maps back to a highlight id
         * through its adapter binder.
         */
        data class HighlightSelected(val position: Int) : Event()
        object PillClicked : Event()
    }

    private val pager: ViewPager2 = findView(R.id.highlights_pager)
    private val tabs: TabLayout = findView(R.id.highlight_tab_layout)
    val expandedContainer: FrameLayout = findView(R.id.expanded_container)
    private val pill: View = findView(R.id.new_event_pill)
    private val pillIcon: ImageView = findView(R.id.new_event_pill_icon)
    private val pillText: TextView = findView(R.id.new_event_pill_text)

    init {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // ViewPager2 also calls this when currentItem is set in code, so showPage produces a
            // HighlightSelected event as well.
            override fun onPageSelected(position: Int) {
                pushEvent(Event.HighlightSelected(position))
            }
        })
        pill.setOnClickListener { pushEvent(Event.PillClicked) }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        pager.adapter = adapter
        // The mediator gives the tab layout one tab per page. The tabs are not configured, so they
        // act only as page indicators.
        TabLayoutMediator(tabs, pager) { _, _ -> }.attach()
    }

    fun showPage(position: Int) {
        pager.currentItem = position
    }

    override fun render(state: CommunityHighlightPresenter.State) {
        contentView.visibilityForBoolean(state.displayState != CommunityHighlightState.Hidden)
        // The dots show only when there are two or more highlights and the area is not compact.
        tabs.visibilityForBoolean(state.highlightCount > 1 && state.displayState != CommunityHighlightState.Compact)
        // The pager and the expanded container are never shown together.
        pager.visibilityForBoolean(state.expandedOverlay == null)
        expandedContainer.visibilityForBoolean(state.expandedOverlay != null)
        pill.visibilityForBoolean(state.pill != null)
        // Only a custom pill sets the icon and text. The default pill leaves whatever icon and
        // text were last set.
        when (val pillModel = state.pill) {
            is CommunityHighlightPillViewModel.Custom -> {
                pillIcon.setImageResource(pillModel.resId)
                pillText.text = pillModel.text
            }
            else -> Unit
        }
    }
}
