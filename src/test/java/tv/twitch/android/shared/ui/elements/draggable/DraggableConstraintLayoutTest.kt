/*
 * Lays out a DraggableConstraintLayout at an exact 1000 by 800 pixels with one 100 by 100 pixel
 * child. It then moves the child to the bottom-right corner with setPositionOnScreen and lays out
 * again, to check that the new position survives the next measure and layout.
 */
package tv.twitch.android.shared.ui.elements.draggable

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DraggableConstraintLayoutTest {
    /** A child sent to a corner stays there through the layout pass that follows. */
    @Test
    fun aChildSentToACornerStaysThereAfterTheNextLayout() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val layout = DraggableConstraintLayout(context)
        // The child's size is given as an attribute set, so the layout's own LayoutParams
        // constructor reads it the way it would read XML.
        val size = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.layout_width, "100px")
            .addAttribute(android.R.attr.layout_height, "100px")
            .build()
        val child = View(context)
        layout.addView(child, DraggableConstraintLayout.LayoutParams(context, size))
        // Measures with EXACTLY specs and lays out over the same bounds, so every pass gives the
        // layout the same size.
        fun layOut() {
            layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
            layout.layout(0, 0, 1000, 800)
        }
        // The first pass runs before the move, so the layout already has a size when the position
        // is set.
        layOut()
        layout.setPositionOnScreen(PositionOnScreen.BOTTOM_RIGHT)
        layOut()
        // Bottom right puts the child's top-left at 1000 minus 100 and 800 minus 100, with no
        // margins involved.
        assertEquals(900 to 700, child.left to child.top)
    }
}
