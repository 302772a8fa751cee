package tv.twitch.android.core.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An empty gap of [dividerWidthPx] between the items of a horizontal list: every item but the
 * first is pushed right by the gap, so the list's ends get none.
 */
class HorizontalListEmptyDividerDecoration(private val dividerWidthPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0) dividerWidthPx else 0, 0, 0, 0)
    }
}
