package tv.twitch.android.shared.stories.interactive

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.tan
import tv.twitch.android.core.ui.kit.resources.R

/**
 * Utility class for detecting collisions between movable objects and static snap target lines. Doing so allows group
 * the snapping logic together, putting the onus on clients to indicate how and when objects should snap.
 */
class InteractiveSnapBoundaryDetector(
    private val context: Context,
    private val width: Float,
    private val height: Float,
    private val positionMarginFactor: Float = 1f,
) {

    data class RotationResult(
        var rotation: Float,
        private var pivot: PointF,
        var snapEntered: Boolean,
    )

    /**
     * The margins put the outer snap lines inside the edges. Width 1080 and height 1920 with
     * factor 1 give lines at x ≈ 98.2, 540, 981.8 and y ≈ 106.7, 960, 1813.3.
     */
    private val snapMarginVertical = (height / 18) * positionMarginFactor
    private val snapMarginHorizontal = (width / 11) * positionMarginFactor

    /**
     * The insets are symmetric, so this rect's center is the view center and serves as the middle
     * snap line.
     */
    private val snapBoundaries = RectF(
        /* left = */ snapMarginHorizontal,
        /* top = */ snapMarginVertical,
        /* right = */ width - snapMarginHorizontal,
        /* bottom = */ height - snapMarginVertical,
    )

    private val paint = Paint()
    /**
     * These hold the locked line (x for horizontal, y for vertical) or the locked angle. Null
     * means that axis moves freely.
     */
    private var activeHorizontalSnap: Float? = null
    private var activeVerticalSnap: Float? = null
    private var activeRotationSnap: Float? = null
    /**
     * This is the touch position where a movement lock was entered. Distance from it measures how
     * far the finger pulls against the lock.
     */
    private var activeMovementSnapTouchPoint: PointF? = null
    private var activeSnapTouchRotation: Float? = null

    /**
     * Call this between gestures so the next one starts with no lock and no stored touch anchor.
     */
    fun reset() {
        activeHorizontalSnap = null
        activeVerticalSnap = null
        activeRotationSnap = null
        activeMovementSnapTouchPoint = null
        activeSnapTouchRotation = null
    }

    /**
     * Draws alignment snap guides for any active snaps
     */
    fun maybeDrawSnapLines(centerPoint: PointF, canvas: Canvas) {
        activeHorizontalSnap?.let { maybeDrawHorizontalAlignment(it, canvas) }
        activeVerticalSnap?.let { maybeDrawVerticalAlignment(it, canvas) }
        activeRotationSnap?.let { maybeDrawRotationAlignment(it, centerPoint, canvas) }
    }

    /**
     * Detects whether there is alignment with static targets (horizontal, vertical, rotation, etc.) and returns a new
     * guide point if aligned.
     *
     * We first check the median, and then the extremes, so if all lines are aligned we will snap to the median.
     * Note that for rotation, we simply snap to the closest angle
     *
     * Terminology:
     * activeSnap: A snap which WILL modify the movement of an item (i.e. preventing its movement), it is *active*
     */
    fun determineMovement(
        interactiveItem: InteractiveItem,
        xDelta: Float,
        yDelta: Float,
        touchPoint: PointF,
        durationMs: Long,
    ): MovementResult {
        val result = MovementResult(
            xMovement = xDelta,
            yMovement = yDelta,
            snapEntered = false,
        )
        val alignmentBounds = interactiveItem.getAlignmentBounds()

        // Stickiness logic: if there is already an active snap boundary, then we want to retain this position
        // and make it harder to move away. That is, we must move beyond it by a tolerance level before we
        // will "unstick" from the line to the new one.
        //
        // The touchPoint is compared to the stored snap touch point to determine if the delta movement of
        // the number of pixels is great enough to break the snap.
        val (xTouchDistance, yTouchDistance) = if (activeMovementSnapTouchPoint != null) {
            // Distance counts only for an axis that is already locked. An unlocked axis reports 0
            // here.
            val xDistance = if (activeHorizontalSnap != null) {
                abs(activeMovementSnapTouchPoint!!.x - touchPoint.x)
            } else { 0f }
            val yDistance = if (activeVerticalSnap != null) {
                abs(activeMovementSnapTouchPoint!!.y - touchPoint.y)
            } else { 0f }

            Pair(xDistance, yDistance)
        } else {
            null
        } ?: Pair(0f, 0f)

        val xResult = checkHorizontalBoundary(alignmentBounds, xDelta, xTouchDistance, durationMs)
        val newHorizontalSnap = xResult?.let {
            // This replaces the raw delta so the item lands exactly on the line. Once it sits
            // there, later calls yield a movement of 0 until the lock breaks.
            result.xMovement = xResult.movement
            // snapEntered is reported only on the transition into a lock, not on each call that
            // stays locked.
            if (activeHorizontalSnap == null) {
                // With an existing vertical lock, this keeps the stored y and only updates x. The
                // first lock on either axis stores the touch point itself.
                activeMovementSnapTouchPoint = activeMovementSnapTouchPoint?.apply { x = touchPoint.x } ?: touchPoint
                result.snapEntered = true
            }

            xResult.snapEntered
        }

        // Vertical is checked after horizontal. If both lock in the same call, the anchor updated
        // here is the same point the horizontal step just stored.
        val yResult = checkVerticalBoundary(alignmentBounds, yDelta, yTouchDistance, durationMs)
        val newVerticalSnap = yResult?.let {
            result.yMovement = yResult.movement
            if (activeVerticalSnap == null) {
                activeMovementSnapTouchPoint = activeMovementSnapTouchPoint?.apply { y = touchPoint.y } ?: touchPoint
                result.snapEntered = true
            }

            yResult.snapEntered
        }

        // Clear retained touchPoint if none of x, y axes are currently locked
        if (activeMovementSnapTouchPoint != null && newHorizontalSnap == null && newVerticalSnap == null) {
            // Once both axes are free, the anchor is dropped, so the next lock measures its break
            // distance from where it is entered.
            activeMovementSnapTouchPoint = null
        }

        // These are assigned after both checks, so the distances above were measured against the
        // locks from the previous call.
        activeHorizontalSnap = newHorizontalSnap
        activeVerticalSnap = newVerticalSnap

        return result
    }

    fun determineRotation(
        interactiveItem: InteractiveItem,
        deltaRotation: Float,
        touchRotation: Float,
        durationMs: Long,
    ): RotationResult {
        val result = RotationResult(
            rotation = deltaRotation,
            pivot = interactiveItem.center(),
            snapEntered = false
        )

        val rotation = interactiveItem.rotation()
        val newRotationSnap = checkRotationAlignment(
            rotation = rotation,
            rotationDelta = deltaRotation,
            touchRotationDelta = activeSnapTouchRotation?.let { abs(it - touchRotation) } ?: 0f,
            durationMs = durationMs,
        )?.let {
            // If a snap is locking, then we should set it to the snap angle
            result.rotation = it - rotation

            if (activeRotationSnap == null) {
                // This is the anchor for the break-away distance. It stays fixed while the lock
                // holds and is cleared when the lock ends.
                activeSnapTouchRotation = touchRotation
                result.snapEntered = true
            }

            // Keep track of what the snapped angle was
            it.toFloat()
        }

        // Clear retained touchPoint if the item is no longer snap locked
        if (activeRotationSnap != null && newRotationSnap == null) {
            activeSnapTouchRotation = null
        }

        activeRotationSnap = newRotationSnap

        return result
    }

    // Lock horizontally with the snap boundaries
    private fun checkHorizontalBoundary(
        bounds: RectF,
        xDelta: Float,
        xTouchDistance: Float,
        durationMs: Long,
    ): SnapCheckResult? {
        // The touch distance check is a naive tolerance for how much force must be exerted to exit the in-flight lock
        if (xTouchDistance > 50 || calculateVelocity(xDelta, durationMs) > 0.18f) {
            return null
        }

        // Lock the center first
        val isAligned = checkBoundary(bounds.centerX(), xDelta, snapBoundaries.centerX())
        if (isAligned != null) {
            return isAligned
        }

        // On the off chance that the widths of layer objects are divisible by the 3-way lines and are with
        // all lines at once, additionally check the left and right boundaries (if possible)
        val isLeftAligned = checkBoundary(bounds.left, xDelta, snapBoundaries.left)
        if (isLeftAligned != null) {
            return isLeftAligned
        }

        return checkBoundary(bounds.right, xDelta, snapBoundaries.right)
    }

    // Lock vertically with the snap boundaries
    private fun checkVerticalBoundary(
        bounds: RectF,
        yDelta: Float,
        yTouchDistance: Float,
        durationMs: Long,
    ): SnapCheckResult? {
        // The same escape rule as horizontal applies: more than 50 px from the anchor, or a
        // velocity above 0.18 (e.g. 6 px over 30 ms), drops the lock.
        if (yTouchDistance > 50 || calculateVelocity(yDelta, durationMs) > 0.18f) {
            return null
        }

        val isAligned = checkBoundary(bounds.centerY(), yDelta, snapBoundaries.centerY())
        if (isAligned != null) {
            return isAligned
        }

        // On the off chance that the heights of layer objects are divisible by the 3-way lines and are with
        // all lines at once, additionally check the top and bottom boundaries (if possible)
        val isTopAligned = checkBoundary(bounds.top, yDelta, snapBoundaries.top)
        if (isTopAligned != null) {
            return isTopAligned
        }

        return checkBoundary(bounds.bottom, yDelta, snapBoundaries.bottom)
    }

    // Lock angle with rotation from N * 45 (inclusive of 0)
    private fun checkRotationAlignment(
        rotation: Float,
        rotationDelta: Float,
        touchRotationDelta: Float,
        durationMs: Long,
    ): Int? {
        // Rotation escapes after 5 degrees of touch rotation from the anchor or a velocity above
        // 0.03. For example, a 1 degree delta over 40 ms gives 1 / 40 = 0.025, which can
        // still snap.
        if (touchRotationDelta > 5 || calculateVelocity(rotationDelta, durationMs) > 0.03f) {
            return null
        }

        val targetRotation = rotation + rotationDelta

        // Left and right refer to their numerical value, not what we see.
        val left = minOf(rotation, targetRotation)
        val right = maxOf(rotation, targetRotation)

        var code: Int? = null

        // Check current or target rotation for alignment.
        // Note that "escape velocity" is handled in prior step
        val alignedRotation = rotation.roundToInt() / 45 * 45
        if (left <= alignedRotation && alignedRotation <= right) {
            code = alignedRotation
        } else {
            val alignedTarget = targetRotation.roundToInt() / 45 * 45
            if (left <= alignedTarget && alignedTarget <= right) {
                code = alignedTarget
            }
        }

        return code
    }

    /**
     * Calculate the amount of movement to enact and the entered snap line based on current position
     * relation to snap boundary
     */
    private fun checkBoundary(
        actualPosition: Float,
        delta: Float,
        snapLine: Float,
    ): SnapCheckResult? {
        val targetPosition = actualPosition + delta

        // Range covered by this move, padded by a small tolerance
        val currentMin = minOf(actualPosition, targetPosition) - .1f
        val currentMax = maxOf(actualPosition, targetPosition) + .1f

        return if (currentMin <= snapLine && snapLine <= currentMax) {
            SnapCheckResult(
                movement = snapLine - actualPosition,
                snapEntered = snapLine
            )
        } else {
            null
        }
    }

    private fun setPaintForMarginLines() {
        paint.color = ContextCompat.getColor(context, R.color.cyan_11)
        paint.pathEffect = null
        paint.setShadowLayer(6f, 0f, 0f, ContextCompat.getColor(context, R.color.opac_b_8))
        paint.strokeWidth = 4f
    }

    private fun setPaintForRotationLines() {
        paint.color = ContextCompat.getColor(context, R.color.orange_11)
        paint.pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
        paint.setShadowLayer(6f, 0f, 0f, ContextCompat.getColor(context, R.color.opac_b_8))
        paint.strokeWidth = 4f
    }

    private fun maybeDrawHorizontalAlignment(snapX: Float, canvas: Canvas) {
        setPaintForMarginLines()
        when {
            // A line is drawn only when the lock matches one of the three lines within 0.1, the
            // same tolerance used to enter it.
            roughlyEquals(snapX, snapBoundaries.left) ||
            roughlyEquals(snapX, snapBoundaries.right) ||
            roughlyEquals(snapX, snapBoundaries.centerX()) -> {
                val y = height
                val x = snapX
                canvas.drawLine(x, 0f, x, y, paint)
            }
        }
    }

    private fun maybeDrawVerticalAlignment(snapY: Float, canvas: Canvas) {
        setPaintForMarginLines()
        when {
            roughlyEquals(snapY, snapBoundaries.top) ||
            roughlyEquals(snapY, snapBoundaries.bottom) ||
            roughlyEquals(snapY, snapBoundaries.centerY()) -> {
                // This spans the canvas's own width, not the width passed to this class.
                canvas.drawLine(0f, snapY, canvas.width.toFloat(), snapY, paint)
            }
        }
    }

    private fun maybeDrawRotationAlignment(rotation: Float, centerPoint: PointF, canvas: Canvas) {
        // Adding 360 before % 180 turns angles from -360 upward into positive ones, because
        // Kotlin's % keeps the sign of the dividend; for example -45 → 315 → 135. Angles that are
        // not multiples of 45 draw nothing.
        val aligned = rotation.takeIf { it.roundToInt() % 45 == 0 }?.plus(360) ?: return
        val normalized = aligned % 180
        setPaintForRotationLines()
        val slope = tan(Math.toRadians(normalized.toDouble())).toFloat()
        // 0 and 90 are drawn directly because a slope of 0 would divide by zero in
        // calculateHorizontalIntersection, and tan(90°) is no usable finite slope.
        when (normalized) {
            // Special case to handle flat lines
            0f -> { canvas.drawLine(0f, centerPoint.y, width, centerPoint.y, paint) }
            90f -> { canvas.drawLine(centerPoint.x, 0f, centerPoint.x, height, paint) }

            // For all other angles, we can assume the line will always intercept exactly two canvas boundaries:
            // for each boundary, check if the endpoint falls within bounds
            else -> {
                val points = mutableListOf<PointF>()

                val startBoundaryIntercept = calculateVerticalIntersection(slope, centerPoint, 0f)
                if (0f <= startBoundaryIntercept && startBoundaryIntercept <= height) {
                    points.add(PointF(0f, startBoundaryIntercept))
                }

                val endBoundaryIntercept = calculateVerticalIntersection(slope, centerPoint, width)
                if (0f <= endBoundaryIntercept && endBoundaryIntercept <= height) {
                    points.add(PointF(width, endBoundaryIntercept))
                }

                val leftBoundaryIntercept = calculateHorizontalIntersection(slope, centerPoint, 0f)
                if (0f <= leftBoundaryIntercept && leftBoundaryIntercept <= width) {
                    points.add(PointF(leftBoundaryIntercept, 0f))
                }

                val rightBoundaryIntercept = calculateHorizontalIntersection(slope, centerPoint, height)
                if (0f <= rightBoundaryIntercept && rightBoundaryIntercept <= width) {
                    points.add(PointF(rightBoundaryIntercept, height))
                }

                // A line is drawn only when exactly two edge hits are found. For 45° through (540,
                // 960) on 1080x1920, the hits are (0, 420) and (1080, 1500); the top and bottom
                // hits fall outside.
                if (points.size == 2) {
                    val p1 = points[0]
                    val p2 = points[1]
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint)
                }
            }
        }
    }

    /**
     * For the line defined by its slope and point, get the resulting y-value on a fixed x boundary
     */
    private fun calculateVerticalIntersection(slope: Float, point: PointF, x: Float): Float = slope * (x - point.x) + point.y

    /**
     * For the line defined by its slope and point, get the resulting x-value on a fixed y boundary
     */
    private fun calculateHorizontalIntersection(slope: Float, point: PointF, y: Float): Float = (y - point.y) / slope + point.x

    /**
     * Rough speed measure: the movement delta per millisecond of elapsed time.
     */
    private fun calculateVelocity(delta: Float, durationMs: Long): Float = abs(delta / durationMs)

    private fun roughlyEquals(a: Float, b: Float): Boolean {
        return abs(a - b) <= .1f
    }


    data class SnapCheckResult(
        val movement: Float,
        val snapEntered: Float,
    )

    data class MovementResult(var xMovement: Float, var yMovement: Float, var snapEntered: Boolean)

    companion object
}
