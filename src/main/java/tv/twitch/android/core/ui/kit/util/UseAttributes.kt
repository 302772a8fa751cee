package tv.twitch.android.core.ui.kit.util

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/**
 * Reads the view's [styleable] attributes from [attrs] in [block], then recycles them. Nothing
 * is read when there are no attributes, and the result is then null.
 */
@JvmName("useViewAttributes")
fun View.useAttributes(attrs: AttributeSet?, styleable: IntArray, block: TypedArray.(TypedArray) -> Unit): Unit? =
    useAttributes(this, attrs, styleable, block)

fun useAttributes(view: View, attrs: AttributeSet?, styleable: IntArray, block: TypedArray.(TypedArray) -> Unit): Unit? {
    if (attrs == null) return null
    val typedArray = view.context.obtainStyledAttributes(attrs, styleable)
    return try {
        typedArray.block(typedArray)
    } finally {
        typedArray.recycle()
    }
}
