package tv.twitch.android.core.mvp.viewdelegate

import android.view.ViewGroup

/**
 * The view group a presenter's view delegate is placed in; two containers of one group are equal.
 */
open class ViewDelegateContainer(val viewGroup: ViewGroup) {
    override fun equals(other: Any?): Boolean = other is ViewDelegateContainer && other.viewGroup == viewGroup

    override fun hashCode(): Int = viewGroup.hashCode()
}

fun ViewGroup.toContainer(): ViewDelegateContainer = ViewDelegateContainer(this)
