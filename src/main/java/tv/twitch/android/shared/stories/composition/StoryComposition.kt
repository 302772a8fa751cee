/*
 * Hosts a set of interactive items over an optional base layer and turns raw touches into taps,
 * double taps, and the dragging, rotating and scaling of one active item at a time. Every touch is
 * intercepted here. The gesture detector sees it first, then the registered action handlers, then
 * a down/move/up state machine that marks an item pending on down and activates it only after the
 * finger travels past a threshold. While an item is active, the multi-touch detector's callbacks
 * move, rotate or scale it, and onDraw paints all items plus its snap lines. The snap detectors
 * are created on the first layout, so activating or drawing an active item before that throws.
 */
package tv.twitch.android.shared.stories.composition

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.hypot
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.InteractiveSnapBoundaryDetector
import tv.twitch.android.shared.stories.interactive.MultiTouchInteractionDetector

/**
 * A simple view to facilitate multi-touch movements, scaling, and rotation of a series of
 * interactive items.
 */
class StoryComposition (context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Callbacks are made synchronously from touch handling on the view's thread.
     */
    interface OnCompositionEventListener {
        /**
         * the composition has been double tapped and no interactive item intercepted the event
         */
        fun onCompositionDoubleTapped()

        /**
         * the composition has been tapped and no interactive item intercepted the event
         */
        fun onCompositionTapped()

        /**
         * an item has been activated within this composition
         */
        fun onItemActivated(item: InteractiveItem)

        /**
         * an item has been deactivated within this composition
         */
        fun onItemDeactivated(item: InteractiveItem)

        /**
         * an item has been tapped within this composition
         */
        fun onItemTapped(item: InteractiveItem)
    }

    /**
     * Optional bottom layer. A down that hits no item falls back to it, and double taps are
     * reported only when it is set.
     */
    private var interactiveBase: InteractiveBaseLayer? = null
    /**
     * Kept in insertion order. Hit tests walk it reversed, so the last-added item, which onDraw
     * paints last, wins overlapping touches.
     */
    private var interactiveItems = LinkedHashSet<InteractiveItem>()

    /**
     * The single item being manipulated, null between gestures. Multi-touch callbacks and
     * snap-line drawing act only on it.
     */
    private var activeItem: InteractiveItem? = null
    private var pendingActiveItem: InteractiveItem? = null
    private var pendingActivationTouchPoint: PointF? = null

    /**
     * Both detectors are assigned in the one-shot layout listener in init, and reading either
     * before the first layout throws.
     */
    private lateinit var interactiveItemSnapBoundaryDetector: InteractiveSnapBoundaryDetector
    private lateinit var interactiveBaseSnapBoundaryDetector: InteractiveSnapBoundaryDetector

    private var compositionEventListener: OnCompositionEventListener? = null
    private var touchEnabled = true
    /**
     * Each handler receives every touch that the gesture detector did not consume; because this is
     * a set, adding the same handler twice has no effect.
     */
    private var interactiveActionHandlers = LinkedHashSet<StoryCompositionInteractiveActionHandler>()

    /**
     * Milliseconds between the two most recent updateTimeDelta calls while an item is active. It
     * is passed to moveBy and rotateBy, and it is zeroed whenever no item is active.
     */
    private var eventTimeDelta = 0L
    private var lastEventTime = 0L

    private val multiTouchInteractionDetector = MultiTouchInteractionDetector(context)
    private val gestureDetector =
        GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Checks the topmost item first; returning false after an item hit lets
                    // onTouchEvent go on to handle the up event itself.
                    for (it in interactiveItems.reversed()) {
                        if (it.hasContact(e.x, e.y)) {
                            compositionEventListener?.onItemTapped(it)
                            return false
                        }
                    }
                    // With no active item the tap is consumed and reported as a composition tap,
                    // since no item was hit.
                    if (activeItem == null) {
                        compositionEventListener?.onCompositionTapped()
                        return true
                    }
                    // An active item suppresses the composition tap, and returning false lets the
                    // up event reach maybeDeactivateItem.
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    // A double tap on any item is left unhandled. Only a double tap on empty space
                    // with a base layer present is reported.
                    for (it in interactiveItems.reversed()) {
                        if (it.hasContact(e.x, e.y)) {
                            return false
                        }
                    }
                    if (interactiveBase == null) {
                        return false
                    }
                    compositionEventListener?.onCompositionDoubleTapped()
                    return true
                }
            }
        )

    private val paint = Paint()

    /**
     * Always intercepting means child views never receive touches; the composition routes them to
     * its items itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled touch still consumes the event, so nothing beneath this view receives it.
        if (!touchEnabled) {
            return true
        }
        // Refreshing the delta first means the multi-touch callbacks fired at the end of this
        // method see the time since the previous event.
        updateTimeDelta()

        // A consumed gesture, such as a composition tap or double tap, ends handling here, so the
        // action handlers, the state machine and the multi-touch detector never see that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        interactiveActionHandlers.forEach {
            it.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost item under the finger becomes pending, and the early return skips
                // the multi-touch detector for this down event.
                for (it in interactiveItems.reversed()) {
                    if (it.hasContact(event.x, event.y)) {
                        setPendingActiveItem(it, PointF(event.x, event.y))
                        return true
                    }
                }
                // With no item hit, the base layer becomes pending; with no base layer, the down
                // falls through to the multi-touch detector.
                interactiveBase?.let {
                    setPendingActiveItem(it, PointF(event.x, event.y))
                    return true
                }
            }
            // Secondary fingers need no state change here because the multi-touch detector below
            // tracks them.
            MotionEvent.ACTION_POINTER_DOWN -> Unit
            MotionEvent.ACTION_UP -> {
                maybeDeactivateItem()
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: a down at (100,100) followed by a move to (106,108) travels exactly 10
                // px, which does not pass the threshold. A move to (106,109) travels about 10.8 px
                // and activates the pending item.
                maybeActivatePendingItem(PointF(event.x, event.y))
                activeItem?.let {
                    // invalidate view to allow the child to draw them
                    invalidate()
                }
            }
            // A cancel ends the gesture exactly like an up.
            MotionEvent.ACTION_CANCEL -> {
                maybeDeactivateItem()
            }
        }
        multiTouchInteractionDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val item = activeItem
        // Every item is painted in insertion order, whether or not it is active.
        for (interactiveItem in interactiveItems) {
            interactiveItem.drawToCanvas(canvas, paint)
        }

        // Snap lines appear only for the active item, using the detector that matches its kind.
        if (item != null) {
            interactiveBoundaryDetectorForItem(item).maybeDrawSnapLines(item.center(), canvas)
        }
    }

    fun setInteractiveBaseLayer(interactiveBase: InteractiveBaseLayer?) {
        this.interactiveBase = interactiveBase
    }

    /**
     * Replaces the items wholesale. removeAllViews clears the previous views before each new item
     * is attached through addToComposition and has updateBoundsInfo called.
     */
    fun setInteractiveItems(interactiveItems: LinkedHashSet<InteractiveItem>) {
        removeAllViews()
        this.interactiveItems = interactiveItems
        interactiveItems.forEach {
            it.addToComposition(this)
            it.updateBoundsInfo()
        }
    }

    fun setOnCompositionEventListener(listener: OnCompositionEventListener) {
        compositionEventListener = listener
    }

    private var interactionEventDispatcher: SharedEventDispatcher<Unit>? = null
    fun setInteractionEventDispatcher(interactionEventDispatcher: SharedEventDispatcher<Unit>?) {
        this.interactionEventDispatcher = interactionEventDispatcher
    }

    fun setTouchEnabled(touchEnabled: Boolean) {
        this.touchEnabled = touchEnabled
    }

    /**
     * Add an interactive action item to be notified of all touch events.
     */
    fun addInteractiveActionItem(item: StoryCompositionInteractiveActionHandler) {
        interactiveActionHandlers.add(item)
    }

    /***
     * utilities
     */

    fun centerPoint() = PointF(width / 2f, height / 2f)

    /**
     * touches
     */
    // pendingActiveItem is set when the user places their finger down over a given item, but the
    // item is not made active (i.e. onscreen alongside the finger) until the user moves their finger
    // above a certain threshold
    private fun setPendingActiveItem(item: InteractiveItem, point: PointF) {
        pendingActiveItem = item
        pendingActivationTouchPoint = point
    }

    private fun resetPendingActiveItem() {
        pendingActiveItem = null
        pendingActivationTouchPoint = null
    }

    /**
     * Both pending fields must be set. Activation notifies the listener, activates the item with
     * its snap detector, starts timing, and then clears the pending state, so an item activates at
     * most once per gesture.
     */
    private fun maybeActivatePendingItem(touchPoint: PointF) {
        val item = pendingActiveItem ?: return
        val pointWhenTouchingDown = pendingActivationTouchPoint ?: return

        if (hasMovedFrom(touchPoint, pointWhenTouchingDown)) {
            compositionEventListener?.onItemActivated(item)
            item.activate(interactiveBoundaryDetectorForItem(item))
            activeItem = item
            updateTimeDelta()
            resetPendingActiveItem()
        }
    }

    /**
     * Ends the gesture by notifying the listener, redrawing without snap lines, resetting the snap
     * detector and deactivating the item. Pending state is cleared even when nothing was active,
     * so a tap without movement never activates anything.
     */
    private fun maybeDeactivateItem() {
        activeItem?.let {
            compositionEventListener?.onItemDeactivated(it)
            invalidate()
            interactiveBoundaryDetectorForItem(it).reset()
            it.deactivate()
            activeItem = null
            updateTimeDelta()
        }
        resetPendingActiveItem()
    }

    /**
     * Base layers get the detector built with an explicit snapRange of 0f, and all other items get
     * the default-range detector.
     */
    private fun interactiveBoundaryDetectorForItem(item: InteractiveItem): InteractiveSnapBoundaryDetector =
        if (item is InteractiveBaseLayer) {
            interactiveBaseSnapBoundaryDetector
        } else {
            interactiveItemSnapBoundaryDetector
        }

    /**
     * While an item is active, this records the time since the previous call, skipping the first
     * call when lastEventTime is 0; otherwise it zeroes both fields. Example: calls at t=1000 ms
     * and t=1016 ms give an eventTimeDelta of 16.
     */
    private fun updateTimeDelta() {
        activeItem?.let {
            if (lastEventTime > 0L) {
                eventTimeDelta = System.currentTimeMillis() - lastEventTime
            }
            lastEventTime = System.currentTimeMillis()
        } ?: run {
            eventTimeDelta = 0L
            lastEventTime = 0L
        }
    }

    /**
     * The test uses straight-line distance and a strict comparison, so travel of exactly the
     * threshold does not count as movement.
     */
    private fun hasMovedFrom(point: PointF, anchor: PointF): Boolean {
        val pointDelta = hypot((point.x - anchor.x).toDouble(), (point.y - anchor.y).toDouble()).toFloat()
        return pointDelta > multiTouchDistanceThreshold
    }

    init {
        // Each multi-touch callback acts only on the active item, and it pushes a Unit update to
        // the interaction dispatcher before applying the change.
        multiTouchInteractionDetector.setOnMoveChange { dx, dy, touchPoint ->
            activeItem?.let {
                interactionEventDispatcher?.pushUpdate(Unit)
                it.moveBy(dx, dy, touchPoint, eventTimeDelta)
            }
        }
        multiTouchInteractionDetector.setOnRotationChange { dRadians, dRotation ->
            activeItem?.let {
                interactionEventDispatcher?.pushUpdate(Unit)
                it.rotateBy(dRadians, dRotation, eventTimeDelta)
            }
        }
        multiTouchInteractionDetector.setOnScaleChange { dScale ->
            activeItem?.let {
                interactionEventDispatcher?.pushUpdate(Unit)
                it.scaleBy(dScale)
            }
        }
        // The listener removes itself on the first layout, so both detectors are sized to the
        // first laid-out width and height and are never rebuilt on later size changes.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)

                // Only the base-layer detector receives this explicit range; the item detector
                // relies on its constructor default.
                val snapRange = 0f
                interactiveItemSnapBoundaryDetector = InteractiveSnapBoundaryDetector(
                    context,
                    width.toFloat(),
                    height.toFloat()
                )
                interactiveBaseSnapBoundaryDetector = InteractiveSnapBoundaryDetector(
                    context,
                    width.toFloat(),
                    height.toFloat(),
                    snapRange
                )
            }

        })
    }

    companion object {
        // minimum finger travel before a pending item becomes active
        private const val multiTouchDistanceThreshold = 10f
    }
}
