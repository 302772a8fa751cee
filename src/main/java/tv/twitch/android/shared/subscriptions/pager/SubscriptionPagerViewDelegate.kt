package tv.twitch.android.shared.subscriptions.pager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/**
 * Each argument left out writes -1, clearing that field. Only the values passed stay in effect.
 */
private fun Guideline.updatePosition(
    guideBegin: Int = -1,
    guideEnd: Int = -1,
    guidePercent: Float = -1f
) {
    (layoutParams as ConstraintLayout.LayoutParams).apply {
        this.guideBegin = guideBegin
        this.guideEnd = guideEnd
        this.guidePercent = guidePercent
        // Assigning layoutParams again makes the guideline apply the change and request a layout.
        layoutParams = this
    }
}
