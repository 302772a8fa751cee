package tv.twitch.android.broadcast.onboarding.quality.helper

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import javax.inject.Inject
import tv.twitch.android.util.Size

/**
 * Reads the device screen's full size in pixels, system bars included, in its current orientation.
 */
class DeviceResolutionHelper @Inject constructor(
    private val context: Context
) {
    fun getDisplaySize(): Size {
        val point = Point()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return Size(point.x, point.y)
    }
}
