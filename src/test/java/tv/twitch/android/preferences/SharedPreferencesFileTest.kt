package tv.twitch.android.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesFileTest {
    private class SettingsFile(context: Context) : SharedPreferencesFile(context, "settings_test") {
        var autoplay by BooleanDelegate("autoplay", true)
    }

    @Test
    fun delegatedValuesPersistAndAValueOfAnotherTypeGivesTheDefault() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val file = SettingsFile(context)
        assertTrue(file.autoplay)

        file.autoplay = false
        assertFalse(SettingsFile(context).autoplay)

        file.updateString("count", "not a number")
        assertEquals(7, file.getInt("count", 7))
    }
}
