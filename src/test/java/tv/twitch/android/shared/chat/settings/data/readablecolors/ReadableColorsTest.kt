/*
 * Checks that ReadableColors adjusts a color for a light background the same way whether or not
 * the instance first adjusted it for a dark one, by comparing against a fresh instance.
 */
package tv.twitch.android.shared.chat.settings.data.readablecolors

import android.content.ContextWrapper
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadableColorsTest {
    /**
     * Each call builds a new instance with its own cache, giving a reference with no earlier
     * history.
     */
    private fun readableColors() = ReadableColors(ContextWrapper(ApplicationProvider.getApplicationContext()), ReadableColorsCache())

    @Test
    fun aColorAdjustedForADarkBackgroundIsAdjustedAgainForALightOne() {
        val gray = Color.parseColor("#777777")
        val dark = Color.parseColor("#18181B")
        val light = Color.WHITE
        val colors = readableColors()

        // Runs first, so any state it leaves in the instance or its cache is present when the
        // light background is asked.
        colors.improveLegibility(gray, dark)

        assertEquals(readableColors().improveLegibility(gray, light), colors.improveLegibility(gray, light))
    }
}
