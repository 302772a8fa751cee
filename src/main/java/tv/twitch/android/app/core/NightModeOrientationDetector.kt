package tv.twitch.android.app.core

import android.app.Activity
import android.view.OrientationEventListener

/**
 * While registered, turning the device upside down switches between the light and dark themes
 * once; the device must come upright again before the next switch.
 */
class NightModeOrientationDetector(private val activity: Activity) {
    private var armed = false

    private val listener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            val upsideDown = orientation in UPSIDE_DOWN_FROM..UPSIDE_DOWN_TO
            if (upsideDown && armed) {
                armed = false
                ThemeManager.toggleTheme(activity)
                activity.recreate()
            } else if (!upsideDown) {
                armed = true
            }
        }
    }

    fun register() {
        if (listener.canDetectOrientation()) {
            listener.enable()
        }
    }

    fun unregister() {
        listener.disable()
    }

    private companion object {
        const val UPSIDE_DOWN_FROM = 160
        const val UPSIDE_DOWN_TO = 200
    }
}
