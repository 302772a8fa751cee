/*
 * Lets one child of a ConstraintLayout be dragged with ViewDragHelper and reports the drag as a
 * Flowable of ViewDragEvent. onAttachedToWindow builds the helper, whose callback keeps the child
 * inside the padded area, records its last edges, works out which quadrant its center is in and
 * pushes events. onLayout picks the draggable child each pass and puts it back at the recorded
 * position, anchored to the edges of its quadrant. The touch overrides feed the helper, and
 * computeScroll drives the settle animation. dragHelper exists only after attach and
 * draggableChildView only after the first layout.
 */
package tv.twitch.android.shared.ui.elements.draggable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.customview.widget.ViewDragHelper
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.draggable.DragState.DRAGGING
import tv.twitch.android.shared.ui.elements.draggable.DragState.IDLE
import tv.twitch.android.shared.ui.elements.draggable.DragState.SETTLING
import tv.twitch.android.shared.ui.elements.draggable.PositionOnScreen.BOTTOM_LEFT
import tv.twitch.android.shared.ui.elements.draggable.PositionOnScreen.BOTTOM_RIGHT
import tv.twitch.android.shared.ui.elements.draggable.PositionOnScreen.TOP_LEFT
import tv.twitch.android.shared.ui.elements.draggable.PositionOnScreen.TOP_RIGHT
import tv.twitch.android.util.NullableUtils
import kotlin.math.max
import kotlin.math.min

class DraggableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * When true, the child gives haptic feedback each time the drag state changes into DRAGGING.
     */
    var isHapticFeedbackEnabledForDraggableChild = false
    private lateinit var dragHelper: ViewDragHelper
    private lateinit var draggableChildView: View

    /**
     * When true, horizontal movement is not clamped, so the child can leave the sides;
     * isChildViewFullyOutOfBounds is meant for that case.
     */
    var allowDragOutOfHorizontalBounds = false
    /**
     * Set when setPositionOnScreen runs before the view has a size; onLayout applies the stored
     * corner once and then clears it.
     */
    private var updateInitialPosition = false

    private val eventDispatcher = EventDispatcher<ViewDragEvent>()

    /**
     * The child's last edges; -1 means nothing is recorded yet, and onLayout uses that to choose
     * between recording and restoring.
     */
    private var lastLeft = -1
    private var lastRight = -1
    private var lastTop = -1
    private var lastBottom = -1

    /**
     * The quadrant holding the child's center; onLayout uses it to choose which edges to keep
     * fixed.
     */
    private var currentPositionOnScreen = TOP_LEFT

    /**
     * distinctUntilChanged drops an event that compares equal to the one just before it, such as
     * repeated position reports with the same region and percents.
     */
    fun observeDragEvents(): Flowable<ViewDragEvent> = eventDispatcher.eventObserver().distinctUntilChanged()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            // Only the chosen draggable child, and only while it is visible, can be captured.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return (child == draggableChildView && draggableChildView.visibility == VISIBLE)
            }

            // Nonzero ranges let ViewDragHelper test touch slop on both axes.
            override fun getViewVerticalDragRange(child: View) = height

            override fun getViewHorizontalDragRange(child: View) = width

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
                if (allowDragOutOfHorizontalBounds) left else clampLeft(left)

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = clampTop(top)

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                lastLeft = draggableChildView.left
                lastRight = draggableChildView.right
                lastTop = draggableChildView.top
                lastBottom = draggableChildView.bottom

                // Ties go right and bottom. For example, a 1000x600 parent with a 200x100 child at
                // left 450 and top 260 has its center at 550,310. Both values are at or past the
                // halves 500,300, so the result is BOTTOM_RIGHT.
                val currentRegion = when {
                    lastLeft + draggableChildView.width / 2 >= width / 2 -> {
                        if (lastTop + draggableChildView.height / 2 >= height / 2) BOTTOM_RIGHT else TOP_RIGHT
                    }
                    else -> {
                        if (lastTop + draggableChildView.height / 2 >= height / 2) BOTTOM_LEFT else TOP_LEFT
                    }
                }

                eventDispatcher.pushEvent(
                    ViewDragEvent.OnPositionChanged(
                        currentRegion,
                        getLeftPositionPercent(lastLeft),
                        getTopPositionPercent(lastTop)
                    )
                )

                currentPositionOnScreen = currentRegion
            }

            override fun onViewDragStateChanged(newState: Int) {
                val dragState = when (newState) {
                    ViewDragHelper.STATE_DRAGGING -> DRAGGING
                    ViewDragHelper.STATE_SETTLING -> SETTLING
                    else -> IDLE
                }
                // Feedback fires only on the change into DRAGGING, not on every move.
                if (isHapticFeedbackEnabledForDraggableChild && dragState == DRAGGING) {
                    draggableChildView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                eventDispatcher.pushEvent(ViewDragEvent.OnDragStateChanged(dragState))
            }

            // This callback does not settle the child itself. The release event carries the last
            // position and the fling velocities so a subscriber can choose a target.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                eventDispatcher.pushEvent(
                    ViewDragEvent.OnChildViewReleased(
                        lastLeftPosition = lastLeft,
                        lastTopPosition = lastTop,
                        leftPositionPercent = getLeftPositionPercent(lastLeft),
                        topPositionPercent = getTopPositionPercent(lastTop),
                        xVelocity = xvel,
                        yVelocity = yvel
                    )
                )
            }
        })
    }

    /**
     * Uses the full size, not the padded area. With a 200-wide child, lastLeft -200 or lastLeft ==
     * width counts as fully out.
     */
    fun isChildViewFullyOutOfBounds(): Boolean {
        val isOutOfBounds =
            lastLeft <= -draggableChildView.width || lastLeft >= width || lastTop <= -draggableChildView.height || lastTop >= height
        return isOutOfBounds
    }

    /**
     * Percent of the horizontal travel. For example, width 1000, child 200 and no padding give 800
     * of travel, so left 400 gives 50. Out-of-range drags clamp to 0 or 100. With zero travel the
     * float becomes NaN or infinity, and toInt plus coerceIn turn that into 0 or 100.
     */
    private fun getLeftPositionPercent(current: Int): Int {
        val totalWidth = width - draggableChildView.width - paddingLeft - paddingRight
        val percentage = (current - paddingLeft).toFloat() * 100 / totalWidth
        return percentage.toInt().coerceIn(0, 100)
    }

    /**
     * Works the same as the left percent, using the vertical travel inside the top and bottom
     * padding.
     */
    private fun getTopPositionPercent(current: Int): Int {
        val totalHeight = height - draggableChildView.height - paddingTop - paddingBottom
        val percentage = (current - paddingTop).toFloat() * 100 / totalHeight
        return percentage.toInt().coerceIn(0, 100)
    }

    /**
     * When the child is wider than the padded area, min wins, so the result is the right bound
     * even if it lies below paddingLeft.
     */
    private fun clampLeft(left: Int) = min(max(left, paddingLeft), width - draggableChildView.width - paddingRight)

    private fun clampTop(top: Int) = min(max(top, paddingTop), height - draggableChildView.height - paddingBottom)

    /**
     * Children inflated from XML get the nested LayoutParams, which reads layout_isDraggable.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ConstraintLayout.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(params)
    }

    override fun generateDefaultLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only the nested LayoutParams pass. Children with other params get them converted by
     * generateLayoutParams(params), and the `as? LayoutParams` test in onLayout treats them as
     * unflagged.
     */
    override fun checkLayoutParams(params: ViewGroup.LayoutParams?): Boolean {
        return params is LayoutParams
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The first child flagged as draggable wins; if none is flagged, child 0 is used.
        draggableChildView = children.firstOrNull {
            val layoutParams = it.layoutParams as? LayoutParams
            return@firstOrNull (layoutParams?.isDraggableChild == true)
        } ?: getChildAt(0)

        NullableUtils.assertNotNull(draggableChildView)

        // Now that the size is known, the stored corner is applied; setPositionOnScreen records
        // the edges and asks for another layout.
        if (updateInitialPosition) {
            setPositionOnScreen(currentPositionOnScreen)
            updateInitialPosition = false
        }

        // super.onLayout has just put the child back at its constrained spot, so the offsets move
        // it from there to the recorded position. Right quadrants keep the right edge and bottom
        // quadrants keep the bottom edge, so a child that changes size grows away from its corner.
        // For example, in TOP_RIGHT with lastRight 900 and a child now 250 wide, the target left
        // is 650. The values are capped only by the maxima.
        if (lastLeft != -1 && lastTop != -1) {
            val maxX = width - paddingRight - draggableChildView.width
            val maxY = height - paddingBottom - draggableChildView.height

            val newPosition = when (currentPositionOnScreen) {
                TOP_LEFT -> {
                    min(lastLeft, maxX) - draggableChildView.left to min(lastTop, maxY) - draggableChildView.top
                }
                TOP_RIGHT -> {
                    min(lastRight - draggableChildView.width, maxX) - draggableChildView.left to min(
                        lastTop,
                        maxY
                    ) - draggableChildView.top
                }
                BOTTOM_LEFT -> {
                    min(lastLeft, maxX) - draggableChildView.left to min(
                        lastBottom - draggableChildView.height,
                        maxY
                    ) - draggableChildView.top
                }
                BOTTOM_RIGHT -> {
                    min(lastRight - draggableChildView.width, maxX) - draggableChildView.left to min(
                        lastBottom - draggableChildView.height,
                        maxY
                    ) - draggableChildView.top
                }
            }

            ViewCompat.offsetLeftAndRight(draggableChildView, newPosition.first)
            ViewCompat.offsetTopAndBottom(draggableChildView, newPosition.second)
        } else {
            // The first layout with nothing recorded stores the position that the constraints
            // produced.
            lastLeft = draggableChildView.left
            lastRight = draggableChildView.right
            lastTop = draggableChildView.top
            lastBottom = draggableChildView.bottom
        }
    }

    override fun computeScroll() {
        // Passing true defers the idle state change to a later frame. Each frame re-invalidates
        // until the settle finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        @Suppress("TooGenericExceptionCaught", "SwallowedException")
        try {
            // Returning true sends the rest of the gesture to onTouchEvent. If the helper throws,
            // the default interception result is used.
            return if (event != null && dragHelper.shouldInterceptTouchEvent(event)) true else super.onInterceptTouchEvent(
                event
            )
        } catch (e: Exception) {
            // ignore the exception
        }
        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        @Suppress("TooGenericExceptionCaught", "SwallowedException")
        try {
            if (event != null) {
                dragHelper.processTouchEvent(event)
                // If the helper is still dragging after an ACTION_UP, abort ends the drag, and the
                // relayout moves the child to the last recorded edges through onLayout.
                if (event.actionMasked == MotionEvent.ACTION_UP && dragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING) {
                    dragHelper.abort()
                    requestLayout()
                }
                // The event is consumed only when it lies over the child, so touches elsewhere
                // fall through to views underneath.
                return dragHelper.isViewUnder(draggableChildView, event.x.toInt(), event.y.toInt())
            }
        } catch (e: Exception) {
            // ignore the exception
        }
        return false
    }

    fun settleChildViewAt(left: Int, top: Int) {
        // ViewDragHelper accepts this only while a release is in progress, that is, during
        // onViewReleased. The movement is then animated through computeScroll.
        dragHelper.settleCapturedViewAt(left, top)
    }

    fun setPositionOnScreen(position: PositionOnScreen) {
        // Stored first, so a call made before layout keeps the corner for onLayout.
        currentPositionOnScreen = position

        // view is not laid out yet
        if (width == 0 || height == 0) {
            updateInitialPosition = true
            return
        }

        // Targets the padded corner. For example, width 1000, child 200 and paddingEnd 16 give
        // TOP_RIGHT left 784.
        val newPosition = when (position) {
            TOP_LEFT -> paddingStart to paddingTop
            TOP_RIGHT -> width - draggableChildView.width - paddingEnd to paddingTop
            BOTTOM_LEFT -> paddingStart to height - draggableChildView.height - paddingBottom
            BOTTOM_RIGHT -> width - draggableChildView.width - paddingEnd to height - draggableChildView.height - paddingBottom
        }

        lastLeft = newPosition.first
        lastRight = newPosition.first + draggableChildView.width
        lastTop = newPosition.second
        lastBottom = newPosition.second + draggableChildView.height

        // The relayout runs onLayout, which finds the recorded edges and offsets the child to
        // them.
        requestLayout()
    }

    /**
     * Reads layout_isDraggable from the child's XML attributes and defaults it to false.
     */
    class LayoutParams(context: Context, attrs: AttributeSet?) :
        ConstraintLayout.LayoutParams(context, attrs) {
        internal var isDraggableChild = false
            private set

        init {
            extractAttributes(context, attrs)
        }

        private fun extractAttributes(context: Context, attrs: AttributeSet?) {
            val array = context
                .theme
                .obtainStyledAttributes(
                    attrs,
                    R.styleable.DraggableConstraintLayout_Layout,
                    0, 0
                )
            // The typed array is recycled in finally, even if reading the attribute throws.
            try {
                isDraggableChild = array.getBoolean(R.styleable.DraggableConstraintLayout_Layout_layout_isDraggable, false)
            } finally {
                array.recycle()
            }
        }
    }
}
