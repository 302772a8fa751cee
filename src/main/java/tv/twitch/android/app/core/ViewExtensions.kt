package tv.twitch.android.app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.FractionRes
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.updateLayoutParams

/**
 * VISIBLE for true, GONE for false.
 */
infix fun View.visibilityForBoolean(isVisible: Boolean) {
    visibility = isVisible.toVisibility()
}

@JvmName("visibilityForBooleanOf")
fun visibilityForBoolean(view: View, isVisible: Boolean) {
    view.visibilityForBoolean(isVisible)
}

/**
 * VISIBLE for true, INVISIBLE for false, so the view keeps its space.
 */
fun View.visibilityForBooleanInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

/**
 * Shows the text, or hides the view (GONE) when the text is null or blank.
 */
fun TextView.setTextAndVisibilityIfValid(text: CharSequence?) {
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

@JvmName("setTextAndVisibilityIfValidOf")
fun setTextAndVisibilityIfValid(textView: TextView, text: CharSequence?) {
    textView.setTextAndVisibilityIfValid(text)
}

fun TextView.setTextAndVisible(text: CharSequence?) {
    this.text = text
    visibility = View.VISIBLE
}

/**
 * Shows the text, or makes the view INVISIBLE (keeping its space) when the text is null or empty.
 */
fun TextView.invisibleForNullableString(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.INVISIBLE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun View.getParentView(): ViewGroup? = parent as? ViewGroup

fun View.removeFromParent() {
    getParentView()?.removeView(this)
}

@JvmName("removeFromParentOf")
fun removeFromParent(view: View) {
    view.removeFromParent()
}

/**
 * Moves the view to [newParent]; nothing happens when it already sits there.
 */
fun View.removeFromParentAndAddTo(newParent: ViewGroup) {
    if (getParentView() == newParent) return
    removeFromParent()
    newParent.addView(this)
}

/**
 * Leaves [view] as the only child of this group.
 */
fun ViewGroup.replaceChildrenViewsWithView(view: View) {
    if (childCount == 1 && getChildAt(0) == view) return
    removeAllViews()
    view.removeFromParentAndAddTo(this)
}

/**
 * True when the context is gone or belongs to an activity that is finishing or destroyed.
 */
fun Context?.isInvalid(): Boolean {
    var context: Context? = this ?: return true
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context.isFinishing || context.isDestroyed
        }
        context = context.baseContext
    }
    return false
}

@JvmName("isInvalidContext")
fun isInvalid(context: Context?): Boolean = context.isInvalid()

fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

val ViewGroup.children: List<View>
    get() = children()

/**
 * Sets the given margins and keeps the others.
 */
fun View.applyMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        start?.let { marginStart = it }
        top?.let { topMargin = it }
        end?.let { marginEnd = it }
        bottom?.let { bottomMargin = it }
    }
}

@get:JvmName("parentViewOf")
val View.parentView: ViewGroup?
    get() = getParentView()

fun View.applyTopMargin(topMargin: Int) {
    applyMargins(top = topMargin)
}

@JvmName("applyTopMarginOf")
fun applyTopMargin(view: View, topMargin: Int) {
    view.applyTopMargin(topMargin)
}

/**
 * Makes the view [percent] percent of the screen's height.
 */
fun View.setHeightAsScreenHeightPercentage(percent: Int) {
    val screenHeight = resources.displayMetrics.heightPixels
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)).also {
        it.height = screenHeight * percent / 100
    }
}

@JvmName("setHeightAsScreenHeightPercentageOf")
fun setHeightAsScreenHeightPercentage(view: View, percent: Int) {
    view.setHeightAsScreenHeightPercentage(percent)
}

/**
 * Makes the view's width [percent] percent of the screen's largest edge.
 */
fun View.setLargestScreenEdgePercentage(percent: Int) {
    val metrics = resources.displayMetrics
    val largestEdge = maxOf(metrics.widthPixels, metrics.heightPixels)
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)).also {
        it.width = largestEdge * percent / 100
    }
}

/**
 * Sets the view's height to the dimension scaled by the font scale; with [onlyScaleUp], a font
 * scale below 1 keeps the dimension as it is.
 */
fun View.setHeightBasedOnFontScale(@DimenRes heightRes: Int, onlyScaleUp: Boolean) {
    val fontScale = resources.configuration.fontScale.let { if (onlyScaleUp) maxOf(it, 1f) else it }
    val height = (resources.getDimensionPixelSize(heightRes) * fontScale).toInt()
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).also {
        it.height = height
    }
}

/**
 * Calls [onClick] on a tap, without consuming the touch: scrolling and the children's own clicks
 * keep working.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.passThroughClicksOnTouch(onClick: () -> Unit) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return false
        }
    })
    setOnTouchListener { _, event ->
        detector.onTouchEvent(event)
        false
    }
}

/**
 * Grows the view's touch area to the accessible minimum (48dp a side) around it, through its
 * parent's touch delegate.
 */
fun View.forceAccessibleTouchArea() {
    val parent = getParentView() ?: return
    parent.post {
        val minSize = (ACCESSIBLE_TOUCH_AREA_DP * resources.displayMetrics.density).toInt()
        val bounds = Rect()
        getHitRect(bounds)
        val extraWidth = (minSize - bounds.width()).coerceAtLeast(0) / 2
        val extraHeight = (minSize - bounds.height()).coerceAtLeast(0) / 2
        bounds.inset(-extraWidth, -extraHeight)
        parent.touchDelegate = TouchDelegate(bounds, this)
    }
}

private const val ACCESSIBLE_TOUCH_AREA_DP = 48

fun AdapterView<*>.setOnSelectedListener(listener: AdapterView.OnItemSelectedListener) {
    onItemSelectedListener = listener
}

/**
 * Places the guideline by the layout: [landscapePercent] in landscape, [tabletOrLandscapePercent]
 * on a tablet in portrait, [defaultPercent] on a phone in portrait.
 */
fun Guideline.updatePerc(
    isTabletOrLandscape: Boolean,
    isLandscape: Boolean,
    landscapePercent: Float,
    tabletOrLandscapePercent: Float,
    defaultPercent: Float
) {
    setGuidelinePercent(
        when {
            isLandscape -> landscapePercent
            isTabletOrLandscape -> tabletOrLandscapePercent
            else -> defaultPercent
        }
    )
}

/**
 * Sets all four margins, in MarginLayoutParams.setMargins order.
 */
@JvmName("applyMarginsOf")
fun applyMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    view.layoutParams = ((view.layoutParams as? ViewGroup.MarginLayoutParams)
        ?: ViewGroup.MarginLayoutParams(view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)))
        .also { it.setMargins(left, top, right, bottom) }
}

/**
 * Side margins of a screen's content: on a tablet, [fractionRes] of the screen's width on each
 * side; elsewhere [defaultMarginPx].
 */
fun View.updateMargins(isTablet: Boolean, @FractionRes fractionRes: Int, defaultMarginPx: Int) {
    val sideMargin = if (isTablet) {
        resources.getFraction(fractionRes, resources.displayMetrics.widthPixels, 1).toInt()
    } else {
        defaultMarginPx
    }
    applyMargins(start = sideMargin, end = sideMargin)
}
