package tv.twitch.android.feature.stories.theatre.dragging

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

/**
 * A frame that follows a vertical drag with some resistance and, once dragged past a threshold,
 * reports a dismissal to its listeners; a shorter drag springs back. A child that asks to keep
 * its touches during a gesture keeps them for that gesture; a request made between gestures
 * (requestDisallowInterceptTouchEvent(true)) turns the drag off until the opposite request.
 */
class ElasticDragDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ElasticDragDismissListener {
        /**
         * @param elasticOffset the drag so far as a share of the dismiss distance (0 to 1)
         * @param elasticOffsetPixels the view's translation
         * @param rawOffset the finger's travel as a share of the dismiss distance
         * @param rawOffsetPixels the finger's travel
         */
        fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float)

        fun onDragDismissed()
    }

    private val listeners = mutableListOf<ElasticDragDismissListener>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var dragDisabled = false
    private var childDisallowed = false
    private var inGesture = false
    private var downY = 0f
    private var dragging = false

    private val dismissDistance: Float
        get() = (if (height > 0) height else resources.displayMetrics.heightPixels) * DISMISS_FRACTION

    fun addListener(listener: ElasticDragDismissListener) {
        listeners.add(listener)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (inGesture) childDisallowed = disallowIntercept else dragDisabled = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                inGesture = true
                childDisallowed = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> inGesture = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (dragDisabled || childDisallowed) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.y - downY) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragDisabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> dragTo(event.y - downY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val travel = event.y - downY
                if (abs(travel) >= dismissDistance) {
                    listeners.forEach { it.onDragDismissed() }
                } else {
                    animate().translationY(0f).setDuration(SPRING_BACK_MS).start()
                    listeners.forEach { it.onDrag(0f, 0f, 0f, 0f) }
                }
                dragging = false
            }
        }
        return true
    }

    private fun dragTo(travel: Float) {
        val rawOffset = min(1f, abs(travel) / dismissDistance)
        val elasticPixels = travel * DRAG_ELASTICITY
        translationY = elasticPixels
        listeners.forEach { it.onDrag(rawOffset * DRAG_ELASTICITY, elasticPixels, rawOffset, travel) }
    }

    private companion object {
        const val DISMISS_FRACTION = 0.2f
        const val DRAG_ELASTICITY = 0.5f
        const val SPRING_BACK_MS = 200L
    }
}
