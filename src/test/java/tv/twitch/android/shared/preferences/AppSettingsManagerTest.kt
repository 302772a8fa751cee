package tv.twitch.android.shared.preferences

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSettingsManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun settingsWrittenByOneManagerAreReadByTheNextAndUnsetOnesKeepTheirDefaults() {
        val settings = AppSettingsManager(context)
        assertEquals(BackgroundAudioSetting.HeadphonesSpeaker, settings.backgroundAudioSetting)
        assertTrue(settings.adTrackingEnabled)

        settings.backgroundAudioSetting = BackgroundAudioSetting.Never
        settings.adTrackingEnabled = false
        settings.storyMentionSetting = StorySharingSetting.Nobody

        val reread = AppSettingsManager(context)
        assertEquals(BackgroundAudioSetting.Never, reread.backgroundAudioSetting)
        assertEquals(false, reread.adTrackingEnabled)
        assertEquals(StorySharingSetting.Nobody, reread.storyMentionSetting)
        assertEquals(StorySharingSetting.Everybody, reread.storyClipSharingSetting)
    }

    @Test
    fun theAutoplayObserverGivesTheStoredSettingThenEachChange() {
        val settings = AppSettingsManager(context)
        val observed = settings.autoPlaySettingObserver.test()

        settings.preferences.edit().putString("autoplay_setting", AutoplaySetting.WifiOnly.name).commit()
        shadowOf(Looper.getMainLooper()).idle()

        observed.assertValues(AutoplaySetting.Always, AutoplaySetting.WifiOnly)
        assertEquals(AutoplaySetting.WifiOnly, settings.autoplaySetting)
    }
}
