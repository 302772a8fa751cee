/*
 * Builds a RadioGroup from layout attributes in a Robolectric activity. It checks that every
 * option created from the radioOptions array takes the overlay tint when radioOverlay is true.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.app.Activity
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.ui.kit.R

@RunWith(RobolectricTestRunner::class)
class RadioGroupTest {
    /** A layout's group with the overlay on and a list of options: each option takes the overlay tint. */
    @Test
    fun theOptionsListedInTheLayoutOfAnOverlayGroupTakeTheOverlayTint() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Supplies the attributes as a layout would: the overlay flag plus a string-array resource
        // holding the options.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.radioOverlay, "true")
            .addAttribute(R.attr.radioOptions, "@array/day_of_the_week")
            .build()
        val group = RadioGroup(activity, attrs)
        val overlayTint = ContextCompat.getColor(activity, R.color.radio_button_color_overlay)
        // One radio button per array entry is expected, seven in all.
        assertEquals(7, group.view.childCount)
        // Compares each button's default tint colour with the overlay colour resource.
        assertEquals(List(7) { overlayTint }, group.view.children.map { (it as RadioButton).buttonTintList?.defaultColor }.toList())
    }
}
