package tv.twitch.android.core.ui.kit.util

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

/**
 * Reads the view's [styleable] attributes from [attrs] in [block], then recycles them. Nothing
 * is read when there are no attributes.
 */
fun View.useAttributes(attrs: AttributeSet?, styleable: IntArray, block: TypedArray.(TypedArray) -> Unit) {
    useAttributes(this, attrs, styleable, block)
}

fun useAttributes(view: View, attrs: AttributeSet?, styleable: IntArray, block: TypedArray.(TypedArray) -> Unit) {
    if (attrs == null) return
    val typedArray = view.context.obtainStyledAttributes(attrs, styleable)
    try {
        typedArray.block(typedArray)
    } finally {
        typedArray.recycle()
    }
}
