package tv.twitch.android.util

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorUtilTest {
    private val colorUtil = ColorUtil()

    @Test
    fun outlineIsLightUnlessDarkContrastWinsByTheThreshold() {
        // Mid grey contrasts slightly better with black, but not by the default threshold.
        assertEquals(Color.WHITE, colorUtil.getIconOutlineColor("777777", Color.RED, Color.WHITE, Color.BLACK))
        assertEquals(Color.BLACK, colorUtil.getIconOutlineColor("777777", Color.RED, Color.WHITE, Color.BLACK, contrastThreshold = 0f))
        assertEquals(Color.BLACK, colorUtil.getIconOutlineColor("#FFFFFF", Color.RED, Color.WHITE, Color.BLACK))
        // An unreadable creator colour falls back to the default colour: black gets the light outline.
        assertEquals(Color.WHITE, colorUtil.getIconOutlineColor("not a colour", Color.BLACK, Color.WHITE, Color.BLACK))
    }

    @Test
    fun creatorHexParsesWithOrWithoutHashAndReportsFailures() {
        assertEquals(Color.parseColor("#1E90FF"), colorUtil.parseCreatorColorHex("1E90FF"))
        assertNull(colorUtil.parseCreatorColorHex(""))
        val failures = mutableListOf<Throwable>()
        assertNull(colorUtil.parseCreatorColorHex("#12", onFailure = { failures.add(it) }))
        assertEquals(1, failures.size)
    }
}
