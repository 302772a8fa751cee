/*
 * Checks that AppSettingsManager's autoplay observer emits the stored setting on subscription and
 * then each later change. It expects Always on a store where nothing has been written yet, and
 * expects the autoplaySetting getter to agree with the last emitted value.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSettingsManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theAutoplayObserverGivesTheStoredSettingThenEachChange() {
        val settings = AppSettingsManager(context)
        val observed = settings.autoPlaySettingObserver.test()

        // The test writes straight to the manager's own preferences under the autoplay_setting
        // key. commit() is synchronous, and the looper drain then delivers any change callback
        // posted to the main thread.
        settings.preferences.edit().putString("autoplay_setting", AutoplaySetting.WifiOnly.name).commit()
        shadowOf(Looper.getMainLooper()).idle()

        // Always comes first because the fresh store holds no value yet. WifiOnly follows the
        // single write.
        observed.assertValues(AutoplaySetting.Always, AutoplaySetting.WifiOnly)
        assertEquals(AutoplaySetting.WifiOnly, settings.autoplaySetting)
    }
}
