package tv.twitch.android.shared.stories.interactive

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Turns the touches on a composition into moves, rotations and scalings of the item under them:
 * one finger moves it (by the change of the touch point); two fingers also turn it (by the change
 * of the angle between them, in degrees) and scale it (by the ratio of their distances). Each
 * change is measured from the previous touch event; a finger coming or going starts afresh.
 */
class MultiTouchInteractionDetector(context: Context) {
    private var onMoveChange: ((dx: Float, dy: Float, touchPoint: PointF) -> Unit)? = null
    private var onRotationChange: ((dDegrees: Float, angle: Float) -> Unit)? = null
    private var onScaleChange: ((factor: Float) -> Unit)? = null

    private var lastX = 0f
    private var lastY = 0f
    private var lastDistance = 0f
    private var lastAngle = 0f

    fun setOnMoveChange(listener: (dx: Float, dy: Float, touchPoint: PointF) -> Unit) {
        onMoveChange = listener
    }

    fun setOnRotationChange(listener: (dDegrees: Float, angle: Float) -> Unit) {
        onRotationChange = listener
    }

    fun setOnScaleChange(listener: (factor: Float) -> Unit) {
        onScaleChange = listener
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> startFrom(event, skipIndex = -1)
            MotionEvent.ACTION_POINTER_UP -> startFrom(event, skipIndex = event.actionIndex)
            MotionEvent.ACTION_MOVE -> {
                val (x, y) = centroid(event, skipIndex = -1)
                onMoveChange?.invoke(x - lastX, y - lastY, PointF(x, y))
                lastX = x
                lastY = y
                if (event.pointerCount >= 2) {
                    val distance = distance(event)
                    val angle = angle(event)
                    if (lastDistance > 0f) onScaleChange?.invoke(distance / lastDistance)
                    onRotationChange?.invoke(normalized(angle - lastAngle), angle)
                    lastDistance = distance
                    lastAngle = angle
                }
            }
        }
        return true
    }

    private fun startFrom(event: MotionEvent, skipIndex: Int) {
        val (x, y) = centroid(event, skipIndex)
        lastX = x
        lastY = y
        val remaining = (0 until event.pointerCount).filter { it != skipIndex }
        if (remaining.size >= 2) {
            lastDistance = hypot(event.getX(remaining[1]) - event.getX(remaining[0]), event.getY(remaining[1]) - event.getY(remaining[0]))
            lastAngle = Math.toDegrees(
                atan2((event.getY(remaining[1]) - event.getY(remaining[0])).toDouble(), (event.getX(remaining[1]) - event.getX(remaining[0])).toDouble())
            ).toFloat()
        } else {
            lastDistance = 0f
        }
    }

    private fun centroid(event: MotionEvent, skipIndex: Int): Pair<Float, Float> {
        var x = 0f
        var y = 0f
        var count = 0
        for (i in 0 until event.pointerCount) {
            if (i == skipIndex) continue
            x += event.getX(i)
            y += event.getY(i)
            count++
        }
        return if (count == 0) lastX to lastY else (x / count) to (y / count)
    }

    private fun distance(event: MotionEvent) = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()

    /** Keeps a turn between -180 and 180 degrees, so crossing the axis doesn't read as a full turn. */
    private fun normalized(degrees: Float): Float = when {
        degrees > 180f -> degrees - 360f
        degrees < -180f -> degrees + 360f
        else -> degrees
    }
}
