/*
 * Reads the default display's physical size and pixel resolution through WindowManager. The
 * diagonal in inches comes from pixel counts and per-axis DPI, and the pixel size is wrapped in a
 * Resolution.
 */
package tv.twitch.android.app.core

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.util.Logger

@Singleton
class Display @Inject constructor() {

    /**
     * Copies a Point's x and y into width and height. The default Point gives 0 by 0.
     */
    class Resolution(size: android.graphics.Point = android.graphics.Point(0, 0)) {
        var height = 0
        var width = 0

        init {
            height = size.y
            width = size.x
        }

    }

    fun getScreenSizeInInches(context: Context): Double {
        var screenInInches: Double
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm) // Get appropriate dm.xdpi
            // Pixels divided by dots per inch give inches along each axis, and the diagonal
            // follows by Pythagoras.
            val screenWidth: Float = dm.widthPixels / dm.xdpi
            val screenHeight: Float = dm.heightPixels / dm.ydpi
            val diagonalSize = Math.sqrt(
                    Math.pow(screenWidth.toDouble(), 2.0) + Math.pow(
                            screenHeight.toDouble(),
                            2.0
                    )
            )
            // Rounded half-up to one decimal place from the double's string form, so 6.25 becomes
            // 6.3.
            screenInInches = BigDecimal(diagonalSize.toString()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
            ).toDouble()
        } catch (e: Exception) {
            Logger.e("Error getScreenSizeInInches", e)
            // Any failure, such as a missing window service, yields 0.0 instead of throwing.
            screenInInches = 0.0
        }
        return screenInInches
    }

    fun getResolutionOfDefaultDisplay(currentContext: Context): Resolution {
        val wm = currentContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val size = android.graphics.Point()
        // If the window service or display is unavailable, size stays 0 by 0.
        wm?.defaultDisplay?.getSize(size)
        return Resolution(size)
    }
}
