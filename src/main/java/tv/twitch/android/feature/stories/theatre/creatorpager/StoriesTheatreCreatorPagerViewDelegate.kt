/*
 * Wraps the ViewPager2 as an RxViewDelegate. A page-change callback registered at construction
 * follows each drag with two flags, and when a drag ends at rest without the pager moving it
 * pushes an edge event. render only switches whether the user may swipe.
 */
package tv.twitch.android.feature.stories.theatre.creatorpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate

/**
 * The theatre's pager of creators. A drag past the first or the last creator (the pager goes
 * back to rest without having moved) is reported as DraggedRight or DraggedLeft.
 */
class StoriesTheatreCreatorPagerViewDelegate(
    val viewPager: ViewPager2,
) : RxViewDelegate<StoriesTheatreCreatorPagerPresenter.State, StoriesTheatreCreatorPagerPresenter.Event.View>(viewPager) {

    /**
     * True from the start of a drag until the pager next goes idle.
     */
    private var dragging = false
    /**
     * Reset at each drag start and set once the pager settles or shifts by a pixel during that
     * drag.
     */
    private var movedWhileDragging = false

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        dragging = true
                        movedWhileDragging = false
                    }
                    // Settling means the pager is animating toward a page, so the drag counts as
                    // movement even if it lands back on the same page.
                    ViewPager2.SCROLL_STATE_SETTLING -> movedWhileDragging = true
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // dragging is cleared on every idle, so a settle that a drag did not start
                        // never triggers an edge event.
                        if (dragging && !movedWhileDragging) onDraggedPastEdge()
                        dragging = false
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A nonzero pixel offset means the page visibly moved, so the drag is not an edge
                // drag.
                if (dragging && positionOffsetPixels != 0) movedWhileDragging = true
            }
        })
    }

    private fun onDraggedPastEdge() {
        // Edge is judged by position: with one page, lastPage is 0 and currentItem is 0, so the
        // first branch wins and DraggedLeft is pushed.
        val lastPage = (viewPager.adapter?.itemCount ?: 0) - 1
        when (viewPager.currentItem) {
            lastPage -> pushEvent(StoriesTheatreCreatorPagerPresenter.Event.View.DraggedLeft)
            0 -> pushEvent(StoriesTheatreCreatorPagerPresenter.Event.View.DraggedRight)
        }
    }

    override fun render(state: StoriesTheatreCreatorPagerPresenter.State) {
        // With input disabled no drag can start, so no edge events are pushed either.
        viewPager.isUserInputEnabled = state.isSwipeEnabled
    }

    companion object {
        /**
         * The root must be a ViewPager2, or the cast throws ClassCastException.
         */
        fun from(root: View) = StoriesTheatreCreatorPagerViewDelegate(root as ViewPager2)
    }
}
