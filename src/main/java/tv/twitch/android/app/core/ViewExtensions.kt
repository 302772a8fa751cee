package tv.twitch.android.app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams

/**
 * VISIBLE for true, GONE for false.
 */
infix fun View.visibilityForBoolean(isVisible: Boolean) {
    visibility = isVisible.toVisibility()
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
