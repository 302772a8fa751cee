package tv.twitch.android.feature.stories.theatre.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Turns the creator pages as the faces of a cube: each page rotates about its edge next to the
 * page it turns towards, by up to 90 degrees, and is hidden once fully turned away.
 */
class CubePagerTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (abs(position) >= 1f) {
            page.alpha = 0f
            page.rotationY = 0f
            return
        }
        page.alpha = 1f
        page.cameraDistance = page.width * CAMERA_DISTANCE_FACTOR
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = MAX_ROTATION * position
    }

    private companion object {
        const val MAX_ROTATION = 90f
        const val CAMERA_DISTANCE_FACTOR = 20f
    }
}
