/*
 * Checks that SharedPreferencesFile.getInt falls back to the caller's default when the key holds a
 * string, so a stored "not a number" reads back as 7.
 */
package tv.twitch.android.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesFileTest {
    @Test
    fun aValueOfAnotherTypeGivesTheDefault() {
        val file = SharedPreferencesFile(ApplicationProvider.getApplicationContext<Context>(), "settings_test")
        file.updateString("count", "not a number")
        assertEquals(7, file.getInt("count", 7))
    }
}
