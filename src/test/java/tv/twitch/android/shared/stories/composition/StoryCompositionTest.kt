/*
 * Checks that a tap on StoryComposition away from its only interactive item reaches the listener
 * as a composition tap. The test adds one text item, registers a listener that counts composition
 * taps, and sends a down and an up event at the same point.
 */
package tv.twitch.android.shared.stories.composition

import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

@RunWith(RobolectricTestRunner::class)
class StoryCompositionTest {
    @Test
    fun aTapOnEmptySpaceBesideAnItemIsReportedAsACompositionTap() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val composition = StoryComposition(context, null)
        // The only item is a text item placed at (10, 10).
        composition.setInteractiveItems(linkedSetOf(InteractiveTextItem.create(context, PointF(10f, 10f), false)))
        var taps = 0
        composition.setOnCompositionEventListener(object : StoryComposition.OnCompositionEventListener {
            override fun onCompositionDoubleTapped() {}
            // Only composition taps are counted, so an item tap would leave the count at zero.
            override fun onCompositionTapped() { taps++ }
            override fun onItemActivated(item: InteractiveItem) {}
            override fun onItemDeactivated(item: InteractiveItem) {}
            override fun onItemTapped(item: InteractiveItem) {}
        })

        val time = SystemClock.uptimeMillis()
        // The press lands at (300, 300), away from the item's placement point.
        composition.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
        // The release comes 50 ms later at the same point, with no movement in between.
        composition.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 300f, 300f, 0))

        // The down and up pair gives exactly one composition tap.
        assertEquals(1, taps)
    }
}
