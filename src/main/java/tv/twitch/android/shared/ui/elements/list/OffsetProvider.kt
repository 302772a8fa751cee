package tv.twitch.android.shared.ui.elements.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the offsets of one item of a list or grid, from its position in its section, the items per
 * row and the margin.
 */
interface OffsetProvider {
    fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        position: Int,
        spanCount: Int,
        margin: Int,
        shouldNotAddTopMargin: Boolean
    )
}
