package tv.twitch.android.shared.ui.elements.list

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.RecyclerAdapterSection
import tv.twitch.android.core.adapters.TwitchSectionAdapter

/**
 * Adds sticky headers to a section recycler view. Adds a single, sticky header. Currently does not
 * support horizontal headers.
 */
class StickyHeaderDecoration() : RecyclerView.ItemDecoration() {

    private var currentSection: RecyclerAdapterSection? = null
    private var currentHeader: View? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        (parent.adapter as? TwitchSectionAdapter)?.let { adapter ->
            // Get topmost visible item on the screen and return if not found
            val childInContact = parent.getChildAt(0) ?: return
            val topOfRecyclerView = childInContact.top
            // Return if adapter position is invalid
            val adapterPosition = parent.getChildAdapterPosition(childInContact)
            // A child with no adapter position can't be mapped to a section, so this frame draws
            // no header.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            maybeUpdateStickyHeader(parent, adapterPosition, topOfRecyclerView, adapter)

            currentHeader?.let {
                val nextVisibleHeader = getNextVisibleHeader(parent, it.height, adapter)
                if (nextVisibleHeader != null) {
                    moveStickyHeader(c, it, nextVisibleHeader, parent.paddingLeft)
                } else {
                    drawStickyHeader(
                        c,
                        it,
                        getVisibleHeaderOffset(topOfRecyclerView, adapterPosition, adapter),
                        parent.paddingLeft
                    )
                }
            }
        }
    }

    private fun maybeUpdateStickyHeader(
        parent: RecyclerView,
        adapterPosition: Int,
        topOfRecyclerView: Int,
        adapter: TwitchSectionAdapter
    ) {
        // Only sections that have a header can become sticky
        val sectionAtAdapterPosition = adapter.sectionForPosition(adapterPosition)
            ?.takeIf { it.hasHeader() }
        sectionAtAdapterPosition?.let { section ->
            // If the current header is stale then we update it to the new header
            if ((currentSection == section || topOfRecyclerView > 0)
                && (currentHeader == null || parent.width == currentHeader!!.width)
            ) {
                return@let
            }

            currentSection = section
            // The header is inflated with the list as parent only to get layout params. It is
            // never attached, so it must be measured and laid out by hand before it can be drawn.
            val view = LayoutInflater.from(parent.context).inflate(section.viewHolderResId, parent, false)
            val viewHolder = section.newViewHolderGenerator().generateViewHolder(view)
            viewHolder.onBindData(section)
            val header = viewHolder.itemView

            layoutHeader(parent, header)
            currentHeader = header
        } ?: run {
            // Reset the "current" header if a non-header comes into the view
            currentSection = null
            // Dropping the cached view lets the next header section inflate a fresh one.
            currentHeader = null
        }
    }

    private fun layoutHeader(rv: ViewGroup, currentHeader: View) {
        // start by measuring it
        val widthSpec = View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.UNSPECIFIED)
        // List padding is subtracted from the measure spec so the header fits the content area.
        // The left padding is added back as a canvas translation when drawing.
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, rv.paddingLeft + rv.paddingRight, currentHeader.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, rv.paddingTop + rv.paddingBottom, currentHeader.layoutParams.height)
        currentHeader.measure(childWidth, childHeight)

        // then layout it
        currentHeader.layout(0, 0, currentHeader.measuredWidth, currentHeader.measuredHeight)
    }

    /**
     * Find the next header (not from the current section) in the current view
     */
    private fun getNextVisibleHeader(view: RecyclerView, stickyHeaderHeight: Int, adapter: TwitchSectionAdapter): View? {
        val childCount = view.childCount
        for (childPos in 0 until childCount) {
            val child = view.getChildAt(childPos)
            val adapterPosition = view.getChildAdapterPosition(child)
            val sectionAtAdapterPosition =
                (adapter.sectionForPosition(adapterPosition) as? ContentAdapterSection)?.takeIf { it.hasHeader() }
            // Only a header from another section can push the sticky one away. A top within
            // 1..height means it overlaps the sticky header's area.
            if (adapter.isHeaderPosition(adapterPosition) && sectionAtAdapterPosition != currentSection) {
                val childTop = child.top
                if (childTop in 1..stickyHeaderHeight) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * While the top child is a header still below the edge, the copy is drawn at that header's top
     * so the two line up.
     */
    private fun getVisibleHeaderOffset(top: Int, adapterPosition: Int, adapter: TwitchSectionAdapter): Int =
        if (adapter.isHeaderPosition(adapterPosition) && top > 0) top else 0

    /**
     * Draw the sticky header view on the canvas at a given offset height and left padding
     */
    private fun drawStickyHeader(canvas: Canvas, currentHeader: View, offset: Int, paddingLeft: Int) {
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), offset.toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }

    /**
     * Move the current sticky header view such that it makes
     * room for the next section header view to show
     */
    private fun moveStickyHeader(canvas: Canvas, currentHeader: View, nextHeader: View, paddingLeft: Int) {
        // Calculate the offset for the current sticky header until next is here
        val nextHeaderTop: Int = nextHeader.top
        val currentHeaderHeight: Int = currentHeader.height
        // For example, with a 48 px header and the next header's top at 30, the header is drawn at
        // -18, so 18 px are pushed off the top.
        val totalOffset = nextHeaderTop - currentHeaderHeight

        canvas.save()
        canvas.translate(paddingLeft.toFloat(), totalOffset.toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }
}
