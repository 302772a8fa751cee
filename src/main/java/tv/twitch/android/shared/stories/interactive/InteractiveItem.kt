/*
 * Implements an item that can be moved, rotated and scaled on a FrameLayout. It keeps an
 * InteractiveItemInfo record of bounds, rotation and scale in step with the view's own x, y,
 * rotation and scale properties. Gestures enter through moveBy, rotateBy and scaleBy, and moves
 * and rotations first pass through the InteractiveSnapBoundaryDetector handed over by activate
 * until deactivate drops it. The info bounds are fitted once the view is attached and laid out,
 * and the normalized getters then give position and size as fractions of the parent view. Hit
 * testing and debug drawing derive rotated rectangles from the view's current geometry.
 */
package tv.twitch.android.shared.stories.interactive

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import kotlin.math.cos
import kotlin.math.sin
import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.core.ui.kit.resources.R

/**
 * Subclasses supply getType and may substitute a different interactive or addable view, different
 * size readings or different scale limits.
 */
abstract class InteractiveItem(
    protected val view: View,
    protected val info: InteractiveItemInfo,
    var assetKey: String? = null,
) {
    /**
     * Geometry state in parent coordinates, where bounds is the visible rectangle and its center
     * is the item position. The instance passed to the constructor is mutated in place, so whoever
     * holds it sees every move, rotation and scale.
     */
    data class InteractiveItemInfo(
        var bounds: RectF,
        var rotation: Float = 0f,
        var scale: Float = 1f,
        var colorARGB: Int = 0,
        val restrictLayerMovement: Boolean = false,
    )

    /**
     * Set by activate and cleared by deactivate, and gates debug drawing.
     */
    private var isActive = false
    private var showDebuggingBoxes = false

    private var snapBoundaryDetector: InteractiveSnapBoundaryDetector? = null

    /**
     * Bounds can only be fitted once the view has a size, so setup waits for attachment if needed.
     * The listener removes itself so it runs once.
     */
    init {
        if (ViewCompat.isAttachedToWindow(view)) {
            updateBoundsInfo()
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(attachedView: View) {
                    view.removeOnAttachStateChangeListener(this)
                    updateBoundsInfo()
                }

                override fun onViewDetachedFromWindow(detachedView: View) {
                    // Do nothing
                }
            })
        }
    }

    /**
     * Registers a one-shot layout listener that moves the view so its center lies on the center of
     * info.bounds after the next layout. It then resizes bounds to the visible width and height
     * around that same center. Example: bounds centered at (300, 400) and a 100x50 view at scale 1
     * put the view at (250, 375), and bounds become 250, 375, 350, 425.
     */
    open fun updateBoundsInfo() {
        getInteractiveView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first stops later layouts from repositioning the view
                // again.
                view.removeOnLayoutChangeListener(this)
                view.x = info.bounds.centerX() - view.width / 2
                view.y = info.bounds.centerY() - view.height / 2
                info.bounds =
                    createCenteredRect(
                        info.bounds.centerX(),
                        info.bounds.centerY(),
                        getVisibleWidth(),
                        getVisibleHeight()
                    )
            }
        })
    }

    open fun getInteractiveView() = view

    open fun getAddableView() = view

    open fun activate(
        interactiveSnapBoundaryDetector: InteractiveSnapBoundaryDetector
    ) {
        isActive = true
        snapBoundaryDetector = interactiveSnapBoundaryDetector
    }

    open fun deactivate() {
        isActive = false
        snapBoundaryDetector = null
    }

    /**
     * Debug boxes draw only while the item is active and the debugging flag is set; otherwise
     * nothing is drawn.
     */
    open fun drawToCanvas(canvas: Canvas, paint: Paint) {
        if (isActive && showDebuggingBoxes) {
            drawBoundingBoxes(canvas, paint)
        }
    }

    open fun getBaseHeight(): Float = getInteractiveView().height.toFloat()

    open fun getBaseWidth(): Float = getInteractiveView().width.toFloat()

    open fun getVisibleHeight(): Float = getBaseHeight() * getInteractiveView().scaleY

    open fun getVisibleWidth(): Float = getInteractiveView().width * getInteractiveView().scaleX

    fun getScale() = info.scale

    fun rotation() = info.rotation

    fun center() = PointF(info.bounds.centerX(), info.bounds.centerY())

    /**
     * Gives fractions of the parent's size, so the parent must be a View. A parent of width or
     * height zero yields infinity or NaN from the double division.
     */
    fun normalizedPosition(): Pair<Double, Double> {
        return Pair(
            (info.bounds.centerX() / (view.parent as View).width.toDouble()),
            info.bounds.centerY() / (view.parent as View).height.toDouble()
        )
    }

    fun normalizedPositionPoint(): PointF {
        val pair = normalizedPosition()
        return PointF(pair.first.toFloat(), pair.second.toFloat())
    }

    /**
     * Normalized base size times info.scale, e.g. base 100 in a 1000-wide parent at scale 1.5
     * gives 0.15.
     */
    fun relativeWidth() = normalizedWidth() * getScale()

    fun relativeHeight() = normalizedHeight() * getScale()

    open fun normalizedWidth(): Double {
        return getBaseWidth() / (view.parent as View).width.toDouble()
    }

    open fun normalizedHeight(): Double {
        return getBaseHeight() / (view.parent as View).height.toDouble()
    }

    /**
     * Wraps any angle into [0, 360): -450 gives (-1.25 % 1) * 360 = -90, then adding 360 gives
     * 270.
     */
    fun normalizedRotation(): Double {
        val wrappedRotation = ((rotation() / 360.0) % 1.0) * 360.0
        if (wrappedRotation < 0.0) {
            return wrappedRotation + 360.0
        }
        return wrappedRotation
    }

    /**
     * Check if a finger made contact with this sticker.
     */
    fun hasContact(x: Float, y: Float): Boolean {
        // Rotates the touch point by the negative of the item rotation around the bounds center,
        // so the test can use the unrotated rectangle. The rotated offsets are truncated to whole
        // pixels before the center is added back.
        val radianRotation = Math.toRadians(info.rotation.toDouble())
        val sinRotation = sin(radianRotation)
        val cosRotation = cos(radianRotation)
        val bounds = getInteractiveBounds()
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        val ox = x - cx
        val oy = (y - cy).toDouble()
        return bounds.contains(
            (ox * cosRotation + oy * sinRotation).toInt() + cx,
            (-ox * sinRotation + oy * cosRotation).toInt() + cy,
        )
    }

    /**
     * Takes the movement from the detector, or the raw offsets with no snap when inactive. The
     * view position and info.bounds shift by the same amount to stay in step. Haptic feedback
     * fires when a snap was entered, including a clamp made by keepInBounds.
     */
    open fun moveBy(xOffset: Float, yOffset: Float, touchPoint: PointF, timestamp: Long) {
        val movementResult =
            snapBoundaryDetector?.determineMovement(this, xOffset, yOffset, touchPoint, timestamp)
                ?: InteractiveSnapBoundaryDetector.MovementResult(xOffset, yOffset, false)

        if (info.restrictLayerMovement) {
            keepInBounds(movementResult)
        }

        getInteractiveView().x += movementResult.xMovement
        getInteractiveView().y += movementResult.yMovement

        info.bounds.offset(movementResult.xMovement, movementResult.yMovement)

        if (movementResult.snapEntered) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    /**
     * Moves only the view and leaves info.bounds unchanged.
     */
    fun setPosition(x: Float, y: Float) {
        getInteractiveView().x = x
        getInteractiveView().y = y
    }

    open fun rotateBy(deltaInDegrees: Float, touchAngle: Float, timestamp: Long) {
        // Only the rotation delta and the snap flag of the result are used here.
        val rotationResult = snapBoundaryDetector?.determineRotation(
            this,
            deltaInDegrees,
            touchAngle,
            timestamp
        ) ?: InteractiveSnapBoundaryDetector.RotationResult(deltaInDegrees, center(), false)

        info.rotation += rotationResult.rotation
        getInteractiveView().rotation = info.rotation
        if (rotationResult.snapEntered) {
            getInteractiveView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
    }

    fun setRotation(degrees: Float) {
        info.rotation = degrees
        getInteractiveView().rotation = degrees
    }

    /**
     * Grows or shrinks bounds symmetrically around their center: width 100 and factor 1.2 give
     * deltaW 10, so left moves by -10 and right by +10. The whole change is dropped if the new
     * scale times the base size falls outside the min or max limits.
     */
    open fun scaleBy(factor: Float) {
        val deltaW = (info.bounds.width() * factor - info.bounds.width()) / 2f
        val deltaH = (info.bounds.height() * factor - info.bounds.height()) / 2f
        val newScale = info.scale * factor

        if (newScale * getBaseWidth() > maxWidth()) return
        if (newScale * getBaseHeight() > maxHeight()) return
        if (newScale * getBaseWidth() < minWidth()) return
        if (newScale * getBaseHeight() < minHeight()) return

        info.bounds =
            RectF(
                info.bounds.left - deltaW,
                info.bounds.top - deltaH,
                info.bounds.right + deltaW,
                info.bounds.bottom + deltaH
            )
        info.scale = newScale
        getInteractiveView().scaleX = newScale
        getInteractiveView().scaleY = newScale
    }

    fun setScale(scale: Float) {
        info.scale = scale
        getInteractiveView().scaleX = scale
        getInteractiveView().scaleY = scale
    }

    fun addToComposition(parent: FrameLayout) {
        parent.addView(getAddableView())
    }

    fun removeFromParent() {
        getAddableView().removeFromParent()
    }

    /**
     * Returns the axis-aligned box enclosing the visible rectangle after rotation about its
     * center; a 100x100 box at 45 degrees maps to roughly 141x141.
     */
    fun getAlignmentBounds(): RectF {
        val bounds = getVisibleBounds()
        val matrix = Matrix()
        matrix.setRotate(info.rotation, bounds.centerX(), bounds.centerY())
        matrix.mapRect(bounds)
        return bounds
    }

    fun animator(): ViewPropertyAnimator = view.animate()

    /**
     * Clamps the view center to the parent's area by editing the result in place, and flags the
     * clamp as a snap so it triggers feedback. Example: parent width 1000, center x 980 and
     * xMovement 50 give 1030, so xMovement becomes 20.
     */
    private fun keepInBounds(movementResult: InteractiveSnapBoundaryDetector.MovementResult) {
        val moveView = getInteractiveView()
        val currentX = moveView.x + moveView.width / 2
        val currentY = moveView.y + moveView.height / 2

        val parentWidth = (moveView.parent as View).width
        val parentHeight = (moveView.parent as View).height

        val xAfterMovement = currentX + movementResult.xMovement
        val yAfterMovement = currentY + movementResult.yMovement
        if (xAfterMovement < 0) {
            movementResult.xMovement = movementResult.xMovement - xAfterMovement
            movementResult.snapEntered = true
        } else if (xAfterMovement > parentWidth) {
            movementResult.xMovement -= xAfterMovement - parentWidth
            movementResult.snapEntered = true
        }

        if (yAfterMovement < 0) {
            movementResult.yMovement -= yAfterMovement
            movementResult.snapEntered = true
        } else if (yAfterMovement > parentHeight) {
            movementResult.yMovement -= yAfterMovement - parentHeight
            movementResult.snapEntered = true
        }
    }

    /**
     * Returns the visible rectangle of the scaled view around its layout-box center, in parent
     * coordinates. With base width 100 and scaleX 2, w is 200, deltaW is 50 and deltaX is 0, so
     * the rectangle spans x - 50 to x + 150.
     */
    private fun getVisibleBounds(): RectF {
        val w = getVisibleWidth()
        val h = getVisibleHeight()
        val deltaW = (w - getBaseWidth()) / 2f
        val deltaH = (h - getBaseHeight()) / 2f
        val deltaX = (getInteractiveView().width - w / getInteractiveView().scaleX) / 2f
        val deltaY = (getInteractiveView().height - h / getInteractiveView().scaleY) / 2f
        return RectF(
            getInteractiveView().x - deltaW + deltaX,
            getInteractiveView().y - deltaH + deltaY,
            getInteractiveView().x + getInteractiveView().width + deltaW - deltaX,
            getInteractiveView().y + getInteractiveView().height + deltaH - deltaY
        )
    }

    /**
     * Pads the visible bounds by 20 pixels per side so touches near the edge still count as
     * contact.
     */
    private fun getInteractiveBounds(): RectF {
        val bounds = getVisibleBounds()
        val margin = 20f
        bounds.left -= margin
        bounds.right += margin
        bounds.top -= margin
        bounds.bottom += margin
        return bounds
    }

    private fun drawVisibleBounds(canvas: Canvas, paint: Paint) {
        val bounds = getVisibleBounds()
        // Save and restore keep the rotation from carrying over into later drawing on the same
        // canvas.
        canvas.save()
        canvas.rotate(info.rotation, info.bounds.centerX(), info.bounds.centerY())
        paint.color = ContextCompat.getColor(getInteractiveView().context, R.color.green_7)
        canvas.drawRect(bounds, paint)
        canvas.restore()
    }

    private fun drawInteractiveBounds(canvas: Canvas, paint: Paint) {
        val bounds = getInteractiveBounds()
        canvas.save()
        canvas.rotate(info.rotation, info.bounds.centerX(), info.bounds.centerY())
        paint.color = ContextCompat.getColor(getInteractiveView().context, R.color.magenta_9)
        canvas.drawRect(bounds, paint)
        canvas.restore()
    }

    private fun drawAlignmentBounds(canvas: Canvas, paint: Paint) {
        val bounds = getAlignmentBounds()
        paint.color = ContextCompat.getColor(getInteractiveView().context, R.color.yellow_11)
        canvas.drawRect(bounds, paint)
    }

    private fun drawBoundingBoxes(canvas: Canvas, paint: Paint) {
        drawAlignmentBounds(canvas, paint)
        drawInteractiveBounds(canvas, paint)
        drawVisibleBounds(canvas, paint)
    }

    abstract fun getType(): InteractiveItemType

    open fun maxHeight(): Float = Float.MAX_VALUE

    open fun maxWidth(): Float = Float.MAX_VALUE

    /**
     * Default limits leave size unbounded above and only stop scaling below 0.001 pixels.
     */
    open fun minHeight(): Float = 0.001f

    open fun minWidth(): Float = 0.001f

    companion object {
        /**
         * Builds a rectangle of the given size around a center: center (50, 50) with size 20x10
         * gives 40, 45, 60, 55.
         */
        @JvmStatic
        protected fun createCenteredRect(
            centerX: Float,
            centerY: Float,
            width: Float,
            height: Float
        ) =
            RectF(
                centerX - width / 2f,
                centerY - height / 2f,
                centerX + width / 2f,
                centerY + height / 2f
            )
    }
}
