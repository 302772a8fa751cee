package tv.twitch.android.shared.chat.adapter.item

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the chat messages shown over a broadcast apart, so each one reads as its own bubble: a
 * gap of 4dp below every message.
 */
class OverlayMessageItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        SPACING_DP,
        context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = spacingPx
    }

    companion object {
        private const val SPACING_DP = 4f
    }
}
