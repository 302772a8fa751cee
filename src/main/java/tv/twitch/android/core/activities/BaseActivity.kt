/*
 * Themes the system navigation bars when the activity is created and runs a
 * NightModeOrientationDetector only while the activity is in the foreground. The detector is
 * registered in onResume and unregistered in onPause.
 */
package tv.twitch.android.core.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import tv.twitch.android.app.core.NightModeOrientationDetector
import tv.twitch.android.app.core.ThemeManager

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created in onCreate, and the lifecycle order ensures it is set before onResume or onPause
     * use it.
     */
    private lateinit var nightModeOrientationDetector: NightModeOrientationDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.themeSystemNavigationBars(this)
        nightModeOrientationDetector = NightModeOrientationDetector(this)
    }

    override fun onResume() {
        super.onResume()
        nightModeOrientationDetector.register()
    }

    override fun onPause() {
        super.onPause()
        nightModeOrientationDetector.unregister()
    }
}
