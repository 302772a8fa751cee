/*
 * Draws a grid of random faint black or white squares on a transparent background, and while
 * animating redraws a new random pattern about every 200 ms. startAnimation sets the flag and
 * triggers a draw; each draw posts the next invalidate, and stopAnimation clears the flag and
 * drops any pending post.
 */
package tv.twitch.android.shared.ui.elements.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import java.util.Random

class AnimatedStaticNoiseView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        private val colors = listOf(Color.rgb(0, 0, 0), Color.rgb(255, 255, 255))
    }

    private var isAnimating = false
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val random = Random()
    private val animationHandler = Handler(Looper.getMainLooper())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width
        val height = height
        // Cells are 4 dp in pixels: at density 2.0 a cell is 8 px, so a 1080 px wide view has 135
        // columns.
        val pixelSize = (4 * context.resources.displayMetrics.density).toInt()

        for (x in 0 until width step pixelSize) {
            for (y in 0 until height step pixelSize) {
                // About half the cells are filled; alpha is one of 10, 20, up to 60 out of 255,
                // keeping the noise faint.
                if (random.nextDouble() < 0.5) {
                    // Set alpha value between 10 and 60
                    val alpha = (random.nextInt(6) + 1) * 10
                    val color = colors[random.nextInt(colors.size)]
                    val r = Color.red(color)
                    val g = Color.green(color)
                    val b = Color.blue(color)
                    paint.color = Color.argb(alpha, r, g, b)
                } else {
                    // Transparent pixel
                    paint.color = Color.TRANSPARENT
                }
                canvas.drawRect(
                    x.toFloat(),
                    y.toFloat(),
                    (x + pixelSize).toFloat(),
                    (y + pixelSize).toFloat(),
                    paint
                )
            }
        }

        // Each frame schedules the next, so the loop runs only while isAnimating stays true.
        if (isAnimating) {
            animationHandler.postDelayed({
                invalidate()
            }, 200)
        }
    }

    fun startAnimation() {
        isAnimating = true
        invalidate()
    }

    fun stopAnimation() {
        isAnimating = false
        animationHandler.removeCallbacksAndMessages(null)
    }
}
