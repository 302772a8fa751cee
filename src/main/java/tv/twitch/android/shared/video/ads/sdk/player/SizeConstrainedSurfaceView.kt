/*
 * Sizes a SurfaceView to the largest box with a set width-to-height ratio that fits inside the
 * measured bounds, and measures again whenever the ratio changes.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * A [SurfaceView] that sizes itself to fit within the bounds it is given
 * while also maintaining a desired aspect ratio.
 */
class SizeConstrainedSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs) {
    /**
     * Defaults give a 16:9 ratio until setDesiredWidthAndHeight supplies another.
     */
    private var aspectWidth = 1920
    private var aspectHeight = 1080

    /**
     * Only the ratio of the two values matters, and requestLayout makes onMeasure run again with
     * it.
     */
    fun setDesiredWidthAndHeight(aspectWidth: Int, aspectHeight: Int) {
        this.aspectWidth = aspectWidth
        this.aspectHeight = aspectHeight
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The ratio is stored as height over width, so 1920x1080 gives 0.5625.
        val aspectRatio = aspectHeight.toFloat() / aspectWidth.toFloat()
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val newWidthSpec: Int
        val newHeightSpec: Int
        // If the bounds are flatter than the target, height fills and width shrinks: 1000x400
        // gives 400/0.5625 = 711x400. Otherwise width fills: 1000x800 gives 1000x562.
        if (height.toFloat() / width.toFloat() < aspectRatio) {
            newWidthSpec = MeasureSpec.makeMeasureSpec((height.toFloat() / aspectRatio).toInt(), MeasureSpec.EXACTLY)
            newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        } else {
            newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            newHeightSpec = MeasureSpec.makeMeasureSpec((width.toFloat() * aspectRatio).toInt(), MeasureSpec.EXACTLY)
        }
        // Both specs are EXACTLY, so the superclass takes these computed sizes without adjusting
        // them.
        super.onMeasure(newWidthSpec, newHeightSpec)
    }
}
