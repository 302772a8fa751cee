package tv.twitch.android.core.mvp.viewdelegate

import android.view.ViewGroup

/**
 * The view group a presenter's view delegate is placed in.
 */
data class ViewDelegateContainer(val viewGroup: ViewGroup)

fun ViewGroup.toContainer(): ViewDelegateContainer = ViewDelegateContainer(this)
